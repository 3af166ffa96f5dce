/*
 * Binds CustomerServiceCenterActivity's four view fields to views in its layout. Clicks on the
 * change-list, feedback and phone views all go to the single onViewClicked, which branches on the
 * view id. Each of those three views is also kept in a field of this binding, so that unbind can
 * remove its click listener after clearing the activity's fields.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lium.buz.zzdbusiness.R;

public class CustomerServiceCenterActivity_ViewBinding implements Unbinder {
  private CustomerServiceCenterActivity target;

  private View llChangeListView;

  private View rlFeedbackView;

  private View rlPhoneView;

  @UiThread
  public CustomerServiceCenterActivity_ViewBinding(CustomerServiceCenterActivity target) {
    // Searches the window's decor view, so the content layout must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerServiceCenterActivity_ViewBinding(final CustomerServiceCenterActivity target,
      View source) {
    this.target = target;

    View view;
    // The change-list view both fills a field and receives clicks, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.ll_change_list, "field 'llChangeList' and method 'onViewClicked'");
    // castView throws if the view with this id is not a LinearLayout.
    target.llChangeList = Utils.castView(view, R.id.ll_change_list, "field 'llChangeList'", LinearLayout.class);
    llChangeListView = view;
    // The clicked view is passed on, so onViewClicked can tell the three rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The question list receives no click binding here; its item clicks are set by the activity's
    // adapter.
    target.rvQuestions = Utils.findRequiredViewAsType(source, R.id.rv_questions, "field 'rvQuestions'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'onViewClicked'");
    target.rlFeedback = Utils.castView(view, R.id.rl_feedback, "field 'rlFeedback'", RelativeLayout.class);
    rlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onViewClicked'");
    target.rlPhone = Utils.castView(view, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerServiceCenterActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llChangeList = null;
    target.rvQuestions = null;
    target.rlFeedback = null;
    target.rlPhone = null;

    // Each kept view loses its listener, so no click reaches the activity after its fields are
    // cleared.
    llChangeListView.setOnClickListener(null);
    llChangeListView = null;
    rlFeedbackView.setOnClickListener(null);
    rlFeedbackView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
  }
}
