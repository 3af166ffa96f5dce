/*
 * Binds TagActivity's three EditText fields and its tag button to views found in the given source
 * view, and releases them in unbind. The one-argument constructor uses the activity window's decor
 * view as the source. Each required lookup throws if its view id is missing or has the wrong type.
 * The button gets a DebouncingOnClickListener that calls target.onClick(), which suppresses rapid
 * repeated clicks.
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

public class TagActivity_ViewBinding implements Unbinder {
  private TagActivity target;

  /**
   * The button is kept here so that unbind can detach its listener after the target reference has
   * been cleared.
   */
  private View butTag;

  @UiThread
  public TagActivity_ViewBinding(TagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagActivity_ViewBinding(final TagActivity target, View source) {
    this.target = target;

    View view;
    target.etTag0 = Utils.findRequiredViewAsType(source, R.id.etTag0, "field 'etTag0'", EditText.class);
    target.etTag1 = Utils.findRequiredViewAsType(source, R.id.etTag1, "field 'etTag1'", EditText.class);
    target.etTag2 = Utils.findRequiredViewAsType(source, R.id.etTag2, "field 'etTag2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.butTag, "method 'onClick'");
    butTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TagActivity target = this.target;
    // Unbinding works only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTag0 = null;
    target.etTag1 = null;
    target.etTag2 = null;

    // Detaching the listener drops the anonymous listener, which holds the final target captured
    // in the constructor.
    butTag.setOnClickListener(null);
    butTag = null;
  }
}
