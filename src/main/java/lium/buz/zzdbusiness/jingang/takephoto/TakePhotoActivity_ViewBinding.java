/*
 * Binds the photo screen's views and click handlers onto a TakePhotoActivity and later releases
 * them. The constructor looks up each view under a source root and stores typed references in the
 * activity's fields. It also attaches a debouncing click listener to four buttons, each forwarding
 * to the activity's single onClick method. Each of those buttons is also kept in a field here so
 * unbind can detach its listener.
 */
package lium.buz.zzdbusiness.jingang.takephoto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.takephoto.view.CameraFocusView;
import lium.buz.zzdbusiness.jingang.takephoto.view.CameraSurfaceView;

public class TakePhotoActivity_ViewBinding implements Unbinder {
  private TakePhotoActivity target;

  private View view2131296828;

  private View view2131296829;

  private View view2131296840;

  private View view2131296827;

  @UiThread
  public TakePhotoActivity_ViewBinding(TakePhotoActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakePhotoActivity_ViewBinding(final TakePhotoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has another type; the quoted text names the field in that
    // error message.
    target.cameraSurfaceView = Utils.findRequiredViewAsType(source, R.id.cameraSurfaceView, "field 'cameraSurfaceView'", CameraSurfaceView.class);
    target.cameraFocusView = Utils.findRequiredViewAsType(source, R.id.cameraFocusView, "field 'cameraFocusView'", CameraFocusView.class);
    // The one local view is reused for each button: found, cast into the activity field, kept here
    // for unbind, then given its listener.
    view = Utils.findRequiredView(source, R.id.ivPhotoFlash, "field 'ivOpenFlash' and method 'onClick'");
    target.ivOpenFlash = Utils.castView(view, R.id.ivPhotoFlash, "field 'ivOpenFlash'", ImageView.class);
    view2131296828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPhotoSwitchBtn, "field 'ivSwitchBtn' and method 'onClick'");
    target.ivSwitchBtn = Utils.castView(view, R.id.ivPhotoSwitchBtn, "field 'ivSwitchBtn'", ImageView.class);
    view2131296829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTakePhoto, "field 'ivTakePhoto' and method 'onClick'");
    target.ivTakePhoto = Utils.castView(view, R.id.ivTakePhoto, "field 'ivTakePhoto'", ImageView.class);
    view2131296840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The close button only gets a click listener; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.ivPhotoClose, "method 'onClick'");
    view2131296827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TakePhotoActivity target = this.target;
    // A second call throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraSurfaceView = null;
    target.cameraFocusView = null;
    target.ivOpenFlash = null;
    target.ivSwitchBtn = null;
    target.ivTakePhoto = null;

    // Removing the listeners drops the anonymous listeners' references to the cleared activity.
    view2131296828.setOnClickListener(null);
    view2131296828 = null;
    view2131296829.setOnClickListener(null);
    view2131296829 = null;
    view2131296840.setOnClickListener(null);
    view2131296840 = null;
    view2131296827.setOnClickListener(null);
    view2131296827 = null;
  }
}
