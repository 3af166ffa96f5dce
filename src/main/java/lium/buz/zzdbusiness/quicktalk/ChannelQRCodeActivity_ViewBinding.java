/*
 * Finds the four views named by ChannelQRCodeActivity's @BindView fields in a root view and routes
 * clicks on tvSave to the activity's onClick. The routing goes through a
 * DebouncingOnClickListener, which ignores a click that comes right after another. unbind clears
 * the fields and removes that listener, and a second call throws. The one-argument constructor
 * uses the activity's window decor view as the root.
 */
package lium.buz.zzdbusiness.quicktalk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import lium.buz.zzdbusiness.R;

public class ChannelQRCodeActivity_ViewBinding implements Unbinder {
  private ChannelQRCodeActivity target;

  /**
   * Kept only so unbind can detach the click listener; the activity has no field for this view.
   */
  private View tvSaveView;

  @UiThread
  public ChannelQRCodeActivity_ViewBinding(ChannelQRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelQRCodeActivity_ViewBinding(final ChannelQRCodeActivity target, View source) {
    this.target = target;

    target.clSaveImage = Utils.findRequiredViewAsType(source, R.id.clSaveImage, "field 'clSaveImage'", ConstraintLayout.class);
    target.ivQRCode = Utils.findRequiredViewAsType(source, R.id.ivQRCode, "field 'ivQRCode'", ImageView.class);
    target.qivImage = Utils.findRequiredViewAsType(source, R.id.qivImage, "field 'qivImage'", QMUIRadiusImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    View view;
    // Throws if the layout has no tvSave view.
    view = Utils.findRequiredView(source, R.id.tvSave, "method 'onClick'");
    tvSaveView = view;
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
    ChannelQRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clSaveImage = null;
    target.ivQRCode = null;
    target.qivImage = null;
    target.tvName = null;

    // Removing the listener stops the view from calling back into a target that has been released.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
