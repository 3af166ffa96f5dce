/*
 * Binds CouponManageActivity's list, empty views and select-all checkbox to views in its layout,
 * and routes clicks on the delete button to onClick. The button view is kept so that unbind can
 * remove its listener. Like the other bindings, unbind may run only once.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import lium.buz.zzdbusiness.R;

public class CouponManageActivity_ViewBinding implements Unbinder {
  private CouponManageActivity target;

  private View butCouponView;

  @UiThread
  public CouponManageActivity_ViewBinding(CouponManageActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponManageActivity_ViewBinding(final CouponManageActivity target, View source) {
    this.target = target;

    View view;
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    target.mEmptyViewp = Utils.findRequiredView(source, R.id.emptyView, "field 'mEmptyViewp'");
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cbCoupon, "field 'checkBox'", CheckBox.class);
    // The delete button is looked up only to receive a click listener; it has no field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.butCoupon, "method 'onClick'");
    butCouponView = view;
    // DebouncingOnClickListener passes a click to doClick only when no other debounced click is in
    // progress, which limits repeated taps on delete.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponManageActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.tvEmpty = null;
    target.mEmptyViewp = null;
    target.checkBox = null;

    // Removing the listener stops a late click from calling onClick on an activity whose fields
    // are now null.
    butCouponView.setOnClickListener(null);
    butCouponView = null;
  }
}
