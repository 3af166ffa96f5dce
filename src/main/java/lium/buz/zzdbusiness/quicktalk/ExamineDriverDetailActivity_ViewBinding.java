/*
 * Connects ExamineDriverDetailActivity's annotated fields and its onClick method to views found
 * under a root view. The constructor looks up each required view and assigns the five display
 * views to the activity's fields. It attaches debouncing listeners to the refuse and agree
 * buttons, and both forward to target.onClick. unbind undoes this by clearing the fields and
 * listeners; a second call throws IllegalStateException because target is already null.
 */
package lium.buz.zzdbusiness.quicktalk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import lium.buz.zzdbusiness.R;

public class ExamineDriverDetailActivity_ViewBinding implements Unbinder {
  private ExamineDriverDetailActivity target;

  /**
   * Keeps the refuse button so unbind can detach its listener.
   */
  private View view2131296379;

  /**
   * Keeps the agree button for the same reason.
   */
  private View view2131296373;

  @UiThread
  public ExamineDriverDetailActivity_ViewBinding(ExamineDriverDetailActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamineDriverDetailActivity_ViewBinding(final ExamineDriverDetailActivity target, View source) {
    this.target = target;

    View view;
    target.qivImage = Utils.findRequiredViewAsType(source, R.id.qivImage, "field 'qivImage'", QMUIRadiusImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'tvReason'", TextView.class);
    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tvChannel, "field 'tvChannel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRefuse, "method 'onClick'");
    view2131296379 = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one is
    // reset. This keeps a double tap from sending the review request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAgree, "method 'onClick'");
    view2131296373 = view;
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
    ExamineDriverDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.qivImage = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvReason = null;
    target.tvChannel = null;

    view2131296379.setOnClickListener(null);
    view2131296379 = null;
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
  }
}
