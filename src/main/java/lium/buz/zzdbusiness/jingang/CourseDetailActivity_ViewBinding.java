/*
 * Binds CourseDetailActivity's web frame, top bar and text switcher by id, failing at construction
 * if any of them is missing. unbind nulls the fields again and throws if it is called a second
 * time.
 */
package lium.buz.zzdbusiness.jingang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lium.buz.zzdbusiness.R;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  private CourseDetailActivity target;

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    // The one-argument form searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target, View source) {
    this.target = target;

    target.webFrame = Utils.findRequiredViewAsType(source, R.id.web_frame, "field 'webFrame'", FrameLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.tsScroll = Utils.findRequiredViewAsType(source, R.id.tsScroll, "field 'tsScroll'", TextSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailActivity target = this.target;
    // Because target is cleared just below, this check makes a second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webFrame = null;
    target.rlTop = null;
    target.tsScroll = null;
  }
}
