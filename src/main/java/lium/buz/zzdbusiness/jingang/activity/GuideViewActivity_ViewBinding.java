/*
 * Copies GuideViewActivity's eight guide views from the given root into its fields and nulls them
 * again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root. Each lookup is a required one, so a missing id fails at bind time with the quoted field
 * name in the message.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lium.buz.zzdbusiness.R;

public class GuideViewActivity_ViewBinding implements Unbinder {
  private GuideViewActivity target;

  @UiThread
  public GuideViewActivity_ViewBinding(GuideViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideViewActivity_ViewBinding(GuideViewActivity target, View source) {
    this.target = target;

    target.guide001 = Utils.findRequiredViewAsType(source, R.id.tvGuide001, "field 'guide001'", TextView.class);
    // guide002 and guide003 are plain View fields, so they are looked up without a type check.
    target.guide002 = Utils.findRequiredView(source, R.id.vGuide002, "field 'guide002'");
    target.guide003 = Utils.findRequiredView(source, R.id.vGuide003, "field 'guide003'");
    target.guide004 = Utils.findRequiredViewAsType(source, R.id.tvGuide004, "field 'guide004'", TextView.class);
    target.guide005 = Utils.findRequiredViewAsType(source, R.id.tvGuide005, "field 'guide005'", TextView.class);
    target.guide006 = Utils.findRequiredViewAsType(source, R.id.tvGuide006, "field 'guide006'", TextView.class);
    target.guide007 = Utils.findRequiredViewAsType(source, R.id.ivGuide007, "field 'guide007'", ImageView.class);
    target.guide008 = Utils.findRequiredViewAsType(source, R.id.tvGuide008, "field 'guide008'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideViewActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guide001 = null;
    target.guide002 = null;
    target.guide003 = null;
    target.guide004 = null;
    target.guide005 = null;
    target.guide006 = null;
    target.guide007 = null;
    target.guide008 = null;
  }
}
