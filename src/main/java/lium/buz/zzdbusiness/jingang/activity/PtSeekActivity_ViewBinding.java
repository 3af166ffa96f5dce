/*
 * ButterKnife binding for PtSeekActivity: the constructor finds the required ivPtSeek view in the
 * given root, or in the window's decor view for the one-argument form, and unbind clears that
 * field.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.view.RecordVoiceImage;

public class PtSeekActivity_ViewBinding implements Unbinder {
  private PtSeekActivity target;

  @UiThread
  public PtSeekActivity_ViewBinding(PtSeekActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PtSeekActivity_ViewBinding(PtSeekActivity target, View source) {
    this.target = target;

    target.ivPtSeek = Utils.findRequiredViewAsType(source, R.id.ivPtSeek, "field 'ivPtSeek'", RecordVoiceImage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PtSeekActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPtSeek = null;
  }
}
