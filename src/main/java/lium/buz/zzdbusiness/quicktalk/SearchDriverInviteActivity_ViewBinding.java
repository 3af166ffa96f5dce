/*
 * Connects the activity's layout to its fields and back-button handler. The constructor looks up
 * the three required views by id into the target's fields, then wraps the back button's click in a
 * debouncing listener that forwards to target.onClick. unbind reverses this by clearing the fields
 * and removing that listener, and it can run only once.
 */
package lium.buz.zzdbusiness.quicktalk;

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

public class SearchDriverInviteActivity_ViewBinding implements Unbinder {
  private SearchDriverInviteActivity target;

  private View ivBackView;

  @UiThread
  public SearchDriverInviteActivity_ViewBinding(SearchDriverInviteActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDriverInviteActivity_ViewBinding(final SearchDriverInviteActivity target,
      View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // The back button is kept in ivBackView only so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDriverInviteActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.refresh = null;
    target.recycler = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
