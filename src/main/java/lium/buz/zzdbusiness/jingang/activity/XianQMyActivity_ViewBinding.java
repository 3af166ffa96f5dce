/*
 * Connects XianQMyActivity to its layout. The two-argument constructor finds each annotated view
 * by id under the given root and assigns it to the activity's field, then routes send-comment
 * clicks, debounced, to the activity's onClick. The one-argument constructor uses the window's
 * decor view as the root, so the content view must already be set. unbind undoes all of this and
 * can run only once.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import lium.buz.zzdbusiness.R;

public class XianQMyActivity_ViewBinding implements Unbinder {
  private XianQMyActivity target;

  /**
   * Kept so that unbind can detach the click listener from the send button.
   */
  private View view2131297930;

  @UiThread
  public XianQMyActivity_ViewBinding(XianQMyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XianQMyActivity_ViewBinding(final XianQMyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing from the
    // layout.
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.noNetWorkView = Utils.findRequiredView(source, R.id.no_network_view, "field 'noNetWorkView'");
    target.emptyView_xianquan = Utils.findRequiredView(source, R.id.emptyView_xianquan, "field 'emptyView_xianquan'");
    view = Utils.findRequiredView(source, R.id.tv_send_comment, "method 'onClick'");
    view2131297930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XianQMyActivity target = this.target;
    // A second unbind throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.mEmptyView = null;
    target.llComment = null;
    target.etComment = null;
    target.noNetWorkView = null;
    target.emptyView_xianquan = null;

    view2131297930.setOnClickListener(null);
    view2131297930 = null;
  }
}
