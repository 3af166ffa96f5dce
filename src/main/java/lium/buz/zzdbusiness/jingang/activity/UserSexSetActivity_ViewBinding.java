/*
 * Binds UserSexSetActivity's two radio buttons and their group into its fields, and sends clicks
 * on the view with id button to the no-argument onClick. unbind nulls the three fields and removes
 * the listener; a second call throws.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lium.buz.zzdbusiness.R;

public class UserSexSetActivity_ViewBinding implements Unbinder {
  private UserSexSetActivity target;

  /**
   * The submit view, kept so unbind can remove its listener.
   */
  private View view2131296423;

  /**
   * Searches the activity window's decor view, so the layout must already be set.
   */
  @UiThread
  public UserSexSetActivity_ViewBinding(UserSexSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSexSetActivity_ViewBinding(final UserSexSetActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong class. The quoted text
    // names the field in that error.
    target.rbAddSex1 = Utils.findRequiredViewAsType(source, R.id.rbAddSex1, "field 'rbAddSex1'", RadioButton.class);
    target.rbAddSex2 = Utils.findRequiredViewAsType(source, R.id.rbAddSex2, "field 'rbAddSex2'", RadioButton.class);
    target.rgAdd = Utils.findRequiredViewAsType(source, R.id.rgAdd, "field 'rgAdd'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.button, "method 'onClick'");
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no arguments, so the clicked view is not passed on.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSexSetActivity target = this.target;
    // target is nulled on the first call, so any repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbAddSex1 = null;
    target.rbAddSex2 = null;
    target.rgAdd = null;

    view2131296423.setOnClickListener(null);
    view2131296423 = null;
  }
}
