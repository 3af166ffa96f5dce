/*
 * Binds an OrderConstantlyActivity's view fields to views found by id under a root view, and sends
 * clicks on the audio row and the OC button to the activity's onClick through debounced listeners.
 * The constructor fills the fields first; unbind later clears them and the listeners, and can run
 * only once.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import lium.buz.zzdbusiness.R;

public class OrderConstantlyActivity_ViewBinding implements Unbinder {
  private OrderConstantlyActivity target;

  /**
   * Held only so unbind can remove the audio row's click listener.
   */
  private View view7f090388;

  private View view7f090085;

  @UiThread
  public OrderConstantlyActivity_ViewBinding(OrderConstantlyActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be in the activity's
    // current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderConstantlyActivity_ViewBinding(final OrderConstantlyActivity target, View source) {
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvOCType, "field 'tvType'", TextView.class);
    target.qivOC = Utils.findRequiredViewAsType(source, R.id.qivOC, "field 'qivOC'", QMUIRadiusImageView.class);
    target.ivAudio = Utils.findRequiredViewAsType(source, R.id.ivOCAudio, "field 'ivAudio'", ImageView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvOCDuration, "field 'tvDuration'", TextView.class);
    // Found untyped first because this one view both fills relAudio and receives the listener; a
    // missing id throws rather than leaving the field null.
    view7f090388 = Utils.findRequiredView(source, R.id.relOCAudio, "field 'relAudio' and method 'onClick'");
    target.relAudio = Utils.castView(view7f090388, R.id.relOCAudio, "field 'relAudio'", RelativeLayout.class);
    // The debouncing listener keeps rapid repeated taps from each reaching onClick.
    view7f090388.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAds0 = Utils.findRequiredViewAsType(source, R.id.tvOCAds0, "field 'tvAds0'", TextView.class);
    target.tvAds1 = Utils.findRequiredViewAsType(source, R.id.tvOCAds1, "field 'tvAds1'", TextView.class);
    view7f090085 = Utils.findRequiredView(source, R.id.butOC, "field 'butOC' and method 'onClick'");
    target.butOC = Utils.castView(view7f090085, R.id.butOC, "field 'butOC'", Button.class);
    view7f090085.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lin_top_hd = Utils.findRequiredViewAsType(source, R.id.lin_top_hd, "field 'lin_top_hd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderConstantlyActivity target = this.target;
    // A second call throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.qivOC = null;
    target.ivAudio = null;
    target.tvDuration = null;
    target.relAudio = null;
    target.tvAds0 = null;
    target.tvAds1 = null;
    target.butOC = null;
    target.lin_top_hd = null;

    // Clearing the listeners stops these views from keeping the activity reachable through the
    // anonymous listener classes.
    view7f090388.setOnClickListener(null);
    view7f090388 = null;
    view7f090085.setOnClickListener(null);
    view7f090085 = null;
  }
}
