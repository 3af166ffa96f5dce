/*
 * Connects ExamineWaitingActivity's tvTips field and its onClick method to views found under a
 * root view. Clicks on btnJoin are forwarded through ButterKnife's debouncing listener, which
 * ignores a click that comes before the previous one is reset. unbind clears the field and the
 * listener, and a second call throws IllegalStateException because target is already null.
 */
package lium.buz.zzdbusiness.quicktalk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lium.buz.zzdbusiness.R;

public class ExamineWaitingActivity_ViewBinding implements Unbinder {
  private ExamineWaitingActivity target;

  /**
   * Keeps the join button so unbind can detach its listener.
   */
  private View view2131296378;

  @UiThread
  public ExamineWaitingActivity_ViewBinding(ExamineWaitingActivity target) {
    // Uses the window's decor view as the root, so the lookup searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamineWaitingActivity_ViewBinding(final ExamineWaitingActivity target, View source) {
    this.target = target;

    View view;
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnJoin, "method 'onClick'");
    view2131296378 = view;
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
    ExamineWaitingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.tvTips = null;

    view2131296378.setOnClickListener(null);
    view2131296378 = null;
  }
}
