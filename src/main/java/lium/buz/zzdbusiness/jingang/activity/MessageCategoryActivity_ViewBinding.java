/*
 * The two-argument constructor finds the list and its refresh layout in the source view and
 * assigns them to the target's fields; the one-argument form uses the window's decor view as the
 * source. unbind clears both fields and throws if called a second time, because the first call
 * nulls target.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import lium.buz.zzdbusiness.R;

/**
 * Binds the list and its refresh layout for MessageCategoryActivity.
 */
public class MessageCategoryActivity_ViewBinding implements Unbinder {
  private MessageCategoryActivity target;

  @UiThread
  public MessageCategoryActivity_ViewBinding(MessageCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageCategoryActivity_ViewBinding(MessageCategoryActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another type, fails here with the field named in the error.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
  }
}
