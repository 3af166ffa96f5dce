/*
 * Acts as the ButterKnife Unbinder for BaseMapActivity without binding any view. Both constructors
 * only keep the target, and unbind clears it.
 */
package lium.buz.zzdbusiness.jingang.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

/**
 * BaseMapActivity binds no views itself (its subclass hands it the MapView), so this only holds
 * the target for the subclass bindings; unbind must run once, and a second call throws.
 */
public class BaseMapActivity_ViewBinding implements Unbinder {
  private BaseMapActivity target;

  @UiThread
  public BaseMapActivity_ViewBinding(BaseMapActivity target) {
    // Passes the window's decor view as source, which this binding never reads.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseMapActivity_ViewBinding(BaseMapActivity target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
