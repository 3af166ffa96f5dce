/*
 * Binds AboutActivity's annotated fields to views found under a root view and sends clicks on six
 * views to target.onClick through debouncing listeners. unbind reverses this by nulling the fields
 * and removing the listeners, and it may be called only once.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lium.buz.zzdbusiness.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  private AboutActivity target;

  /**
   * The clickable views are kept in these fields, one per bound id, so unbind can remove their
   * listeners later.
   */
  private View view2131297579;

  private View view2131297580;

  private View view2131297090;

  private View view2131296282;

  private View view2131296634;

  private View view2131297964;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no root given, the activity window's decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of the wrong type; the
    // description string is used in that error message.
    target.linUpdate = Utils.findRequiredViewAsType(source, R.id.linUpdate, "field 'linUpdate'", LinearLayout.class);
    target.updateTextalert = Utils.findRequiredViewAsType(source, R.id.update_textalert, "field 'updateTextalert'", TextView.class);
    // tvAbout0 is both a field and a click target, so it is looked up once as a plain View and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.tvAbout0, "field 'tvAbout0' and method 'onClick'");
    target.tvAbout0 = Utils.castView(view, R.id.tvAbout0, "field 'tvAbout0'", TextView.class);
    view2131297579 = view;
    // A DebouncingOnClickListener ignores a click that comes while an earlier one is still being
    // debounced, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAbout1, "field 'tvAbout1' and method 'onClick'");
    target.tvAbout1 = Utils.castView(view, R.id.tvAbout1, "field 'tvAbout1'", TextView.class);
    view2131297580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // These four views only need click handling, so none of them is stored in a field of the
    // activity.
    view = Utils.findRequiredView(source, R.id.menu_aboutus_product_layout, "method 'onClick'");
    view2131297090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutus_layout, "method 'onClick'");
    view2131296282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_layout, "method 'onClick'");
    view2131296634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_toupdate_layout, "method 'onClick'");
    view2131297964 = view;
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
    AboutActivity target = this.target;
    // A second unbind call throws instead of failing on the already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linUpdate = null;
    target.updateTextalert = null;
    target.tvAbout0 = null;
    target.tvAbout1 = null;
    target.tvVersion = null;

    // Each listener is removed and its reference dropped, so these views no longer point back to
    // the activity.
    view2131297579.setOnClickListener(null);
    view2131297579 = null;
    view2131297580.setOnClickListener(null);
    view2131297580 = null;
    view2131297090.setOnClickListener(null);
    view2131297090 = null;
    view2131296282.setOnClickListener(null);
    view2131296282 = null;
    view2131296634.setOnClickListener(null);
    view2131296634 = null;
    view2131297964.setOnClickListener(null);
    view2131297964 = null;
  }
}
