/*
 * Assigns MsgDetailActivity's four TextView fields (title, time, tvSee and content) from views
 * found by id, and nulls them on unbind. Without an explicit root, the window's decor view is
 * searched. A missing id or a wrong view type makes the findRequired call throw. unbind clears
 * target before the fields, so calling it twice throws IllegalStateException.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lium.buz.zzdbusiness.R;

public class MsgDetailActivity_ViewBinding implements Unbinder {
  private MsgDetailActivity target;

  @UiThread
  public MsgDetailActivity_ViewBinding(MsgDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgDetailActivity_ViewBinding(MsgDetailActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvMsgDetailTitle, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvMsgDetailTime, "field 'tvTime'", TextView.class);
    target.tvSee = Utils.findRequiredViewAsType(source, R.id.tvMsgDetailSee, "field 'tvSee'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvMsgContent, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tvSee = null;
    target.tvContent = null;
  }
}
