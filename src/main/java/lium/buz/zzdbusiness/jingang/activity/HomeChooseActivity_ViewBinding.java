/*
 * Connects HomeChooseActivity to its layout. It looks up the three area text views, stores them in
 * the activity's fields, and wires the three area rows and the submit button to the activity's
 * onClick. It keeps references to the clicked views so that unbind can detach their listeners and
 * clear the activity's fields; a second unbind then throws.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lium.buz.zzdbusiness.R;

public class HomeChooseActivity_ViewBinding implements Unbinder {
  private HomeChooseActivity target;

  private View linHomeArea0View;
  private View linHomeArea1View;
  private View linHomeArea2View;
  private View butHomeView;

  @UiThread
  public HomeChooseActivity_ViewBinding(HomeChooseActivity target) {
    // Without an explicit root, views are searched from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeChooseActivity_ViewBinding(final HomeChooseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TextView.
    target.tvArea0 = Utils.findRequiredViewAsType(source, R.id.tvHomeArea0, "field 'tvArea0'", TextView.class);
    target.tvArea1 = Utils.findRequiredViewAsType(source, R.id.tvHomeArea1, "field 'tvArea1'", TextView.class);
    target.tvArea2 = Utils.findRequiredViewAsType(source, R.id.tvHomeArea2, "field 'tvArea2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linHomeArea0, "method 'onClick'");
    linHomeArea0View = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one's reset
    // runs on the main thread, so a quick double tap does not open RegionActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linHomeArea1, "method 'onClick'");
    linHomeArea1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linHomeArea2, "method 'onClick'");
    linHomeArea2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.butHome, "method 'onClick'");
    butHomeView = view;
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
    HomeChooseActivity target = this.target;
    // Bindings can be cleared only once: target is nulled first, so a later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvArea0 = null;
    target.tvArea1 = null;
    target.tvArea2 = null;

    linHomeArea0View.setOnClickListener(null);
    linHomeArea0View = null;
    linHomeArea1View.setOnClickListener(null);
    linHomeArea1View = null;
    linHomeArea2View.setOnClickListener(null);
    linHomeArea2View = null;
    butHomeView.setOnClickListener(null);
    butHomeView = null;
  }
}
