/*
 * Binds TalkActivity's map view, record button and in-user text view on top of the bindings made
 * by BaseMapActivity_ViewBinding. The constructor runs the base bindings first through super, then
 * fills this class's three fields. unbind reverses that order: it clears its own fields and then
 * calls super.unbind(). It keeps its own TalkActivity-typed target reference, separate from the
 * base class's.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.amap.api.maps.MapView;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseMapActivity_ViewBinding;
import lium.buz.zzdbusiness.jingang.view.TalkRecordVoiceImage;

public class TalkActivity_ViewBinding extends BaseMapActivity_ViewBinding {
  private TalkActivity target;

  @UiThread
  public TalkActivity_ViewBinding(TalkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TalkActivity_ViewBinding(TalkActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mvMapView = Utils.findRequiredViewAsType(source, R.id.mv_mapView, "field 'mvMapView'", MapView.class);
    target.btnAudio = Utils.findRequiredViewAsType(source, R.id.btnAudio, "field 'btnAudio'", TalkRecordVoiceImage.class);
    // The field tvInUser is bound to the view id tvTalkInUser, so the field name and the layout id
    // differ.
    target.tvInUser = Utils.findRequiredViewAsType(source, R.id.tvTalkInUser, "field 'tvInUser'", TextView.class);
  }

  @Override
  public void unbind() {
    TalkActivity target = this.target;
    // Guards against a second unbind: the target is nulled just below, so a repeat call throws
    // here before it reaches super.unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mvMapView = null;
    target.btnAudio = null;
    target.tvInUser = null;

    // The base class is released last, after this subclass's views are cleared, the mirror of the
    // constructor order.
    super.unbind();
  }
}
