/*
 * Wires ChannelSettingFragment to its inflated layout. The constructor looks up the three display
 * views by id and stores them in the fragment's fields. It then attaches click listeners to four
 * tappable views, and all four route to the fragment's single onClick. Those clickable views are
 * also kept here, so unbind can detach the listeners and clear the fragment's fields exactly once.
 */
package lium.buz.zzdbusiness.quicktalk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarel.view.CircleImageView;

import lium.buz.zzdbusiness.R;

public class ChannelSettingFragment_ViewBinding implements Unbinder {
  private ChannelSettingFragment target;

  /**
   * These are held only so unbind can remove their listeners, because the fragment has no fields
   * of its own for these rows.
   */
  private View rlInfoView;
  private View rlListenView;
  private View rlTopView;
  private View tvCloseView;

  @UiThread
  public ChannelSettingFragment_ViewBinding(final ChannelSettingFragment target, View source) {
    this.target = target;

    View view;
    // This throws if the id is missing or the view has another type; the quoted text names the
    // field in that error message.
    target.qivHead = Utils.findRequiredViewAsType(source, R.id.qivHead, "field 'qivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlInfo, "method 'onClick'");
    rlInfoView = view;
    // ButterKnife's debouncing listener ignores a tap that follows another too closely, so one
    // quick double tap cannot start the same activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlListen, "method 'onClick'");
    rlListenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlTop, "method 'onClick'");
    rlTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvClose, "method 'onClick'");
    tvCloseView = view;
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
    ChannelSettingFragment target = this.target;
    // Target is cleared before the listeners are removed, so a second unbind call fails here
    // instead of running on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qivHead = null;
    target.tvName = null;
    target.tvNumber = null;

    rlInfoView.setOnClickListener(null);
    rlInfoView = null;
    rlListenView.setOnClickListener(null);
    rlListenView = null;
    rlTopView.setOnClickListener(null);
    rlTopView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
