/*
 * Wires CourseMainFragment_First to its layout: the constructor finds each required view by id,
 * casts it into the fragment's bound fields and routes clicks on rlSearch to the fragment's
 * onClick. unbind reverses this by nulling the fields and removing the click listener. A second
 * unbind throws, because target is already null by then.
 */
package lium.buz.zzdbusiness.jingang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.utils.CustomIndicator;

public class CourseMainFragment_First_ViewBinding implements Unbinder {
  private CourseMainFragment_First target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View rlSearchView;

  @UiThread
  public CourseMainFragment_First_ViewBinding(final CourseMainFragment_First target, View source) {
    this.target = target;

    View view;
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rlSearch, "field 'rlSearch' and method 'onClick'");
    target.rlSearch = Utils.castView(view, R.id.rlSearch, "field 'rlSearch'", RelativeLayout.class);
    rlSearchView = view;
    // The debouncing listener filters rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CustomIndicator.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseMainFragment_First target = this.target;
    // Clearing target before the fields makes any repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.rlSearch = null;
    target.banner = null;
    target.indicator = null;
    target.mRecycler = null;

    // The listener is removed so the view no longer calls into the released fragment.
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
  }
}
