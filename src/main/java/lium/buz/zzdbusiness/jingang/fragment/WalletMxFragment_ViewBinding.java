/*
 * Binds WalletMxFragment's list and two amount text views from a layout by id, failing on any view
 * that is missing or of the wrong type. unbind clears them again.
 */
package lium.buz.zzdbusiness.jingang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import lium.buz.zzdbusiness.R;

public class WalletMxFragment_ViewBinding implements Unbinder {
  private WalletMxFragment target;

  @UiThread
  public WalletMxFragment_ViewBinding(WalletMxFragment target, View source) {
    this.target = target;

    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.tvTodayPrice = Utils.findRequiredViewAsType(source, R.id.tvWalletTodayPrice, "field 'tvTodayPrice'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvWalletPrice, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletMxFragment target = this.target;
    // target is nulled first, so a second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.tvTodayPrice = null;
    target.tvPrice = null;
  }
}
