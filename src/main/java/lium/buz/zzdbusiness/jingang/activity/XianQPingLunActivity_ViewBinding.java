/*
 * Attaches XianQPingLunActivity's views. It finds the comment box and the send button by id, casts
 * the button into the btn_pl field, and routes its clicks, debounced, to onClick. unbind clears
 * both fields and the listener, and it throws if called a second time.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lium.buz.zzdbusiness.R;

public class XianQPingLunActivity_ViewBinding implements Unbinder {
  private XianQPingLunActivity target;

  private View view2131296397;

  @UiThread
  public XianQPingLunActivity_ViewBinding(XianQPingLunActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XianQPingLunActivity_ViewBinding(final XianQPingLunActivity target, View source) {
    this.target = target;

    View view;
    target.et_pinglun = Utils.findRequiredViewAsType(source, R.id.et_pinglun, "field 'et_pinglun'", EditText.class);
    // One lookup serves as both the btn_pl field and the click target.
    view = Utils.findRequiredView(source, R.id.btn_pl, "field 'btn_pl' and method 'onClick'");
    target.btn_pl = Utils.castView(view, R.id.btn_pl, "field 'btn_pl'", Button.class);
    view2131296397 = view;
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
    XianQPingLunActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_pinglun = null;
    target.btn_pl = null;

    // Detaching the listener lets the button stop calling into the activity after unbind.
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
  }
}
