/*
 * Wires CourseActivity's two tab icons and two tab labels into its fields and routes clicks on
 * either tab container to the activity's onClick. The constructors look up each view by id as a
 * required view. unbind nulls those fields and detaches the listeners, and it works only once: a
 * second call throws.
 */
package lium.buz.zzdbusiness.jingang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lium.buz.zzdbusiness.R;

public class CourseActivity_ViewBinding implements Unbinder {
  private CourseActivity target;

  /**
   * The containers are kept so unbind can remove their click listeners.
   */
  private View mainLayoutView;
  private View mineLayoutView;

  @UiThread
  public CourseActivity_ViewBinding(CourseActivity target) {
    // The one-argument form searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseActivity_ViewBinding(final CourseActivity target, View source) {
    this.target = target;

    View view;
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.main_image_view, "field 'ivMain'", ImageView.class);
    target.tvMain = Utils.findRequiredViewAsType(source, R.id.main_text_view, "field 'tvMain'", TextView.class);
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.mine_image_view, "field 'ivMine'", ImageView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.mine_text_view, "field 'tvMine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_layout_view, "method 'onClick'");
    mainLayoutView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_layout_view, "method 'onClick'");
    mineLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseActivity target = this.target;
    // Because target is cleared just below, this check makes a second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMain = null;
    target.tvMain = null;
    target.ivMine = null;
    target.tvMine = null;

    mainLayoutView.setOnClickListener(null);
    mainLayoutView = null;
    mineLayoutView.setOnClickListener(null);
    mineLayoutView = null;
  }
}
