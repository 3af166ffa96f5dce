/*
 * Connects the views of the new-orders screen to the activity's fields and routes five clickable
 * views to the activity's single onClick handler. The one-argument constructor roots the lookups
 * at the window's decor view and passes them to the two-argument constructor. That constructor
 * finds each view by id, stores it on the activity and attaches click listeners. Views that carry
 * a listener are also kept here so unbind can detach them; unbind clears the activity fields and
 * listeners and may run only once.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import lium.buz.zzdbusiness.R;

/**
 * TODO<最新订单>
 */

public class OrderNewActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets this to null, which is how a repeated unbind
     * is detected.
     */
    private OrderNewActivity target;
    /**
     * Views holding a click listener, kept so unbind can remove the listener; four of them have no
     * matching field on the activity.
     */
    private View viewStrollCoil;
    private View viewOrderNewBack;
    private View viewOrderNewSliding;
    private View viewSlidingOrderNew0;
    private View viewSlidingOrderNew1;

    @UiThread
    public OrderNewActivity_ViewBinding(OrderNewActivity target) {
        // The decor view only holds the screen's views once the content layout is set, so this
        // must run after that; a required lookup that finds no view throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderNewActivity_ViewBinding(OrderNewActivity target, View source) {
        this.target = target;

        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
        target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
        target.linSliding = Utils.findRequiredViewAsType(source, R.id.linSlidingRight, "field 'linSliding'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvSlidingOrderNew, "field 'recyclerView'", RecyclerView.class);
        target.et0 = Utils.findRequiredViewAsType(source, R.id.etSlidingOrderNew0, "field 'et0'", EditText.class);
        target.et1 = Utils.findRequiredViewAsType(source, R.id.etSlidingOrderNew1, "field 'et1'", EditText.class);
        // Looked up once and used twice: cast to Button for the activity field and kept as the
        // listener holder.
        View view1 = Utils.findRequiredView(source, R.id.btn_stroll_coil, "field 'btnStrollCoil' and method 'onClick'");
        target.btnStrollCoil = Utils.castView(view1, R.id.btn_stroll_coil, "field 'btnStrollCoil'", Button.class);
        viewStrollCoil = view1;
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, so a rapid double tap calls onClick only once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        //无网络连接界面
        target.noNetWorkView = Utils.findRequiredView(source, R.id.no_network_view, "field 'noNetWorkView'");

        // This view and the next three are bound only for clicks; each passes itself to
        // target.onClick, so the handler receives the clicked view.
        viewOrderNewBack = Utils.findRequiredView(source, R.id.ivOrderNewBack, "method 'onClick'");
        viewOrderNewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewOrderNewSliding = Utils.findRequiredView(source, R.id.tvOrderNewSliding, "method 'onClick'");
        viewOrderNewSliding.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewSlidingOrderNew0 = Utils.findRequiredView(source, R.id.butSlidingOrderNew0, "method 'onClick'");
        viewSlidingOrderNew0.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewSlidingOrderNew1 = Utils.findRequiredView(source, R.id.butSlidingOrderNew1, "method 'onClick'");
        viewSlidingOrderNew1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderNewActivity target = this.target;
        // A second unbind fails here instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.drawerLayout = null;
        target.lRecyclerView = null;
        target.mEmptyView = null;
        target.tvEmpty = null;
        target.linSliding = null;
        target.recyclerView = null;
        target.et0 = null;
        target.et1 = null;
        target.btnStrollCoil = null;
        target.noNetWorkView = null;
        // Each listener captures the activity, so detaching it keeps the views from holding on to
        // the activity after unbind.
        viewStrollCoil.setOnClickListener(null);
        viewStrollCoil = null;

        viewOrderNewBack.setOnClickListener(null);
        viewOrderNewBack = null;

        viewOrderNewSliding.setOnClickListener(null);
        viewOrderNewSliding = null;

        viewSlidingOrderNew0.setOnClickListener(null);
        viewSlidingOrderNew0 = null;

        viewSlidingOrderNew1.setOnClickListener(null);
        viewSlidingOrderNew1 = null;
    }
}
