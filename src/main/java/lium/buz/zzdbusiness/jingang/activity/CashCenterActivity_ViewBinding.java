/*
 * Connects CashCenterActivity to its layout. The constructor looks up four views by id and stores
 * them in the activity's fields, and routes clicks on tvCashAll to the activity's onClick through
 * a debouncing listener. unbind clears those fields and the listener and may be called only once.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import lium.buz.zzdbusiness.R;

public class CashCenterActivity_ViewBinding implements Unbinder {
  private CashCenterActivity target;

  private View tvCashAllView;

  @UiThread
  public CashCenterActivity_ViewBinding(CashCenterActivity target) {
    // With no explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashCenterActivity_ViewBinding(final CashCenterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing from the layout, naming the field in the
    // message.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCashAll, "method 'onClick'");
    tvCashAllView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CashCenterActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.lRecyclerView = null;
    target.mEmptyView = null;
    target.tvEmpty = null;

    // Removing the listener drops its reference to the activity.
    tvCashAllView.setOnClickListener(null);
    tvCashAllView = null;
  }
}
