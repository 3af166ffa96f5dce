/*
 * Binds HeXActivity's list view, empty-state text and empty-state container from the given root,
 * by default the window's decor view, and clears them on unbind. Every lookup is required, so a
 * layout missing one of these ids fails at bind time.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import lium.buz.zzdbusiness.R;

public class HeXActivity_ViewBinding implements Unbinder {
  private HeXActivity target;

  @UiThread
  public HeXActivity_ViewBinding(HeXActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeXActivity_ViewBinding(HeXActivity target, View source) {
    this.target = target;

    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    // emptyView is a plain View field, so no type is checked; it is the view HeXActivity hands to
    // setEmptyView.
    target.mEmptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HeXActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.tvEmpty = null;
    target.mEmptyView = null;
  }
}
