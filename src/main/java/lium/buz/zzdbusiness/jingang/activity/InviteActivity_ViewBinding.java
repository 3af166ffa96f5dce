/*
 * Butter Knife view binding for InviteActivity: the constructor looks up the four bound views into
 * the activity's fields and routes taps on both invite buttons to onClick through debouncing
 * listeners. unbind reverses this and may be called only once.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import lium.buz.zzdbusiness.R;

public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  private View butInvite0View;
  private View butInvite1View;

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing or has another type; the description string names the
    // field in that error.
    target.qivInvite = Utils.findRequiredViewAsType(source, R.id.qivInvite, "field 'qivInvite'", QMUIRadiusImageView.class);
    target.ivInvite = Utils.findRequiredViewAsType(source, R.id.ivInvite, "field 'ivInvite'", ImageView.class);
    target.mTvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'mTvInviteCode'", TextView.class);
    target.mFlShowInviteDetail = Utils.findRequiredViewAsType(source, R.id.fl_show_inviteDetail, "field 'mFlShowInviteDetail'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.butInvite0, "method 'onClick'");
    butInvite0View = view;
    // DebouncingOnClickListener drops rapid repeat taps before forwarding the tap to the
    // activity's shared onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.butInvite1, "method 'onClick'");
    butInvite1View = view;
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
    InviteActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qivInvite = null;
    target.ivInvite = null;
    target.mTvInviteCode = null;
    target.mFlShowInviteDetail = null;

    // Listeners are cleared so the button views no longer hold the activity.
    butInvite0View.setOnClickListener(null);
    butInvite0View = null;
    butInvite1View.setOnClickListener(null);
    butInvite1View = null;
  }
}
