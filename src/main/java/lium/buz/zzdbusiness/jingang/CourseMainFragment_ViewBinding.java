/*
 * Looks up the required content_layout FrameLayout and stores it on CourseMainFragment; unbind
 * nulls it again and rejects a second call with IllegalStateException.
 */
package lium.buz.zzdbusiness.jingang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lium.buz.zzdbusiness.R;

public class CourseMainFragment_ViewBinding implements Unbinder {
  private CourseMainFragment target;

  @UiThread
  public CourseMainFragment_ViewBinding(CourseMainFragment target, View source) {
    this.target = target;

    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseMainFragment target = this.target;
    // Nulling target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_layout = null;
  }
}
