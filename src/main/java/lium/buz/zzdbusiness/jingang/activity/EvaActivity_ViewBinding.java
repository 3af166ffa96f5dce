/*
 * Links EvaActivity's view fields to views looked up by ID under a root view, and clears those
 * fields again on unbind. The one-argument constructor uses the activity window's decor view as
 * the root. Each lookup fails if the ID is missing or the view has the wrong type, so the layout
 * must contain all seven views.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import lium.buz.zzdbusiness.R;

public class EvaActivity_ViewBinding implements Unbinder {
  private EvaActivity target;

  @UiThread
  public EvaActivity_ViewBinding(EvaActivity target) {
    // Delegates with the decor view as the root, so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaActivity_ViewBinding(EvaActivity target, View source) {
    this.target = target;

    target.qivEva = Utils.findRequiredViewAsType(source, R.id.qivEva, "field 'qivEva'", QMUIRadiusImageView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tvEvaCar_num, "field 'tvCarNum'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvEvaName, "field 'tvName'", TextView.class);
    target.tvXing = Utils.findRequiredViewAsType(source, R.id.tvEvaXing, "field 'tvXing'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvEvaNum, "field 'tvNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvEva, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaActivity target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views after unbinding.
    target.qivEva = null;
    target.tvCarNum = null;
    target.tvName = null;
    target.tvXing = null;
    target.ratingBar = null;
    target.tvNum = null;
    target.recyclerView = null;
  }
}
