/*
 * Attaches XianQShareActivity's views. It finds the note box, the carpool card and the card's four
 * text views by id, and sends publish-button clicks, debounced, to the no-argument onClick. The
 * one-argument constructor uses the window's decor view as the root. unbind nulls the six fields,
 * detaches the listener, and throws if the bindings were already cleared.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lium.buz.zzdbusiness.R;

public class XianQShareActivity_ViewBinding implements Unbinder {
  private XianQShareActivity target;

  private View view2131296416;

  @UiThread
  public XianQShareActivity_ViewBinding(XianQShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XianQShareActivity_ViewBinding(final XianQShareActivity target, View source) {
    this.target = target;

    View view;
    target.etPublish = Utils.findRequiredViewAsType(source, R.id.etPublish, "field 'etPublish'", EditText.class);
    target.clCarpool = Utils.findRequiredViewAsType(source, R.id.clCarpool, "field 'clCarpool'", ConstraintLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    // No field holds the publish button, so this binding keeps its own reference to detach the
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.butPublish, "method 'onClick'");
    view2131296416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped, since the activity's onClick takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XianQShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPublish = null;
    target.clCarpool = null;
    target.tvTitle = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.tvPrice = null;

    view2131296416.setOnClickListener(null);
    view2131296416 = null;
  }
}
