/*
 * Binds HuodongDetailActivity's views by id into its fields and throws if any id is missing or has
 * another type. The claim label is bound both as a field and as a click target routed to the
 * activity's onClick. Only that view's reference is kept, so unbind can remove its listener.
 * unbind nulls every field once; a second call throws.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lium.buz.zzdbusiness.R;

public class HuodongDetailActivity_ViewBinding implements Unbinder {
  private HuodongDetailActivity target;

  private View tvReceiveView;

  @UiThread
  public HuodongDetailActivity_ViewBinding(HuodongDetailActivity target) {
    // Without an explicit root, lookups start at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuodongDetailActivity_ViewBinding(final HuodongDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvHuodongTitle, "field 'tvTitle'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvHuodongCreate_time, "field 'tvCreateTime'", TextView.class);
    target.tvLooks = Utils.findRequiredViewAsType(source, R.id.tvHuodongLooks, "field 'tvLooks'", TextView.class);
    target.progressBarLoading = Utils.findRequiredViewAsType(source, R.id.progressBarLoading, "field 'progressBarLoading'", ProgressBar.class);
    target.webFrame = Utils.findRequiredViewAsType(source, R.id.web_frame, "field 'webFrame'", FrameLayout.class);
    target.tvMinus_money = Utils.findRequiredViewAsType(source, R.id.tvHuodongMinus_money, "field 'tvMinus_money'", TextView.class);
    target.tvTypes = Utils.findRequiredViewAsType(source, R.id.tvHuodongTypes, "field 'tvTypes'", TextView.class);
    target.tvAdName = Utils.findRequiredViewAsType(source, R.id.tvHuodongAd_name, "field 'tvAdName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvHuodongTime, "field 'tvTime'", TextView.class);
    // The claim label is found once as a plain View, so the same instance can be cast into the
    // field and given the click listener.
    view = Utils.findRequiredView(source, R.id.tvHuodongReceive, "field 'tvReceive' and method 'onClick'");
    target.tvReceive = Utils.castView(view, R.id.tvHuodongReceive, "field 'tvReceive'", TextView.class);
    tvReceiveView = view;
    // Debouncing drops a second tap delivered before the first one's reset, so a double tap sends
    // a single claim request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linYhq = Utils.findRequiredViewAsType(source, R.id.linHuodongYhq, "field 'linYhq'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuodongDetailActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind fails here instead of
    // touching a detached activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCreateTime = null;
    target.tvLooks = null;
    target.progressBarLoading = null;
    target.webFrame = null;
    target.tvMinus_money = null;
    target.tvTypes = null;
    target.tvAdName = null;
    target.tvTime = null;
    target.tvReceive = null;
    target.linYhq = null;

    // Removing the listener drops the view's reference to the activity.
    tvReceiveView.setOnClickListener(null);
    tvReceiveView = null;
  }
}
