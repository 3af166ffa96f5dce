/*
 * Assigns the three views that JingDActivity declares with @BindView, looking them up by id under
 * a root view, and clears them again on unbind. Only field assignment happens here, because that
 * activity wires its listeners in code.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import lium.buz.zzdbusiness.R;

public class JingDActivity_ViewBinding implements Unbinder {
  private JingDActivity target;

  @UiThread
  public JingDActivity_ViewBinding(JingDActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JingDActivity_ViewBinding(JingDActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not an LRecyclerView.
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    // The empty view is kept as a plain View, so no cast check applies.
    target.mEmptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JingDActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw instead of clearing the fields a
    // second time.
    this.target = null;

    target.lRecyclerView = null;
    target.mEmptyView = null;
    target.tvEmpty = null;
  }
}
