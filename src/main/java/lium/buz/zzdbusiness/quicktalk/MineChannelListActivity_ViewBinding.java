/*
 * Finds the recycler and refresh layout of a MineChannelListActivity and assigns them to its
 * fields, then nulls them on unbind. The one-argument constructor binds against the window's decor
 * view, so the content view must be set first.
 */
package lium.buz.zzdbusiness.quicktalk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import lium.buz.zzdbusiness.R;

/**
 * Binds MineChannelListActivity's @BindView fields, as ButterKnife's generated bindings do.
 */
public class MineChannelListActivity_ViewBinding implements Unbinder {
    private MineChannelListActivity target;

    @UiThread
    public MineChannelListActivity_ViewBinding(MineChannelListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineChannelListActivity_ViewBinding(MineChannelListActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or the view has another type,
        // failing at bind time.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineChannelListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second unbind throws.
        this.target = null;
        target.recycler = null;
        target.refresh = null;
    }
}
