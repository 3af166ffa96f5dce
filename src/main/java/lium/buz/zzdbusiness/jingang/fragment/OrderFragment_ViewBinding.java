/*
 * Wires an OrderFragment to its inflated layout. The constructor looks up four LinearLayout
 * containers and stores them in the fragment's fields, then finds twelve clickable views and sends
 * a click on each one to the fragment's single onClick(View) method. Each clickable view is also
 * kept in a field of this binder, so that unbind can later detach its listener. The constructor
 * needs the layout to exist already and must run on the UI thread. unbind may be called only once,
 * and it nulls every field it set, in both objects.
 */
package lium.buz.zzdbusiness.jingang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lium.buz.zzdbusiness.R;

public class OrderFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment whose fields get filled. unbind sets it to null, which is how a second
   * unbind is detected.
   */
  private OrderFragment target;

  /**
   * This view is kept only so unbind can remove its click listener. The same holds for each of the
   * eleven View fields that follow.
   */
  private View tvOrder0View;

  private View tvOrder1View;

  private View tvOrder2View;

  private View tvOrder3View;

  private View tvOrderPt0View;

  private View tvOrderPt1View;

  private View tvOrderPt2View;

  private View tvOrderPt3View;

  private View tvOrderCs0View;

  private View tvOrderCs1View;

  private View tvOrderJc0View;

  private View tvOrderJc1View;

  @UiThread
  public OrderFragment_ViewBinding(final OrderFragment target, View source) {
    this.target = target;

    View view;
    // If an id is missing or names a view of another type, these lookups throw with the field
    // named in the message. A layout change therefore fails at bind time rather than later as a
    // null field.
    target.linDriver = Utils.findRequiredViewAsType(source, R.id.linOrderDriver, "field 'linDriver'", LinearLayout.class);
    target.linPt = Utils.findRequiredViewAsType(source, R.id.linOrderPt, "field 'linPt'", LinearLayout.class);
    target.linCs = Utils.findRequiredViewAsType(source, R.id.linOrderCs, "field 'linCs'", LinearLayout.class);
    target.linJc = Utils.findRequiredViewAsType(source, R.id.linOrderJc, "field 'linJc'", LinearLayout.class);
    // Every clickable view passes itself to the shared onClick, so the fragment tells them apart
    // by id. For example, a tap on tvOrderCs1 arrives as p0 with id R.id.tvOrderCs1.
    view = Utils.findRequiredView(source, R.id.tvOrder0, "method 'onClick'");
    tvOrder0View = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOrder1, "method 'onClick'");
    tvOrder1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOrder2, "method 'onClick'");
    tvOrder2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOrder3, "method 'onClick'");
    tvOrder3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The Pt, Cs and Jc views below are bound in the same way as the four tvOrder views above, all
    // to the same onClick.
    view = Utils.findRequiredView(source, R.id.tvOrderPt0, "method 'onClick'");
    tvOrderPt0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOrderPt1, "method 'onClick'");
    tvOrderPt1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOrderPt2, "method 'onClick'");
    tvOrderPt2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOrderPt3, "method 'onClick'");
    tvOrderPt3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOrderCs0, "method 'onClick'");
    tvOrderCs0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOrderCs1, "method 'onClick'");
    tvOrderCs1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOrderJc0, "method 'onClick'");
    tvOrderJc0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOrderJc1, "method 'onClick'");
    tvOrderJc1View = view;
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
    OrderFragment target = this.target;
    // target is cleared first, so a second call fails fast here instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the old layout be released while the fragment object
    // lives on.
    target.linDriver = null;
    target.linPt = null;
    target.linCs = null;
    target.linJc = null;

    // Each listener is removed before its field is cleared. The anonymous listeners capture the
    // fragment, so a view left with one would keep the fragment reachable.
    tvOrder0View.setOnClickListener(null);
    tvOrder0View = null;
    tvOrder1View.setOnClickListener(null);
    tvOrder1View = null;
    tvOrder2View.setOnClickListener(null);
    tvOrder2View = null;
    tvOrder3View.setOnClickListener(null);
    tvOrder3View = null;
    tvOrderPt0View.setOnClickListener(null);
    tvOrderPt0View = null;
    tvOrderPt1View.setOnClickListener(null);
    tvOrderPt1View = null;
    tvOrderPt2View.setOnClickListener(null);
    tvOrderPt2View = null;
    tvOrderPt3View.setOnClickListener(null);
    tvOrderPt3View = null;
    tvOrderCs0View.setOnClickListener(null);
    tvOrderCs0View = null;
    tvOrderCs1View.setOnClickListener(null);
    tvOrderCs1View = null;
    tvOrderJc0View.setOnClickListener(null);
    tvOrderJc0View = null;
    tvOrderJc1View.setOnClickListener(null);
    tvOrderJc1View = null;
  }
}
