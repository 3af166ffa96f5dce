/*
 * Connects LoginThreeActivity to its layout. It looks up the four bound views in the source view
 * and casts them to their field types. Clicks on the clear icon, the code button and butLoginThree
 * are all routed to target.onClick through DebouncingOnClickListener. The three clickable views
 * are kept in fields so that unbind can detach their listeners and drop every reference. A second
 * call to unbind throws IllegalStateException.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.view.PhoneEditText;

public class LoginThreeActivity_ViewBinding implements Unbinder {
  private LoginThreeActivity target;

  private View view2131296814;

  private View view2131297765;

  private View view2131296413;

  @UiThread
  public LoginThreeActivity_ViewBinding(LoginThreeActivity target) {
    // With no source given, the window's decor view is used as the root, so ids are searched
    // across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginThreeActivity_ViewBinding(final LoginThreeActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing from the layout; the description string
    // names the field and method in that error.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etLoginThreePhone, "field 'etPhone'", PhoneEditText.class);
    view = Utils.findRequiredView(source, R.id.ivLoginThreePhoneClear, "field 'ivPhoneClear' and method 'onClick'");
    target.ivPhoneClear = Utils.castView(view, R.id.ivLoginThreePhoneClear, "field 'ivPhoneClear'", ImageView.class);
    view2131296814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etVerify = Utils.findRequiredViewAsType(source, R.id.etLoginThreeVerify, "field 'etVerify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvLoginThreeVerify, "field 'tvVerify' and method 'onClick'");
    target.tvVerify = Utils.castView(view, R.id.tvLoginThreeVerify, "field 'tvVerify'", TextView.class);
    view2131297765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // butLoginThree has no field on the activity; only its click listener is attached.
    view = Utils.findRequiredView(source, R.id.butLoginThree, "method 'onClick'");
    view2131296413 = view;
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
    LoginThreeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call fails the null check above.
    this.target = null;

    target.etPhone = null;
    target.ivPhoneClear = null;
    target.etVerify = null;
    target.tvVerify = null;

    // Listeners are removed so the views no longer reference the activity through the anonymous
    // listener classes.
    view2131296814.setOnClickListener(null);
    view2131296814 = null;
    view2131297765.setOnClickListener(null);
    view2131297765 = null;
    view2131296413.setOnClickListener(null);
    view2131296413 = null;
  }
}
