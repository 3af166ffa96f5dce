/*
 * Fills SearchChannelJoinActivity's annotated view fields from a view tree and routes clicks on
 * rlExamine and ivBack to its onClick. unbind later clears those fields and listeners. Each id is
 * looked up with ButterKnife's Utils helpers, which throw if a required view is missing or has the
 * wrong type. The two clickable views are kept in fields so unbind can detach their listeners.
 */
package lium.buz.zzdbusiness.quicktalk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import lium.buz.zzdbusiness.R;

public class SearchChannelJoinActivity_ViewBinding implements Unbinder {
  private SearchChannelJoinActivity target;

  private View rlExamineView;

  private View ivBackView;

  @UiThread
  public SearchChannelJoinActivity_ViewBinding(SearchChannelJoinActivity target) {
    // With no source given, the activity window's decor view is the tree that is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchChannelJoinActivity_ViewBinding(final SearchChannelJoinActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rlExamine, "field 'rlExamine' and method 'onClick'");
    target.rlExamine = Utils.castView(view, R.id.rlExamine, "field 'rlExamine'", RelativeLayout.class);
    rlExamineView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click has been
    // reset, which blocks double-tap launches of the review screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvExamine = Utils.findRequiredViewAsType(source, R.id.tvExamine, "field 'tvExamine'", TextView.class);
    // vRemind is declared as a plain View, so it is looked up without a type cast.
    target.vRemind = Utils.findRequiredView(source, R.id.vRemind, "field 'vRemind'");
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // ivBack has no field on the activity; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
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
    SearchChannelJoinActivity target = this.target;
    // target is nulled right after this check, so a second unbind call throws here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlExamine = null;
    target.tvExamine = null;
    target.vRemind = null;
    target.etSearch = null;
    target.refresh = null;
    target.recycler = null;

    // Detaching the listeners drops their references to the activity, and nulling the fields
    // releases the views.
    rlExamineView.setOnClickListener(null);
    rlExamineView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
