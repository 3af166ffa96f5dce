/*
 * Binds WalletYhqFragment's list and empty view from a layout by id and clears them in unbind. The
 * constructor fails on a missing view or on a list that is not an LRecyclerView.
 */
package lium.buz.zzdbusiness.jingang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import lium.buz.zzdbusiness.R;

public class WalletYhqFragment_ViewBinding implements Unbinder {
  private WalletYhqFragment target;

  @UiThread
  public WalletYhqFragment_ViewBinding(WalletYhqFragment target, View source) {
    this.target = target;

    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletYhqFragment target = this.target;
    // The first unbind has already cleared target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.mEmptyView = null;
  }
}
