/*
 * Binds UserSetTypeActivity's edit field and sends clicks on its submit button to the no-argument
 * onClick. unbind clears the field and the listener, and throws if called a second time.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lium.buz.zzdbusiness.R;

public class UserSetTypeActivity_ViewBinding implements Unbinder {
  private UserSetTypeActivity target;

  /**
   * The submit button, kept so unbind can remove its listener.
   */
  private View view2131296422;

  @UiThread
  public UserSetTypeActivity_ViewBinding(UserSetTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSetTypeActivity_ViewBinding(final UserSetTypeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if source has no etUserSet or that view is not an EditText.
    target.etUserSet = Utils.findRequiredViewAsType(source, R.id.etUserSet, "field 'etUserSet'", EditText.class);
    view = Utils.findRequiredView(source, R.id.butUserSet, "method 'onClick'");
    view2131296422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the handler takes no arguments.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSetTypeActivity target = this.target;
    // target is nulled on the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserSet = null;

    view2131296422.setOnClickListener(null);
    view2131296422 = null;
  }
}
