/*
 * Attaches click listeners to the five guide rows of UserGuideActivity and sends each tap to its
 * onClick with the tapped view. unbind removes the listeners again. No activity fields are
 * assigned; only the five row views are kept here. unbind may run once; a second call throws.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lium.buz.zzdbusiness.R;

public class UserGuideActivity_ViewBinding implements Unbinder {
  private UserGuideActivity target;

  /**
   * Keeps the first row so unbind can remove its listener; the four fields below do the same for
   * the other rows.
   */
  private View view2131296931;

  private View view2131296932;

  private View view2131296933;

  private View view2131296934;

  private View view2131296935;

  /**
   * Searches the activity window's decor view, so the layout must already be set when this
   * constructor runs.
   */
  @UiThread
  public UserGuideActivity_ViewBinding(UserGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Searches the given root for the five rows; it must run on the main thread.
   */
  @UiThread
  public UserGuideActivity_ViewBinding(final UserGuideActivity target, View source) {
    this.target = target;

    View view;
    // Throws if source has no linGuide0. The quoted text names the handler in that error.
    view = Utils.findRequiredView(source, R.id.linGuide0, "method 'onClick'");
    view2131296931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view, so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    // The other four rows follow the same pattern, each stored before its listener is set.
    view = Utils.findRequiredView(source, R.id.linGuide1, "method 'onClick'");
    view2131296932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linGuide2, "method 'onClick'");
    view2131296933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linGuide3, "method 'onClick'");
    view2131296934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linGuide4, "method 'onClick'");
    view2131296935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * target is nulled on the first call, so a repeated call throws. Then all five listeners, each
   * of which captures the activity, are removed and the views are dropped.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296931.setOnClickListener(null);
    view2131296931 = null;
    view2131296932.setOnClickListener(null);
    view2131296932 = null;
    view2131296933.setOnClickListener(null);
    view2131296933 = null;
    view2131296934.setOnClickListener(null);
    view2131296934 = null;
    view2131296935.setOnClickListener(null);
    view2131296935 = null;
  }
}
