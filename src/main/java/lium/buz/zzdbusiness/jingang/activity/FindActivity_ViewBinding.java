/*
 * Attaches a debounced click listener to each of the four find entries, and every listener
 * forwards to FindActivity.onClick. The views are kept in fields so that unbind can detach the
 * listeners later. Each view must be present under the source root, or the lookup fails while the
 * binding is being built. unbind may run only once.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lium.buz.zzdbusiness.R;

public class FindActivity_ViewBinding implements Unbinder {
  private FindActivity target;

  /**
   * These references exist so that unbind can reach each view and remove its listener.
   */
  private View tvFind0View;

  private View tvFind1View;

  private View tvFind2View;

  private View tvFind3View;

  @UiThread
  public FindActivity_ViewBinding(FindActivity target) {
    // Uses the activity window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindActivity_ViewBinding(final FindActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the bound method and appears in the error if the view is
    // absent.
    view = Utils.findRequiredView(source, R.id.tvFind0, "method 'onClick'");
    tvFind0View = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap starts the target
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFind1, "method 'onClick'");
    tvFind1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFind2, "method 'onClick'");
    tvFind2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFind3, "method 'onClick'");
    tvFind3View = view;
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
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener releases the anonymous listener's hold on the activity before the
    // view reference is dropped.
    tvFind0View.setOnClickListener(null);
    tvFind0View = null;
    tvFind1View.setOnClickListener(null);
    tvFind1View = null;
    tvFind2View.setOnClickListener(null);
    tvFind2View = null;
    tvFind3View.setOnClickListener(null);
    tvFind3View = null;
  }
}
