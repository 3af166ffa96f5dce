/*
 * Looks up the recycler, refresh layout and top bar of a ChannelListFragment inside a given root
 * view and writes them into the fragment's fields, then sets them back to null on unbind. The
 * fields are assigned directly, so they must be visible to this class.
 */
package lium.buz.zzdbusiness.quicktalk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import lium.buz.zzdbusiness.R;

/**
 * Binds ChannelListFragment's @BindView fields, as ButterKnife's generated bindings do.
 */
public class ChannelListFragment_ViewBinding implements Unbinder {
    private ChannelListFragment target;

    @UiThread
    public ChannelListFragment_ViewBinding(ChannelListFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type, so a layout change fails here, at bind time.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChannelListFragment target = this.target;
        // target is cleared first, so a second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recycler = null;
        target.refresh = null;
        target.rlTop = null;
    }
}
