/*
 * Wires the small-call button to VoiceTestActivity.onClick through a debouncing listener, finding
 * the button in the activity's decor view unless a source view is given. Calling unbind detaches
 * the listener, and a second call fails.
 */
package lium.buz.zzdbusiness;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VoiceTestActivity_ViewBinding implements Unbinder {
  private VoiceTestActivity target;

  private View btnSmallCallView;

  @UiThread
  public VoiceTestActivity_ViewBinding(VoiceTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceTestActivity_ViewBinding(final VoiceTestActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_small_call, "method 'onClick'");
    btnSmallCallView = view;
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
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnSmallCallView.setOnClickListener(null);
    btnSmallCallView = null;
  }
}
