/*
 * Connects ChannelSettingMuteActivity to its views. The one-argument constructor searches the
 * activity's window, and the two-argument constructor assigns eight view fields to the activity.
 * It also attaches click listeners to the two time rows, and both route to the activity's onClick.
 * The row views are kept here as well, so unbind can detach their listeners after clearing every
 * field on the activity. Calling unbind a second time throws.
 */
package lium.buz.zzdbusiness.quicktalk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lium.buz.zzdbusiness.R;

public class ChannelSettingMuteActivity_ViewBinding implements Unbinder {
  private ChannelSettingMuteActivity target;

  /**
   * These are held only so unbind can remove the click listeners from these two rows.
   */
  private View rlOpenTimeView;
  private View rlCloseTimeView;

  @UiThread
  public ChannelSettingMuteActivity_ViewBinding(ChannelSettingMuteActivity target) {
    // The decor view is the root of the activity's window, so every id in the content layout can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelSettingMuteActivity_ViewBinding(final ChannelSettingMuteActivity target, View source) {
    this.target = target;

    View view;
    target.switchMute = Utils.findRequiredViewAsType(source, R.id.switchMute, "field 'switchMute'", Switch.class);
    target.switchTime = Utils.findRequiredViewAsType(source, R.id.switchTime, "field 'switchTime'", Switch.class);
    // The row is found once as a plain View for the listener and then cast for the field; the cast
    // throws if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rlOpenTime, "field 'rlOpenTime' and method 'onClick'");
    target.rlOpenTime = Utils.castView(view, R.id.rlOpenTime, "field 'rlOpenTime'", RelativeLayout.class);
    rlOpenTimeView = view;
    // The debouncing listener ignores a tap that follows another too closely, so a quick double
    // tap cannot open two time dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tvOpenTime, "field 'tvOpenTime'", TextView.class);
    target.ivOpenMore = Utils.findRequiredViewAsType(source, R.id.ivOpenMore, "field 'ivOpenMore'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlCloseTime, "field 'rlCloseTime' and method 'onClick'");
    target.rlCloseTime = Utils.castView(view, R.id.rlCloseTime, "field 'rlCloseTime'", RelativeLayout.class);
    rlCloseTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCloseTime = Utils.findRequiredViewAsType(source, R.id.tvCloseTime, "field 'tvCloseTime'", TextView.class);
    target.ivCloseMore = Utils.findRequiredViewAsType(source, R.id.ivCloseMore, "field 'ivCloseMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelSettingMuteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so any later unbind call throws instead of touching null views.
    this.target = null;

    target.switchMute = null;
    target.switchTime = null;
    target.rlOpenTime = null;
    target.tvOpenTime = null;
    target.ivOpenMore = null;
    target.rlCloseTime = null;
    target.tvCloseTime = null;
    target.ivCloseMore = null;

    // Removing the listener drops the listener's hold on the activity, and nulling the field drops
    // this binder's hold on the view.
    rlOpenTimeView.setOnClickListener(null);
    rlOpenTimeView = null;
    rlCloseTimeView.setOnClickListener(null);
    rlCloseTimeView = null;
  }
}
