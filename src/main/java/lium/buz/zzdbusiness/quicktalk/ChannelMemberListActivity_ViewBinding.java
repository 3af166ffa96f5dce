/*
 * Finds the three views named by ChannelMemberListActivity's @BindView fields in a root view and
 * assigns them; unbind sets them back to null. The one-argument constructor uses the activity's
 * window decor view as the root, and findRequiredViewAsType throws when an id is missing or has
 * another type.
 */
package lium.buz.zzdbusiness.quicktalk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.view.SideIndexBar;

public class ChannelMemberListActivity_ViewBinding implements Unbinder {
  private ChannelMemberListActivity target;

  @UiThread
  public ChannelMemberListActivity_ViewBinding(ChannelMemberListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelMemberListActivity_ViewBinding(ChannelMemberListActivity target, View source) {
    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", SideIndexBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelMemberListActivity target = this.target;
    // Unbinding works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.recycler = null;
    target.indexBar = null;
  }
}
