/*
 * Binds CourseMainFragment_Search's search box, refresh layout and list, and routes clicks on
 * tvCancel to its onClick. unbind clears these bindings and throws if called twice.
 */
package lium.buz.zzdbusiness.jingang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import lium.buz.zzdbusiness.R;

public class CourseMainFragment_Search_ViewBinding implements Unbinder {
  private CourseMainFragment_Search target;

  /**
   * tvCancel has no field in the fragment, so this reference is the only way unbind can reach its
   * listener.
   */
  private View tvCancelView;

  @UiThread
  public CourseMainFragment_Search_ViewBinding(final CourseMainFragment_Search target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClick'");
    tvCancelView = view;
    // The debouncing listener filters rapid repeat clicks on cancel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseMainFragment_Search target = this.target;
    // target is nulled before the fields, so a repeated unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.mRefresh = null;
    target.mRecycler = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
