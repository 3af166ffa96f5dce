/*
 * Binds the audio-call screen's views from the given root into CallAudioActivity's fields. It
 * forwards clicks on its three buttons to the activity's onViewClicked(View). The constructor must
 * run on the main thread, and unbind() reverses the work once, clearing the fields and detaching
 * the three listeners.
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

public class CallAudioActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null value means the bindings were already cleared.
   */
  private CallAudioActivity target;

  /**
   * Keeps one of the three clickable buttons so unbind() can remove its listener.
   */
  private View view2131296388;

  private View view2131296399;

  private View view2131296386;

  @UiThread
  public CallAudioActivity_ViewBinding(CallAudioActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallAudioActivity_ViewBinding(final CallAudioActivity target, View source) {
    this.target = target;

    View view;
    // Views with no click handling are found and type-checked in one call. A missing id or a wrong
    // widget class throws here.
    target.mRlBgCall = Utils.findRequiredViewAsType(source, R.id.rl_bg_call, "field 'mRlBgCall'", RelativeLayout.class);
    target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.ivBackground, "field 'mIvBackground'", ImageView.class);
    // The button is both assigned to mBtnCallNarrow and given a listener. The description string
    // appears only in the exception message if the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_call_narrow, "field 'mBtnCallNarrow' and method 'onViewClicked'");
    target.mBtnCallNarrow = Utils.castView(view, R.id.btn_call_narrow, "field 'mBtnCallNarrow'", Button.class);
    view2131296388 = view;
    // The debouncing listener passes the clicked view to onViewClicked. That method receives
    // clicks from all three buttons and has to distinguish them itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'mIvHeadIcon'", QMUIRadiusImageView.class);
    target.mTvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mTvUserPhone'", TextView.class);
    target.mTvCallDuration = Utils.findRequiredViewAsType(source, R.id.tv_call_duration, "field 'mTvCallDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_refuse_and_hangup_and_cancel, "field 'mBtnRefuseAndHangupAndCancel' and method 'onViewClicked'");
    target.mBtnRefuseAndHangupAndCancel = Utils.castView(view, R.id.btn_refuse_and_hangup_and_cancel, "field 'mBtnRefuseAndHangupAndCancel'", Button.class);
    view2131296399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRefuseAndHangupAndCancel = Utils.findRequiredViewAsType(source, R.id.tv_refuse_and_hangup_and_cancel, "field 'mTvRefuseAndHangupAndCancel'", TextView.class);
    target.mLlRefuseAndHangupAndCancel = Utils.findRequiredViewAsType(source, R.id.ll_refuse_and_hangup_and_cancel, "field 'mLlRefuseAndHangupAndCancel'", LinearLayout.class);
    // mBtnAnswerAndHf is the third and last clickable view. It is stored in view2131296386 for
    // unbind().
    view = Utils.findRequiredView(source, R.id.btn_answer_and_hf, "field 'mBtnAnswerAndHf' and method 'onViewClicked'");
    target.mBtnAnswerAndHf = Utils.castView(view, R.id.btn_answer_and_hf, "field 'mBtnAnswerAndHf'", Button.class);
    view2131296386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvAnswerAndHf = Utils.findRequiredViewAsType(source, R.id.tv_answer_and_hf, "field 'mTvAnswerAndHf'", TextView.class);
    target.mLlAnswerAndHf = Utils.findRequiredViewAsType(source, R.id.ll_answer_and_hf, "field 'mLlAnswerAndHf'", LinearLayout.class);
    target.mTvConnectTips = Utils.findRequiredViewAsType(source, R.id.tv_connecttips, "field 'mTvConnectTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallAudioActivity target = this.target;
    // Calling unbind() a second time throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlBgCall = null;
    target.mIvBackground = null;
    target.mBtnCallNarrow = null;
    target.mIvHeadIcon = null;
    target.mTvUserPhone = null;
    target.mTvCallDuration = null;
    target.mBtnRefuseAndHangupAndCancel = null;
    target.mTvRefuseAndHangupAndCancel = null;
    target.mLlRefuseAndHangupAndCancel = null;
    target.mBtnAnswerAndHf = null;
    target.mTvAnswerAndHf = null;
    target.mLlAnswerAndHf = null;
    target.mTvConnectTips = null;

    // Detaching each listener drops its captured reference to the activity, then the stored view
    // is released.
    view2131296388.setOnClickListener(null);
    view2131296388 = null;
    view2131296399.setOnClickListener(null);
    view2131296399 = null;
    view2131296386.setOnClickListener(null);
    view2131296386 = null;
  }
}
