/*
 * Binds the errand-orders activity's tab bar and pager fields by id from the window's decor view,
 * and unbind clears both fields. unbind may run once; a second call throws because the target is
 * already null.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.view.NoScrollViewPager;

/**
 * TODO<跑腿订单>
 */

public class OrderPtActivity_ViewBinding implements Unbinder {
    private OrderPtActivity target;


    @UiThread
    public OrderPtActivity_ViewBinding(OrderPtActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderPtActivity_ViewBinding(OrderPtActivity target, View source) {
        this.target = target;
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        // Looks up the pager as NoScrollViewPager; a view of another type or a missing id makes
        // the required lookup throw.
        target.noScrollViewPage = Utils.findRequiredViewAsType(source, R.id.noScrollViewPage, "field 'noScrollViewPage'", NoScrollViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderPtActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tabLayout = null;
        target.noScrollViewPage = null;
    }
}
