/*
 * Assigns TouTActivity's tab layout and view pager from the source view and nulls them in unbind.
 * Each lookup throws if the id is absent or the view has another type. No click listeners are
 * bound, and a second unbind throws.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.view.NoScrollViewPager;

public class TouTActivity_ViewBinding implements Unbinder {
  private TouTActivity target;

  @UiThread
  public TouTActivity_ViewBinding(TouTActivity target) {
    // With no source given, the activity window's decor view is searched, so the content layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TouTActivity_ViewBinding(TouTActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.noScrollViewPage = Utils.findRequiredViewAsType(source, R.id.noScrollViewPage, "field 'noScrollViewPage'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TouTActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.noScrollViewPage = null;
  }
}
