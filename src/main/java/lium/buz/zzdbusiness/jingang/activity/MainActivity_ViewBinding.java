/*
 * Connects MainActivity's view fields and click handling to a layout. The two-argument constructor
 * looks up each view by resource id under a source view and stores it in the activity's fields.
 * For clickable views it attaches a debouncing listener that forwards the click to the single
 * target.onClick(View), which must tell the views apart by itself. Each view given a listener is
 * also kept in a private field of this binding, so unbind can detach the listener later.
 * Construction has to happen on the UI thread after the activity's layout exists, and unbind may
 * run only once; after it, every activity field this binding set is null.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.view.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity between binding and unbind; unbind sets it to null, and a null value
     * marks the binding as already released.
     */
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Binds against the window's decor view, so the lookups cover the whole window hierarchy,
        // drawer included. The activity's content view must already be set, or the first required
        // lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // The lookup follows the id deawerLayout, not the field name drawerLayout. Renaming the
        // field alone leaves the binding working, while changing the layout id breaks it.
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.deawerLayout, "field 'drawerLayout'", DrawerLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.noScrollViewPage = Utils.findRequiredViewAsType(source, R.id.noScrollViewPage, "field 'noScrollViewPage'", NoScrollViewPager.class);
        target.flMainBottom = Utils.findRequiredViewAsType(source, R.id.flMainBottom, "field 'flMainBottom'", FrameLayout.class);
        target.qivHead = Utils.findRequiredViewAsType(source, R.id.qivMainHead, "field 'qivHead'", QMUIRadiusImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvMainName, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvMainPhone, "field 'tvPhone'", TextView.class);
        // This variable is reused for each view that needs both a field and a listener. The
        // untyped view is fetched first, then cast for the activity field, then kept raw for
        // unbind.
        View view;
        // The description names both the field and the method, so the error for a missing view
        // shows both uses.
        view = Utils.findRequiredView(source, R.id.tvMainAut, "field 'tvAut' and method 'onClick'");
        target.tvAut = Utils.castView(view, R.id.tvMainAut, "field 'tvAut'", TextView.class);
        // Stored here so unbind can clear the listener through this binding's own reference,
        // because unbind nulls the activity's fields first.
        tvAutView = view;
        // DebouncingOnClickListener drops further clicks until its re-enable runs as a later
        // main-thread message, so a fast double tap reaches onClick once. Every listener in this
        // constructor calls the same target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, the same object kept in the matching private field, so
                // the activity can branch on its id.
                target.onClick(p0);
            }
        });
        // Like linMainSliding31 just below, this id gets both an activity field and a listener,
        // while the other linMainSliding ids further down get only listeners.
        view = Utils.findRequiredView(source, R.id.linMainSliding3, "field 'linWallet' and method 'onClick'");
        target.linWallet = Utils.castView(view, R.id.linMainSliding3, "field 'linWallet'", LinearLayout.class);
        linWalletView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linMainSliding31, "field 'linCoupon' and method 'onClick'");
        target.linCoupon = Utils.castView(view, R.id.linMainSliding31, "field 'linCoupon'", LinearLayout.class);
        linCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tvAudio gets no listener here; clicks in that area are wired through flAudio further
        // down.
        target.tvAudio = Utils.findRequiredViewAsType(source, R.id.tvAudio, "field 'tvAudio'", TextView.class);
        view = Utils.findRequiredView(source, R.id.left_img, "field 'ivLeft' and method 'onClick'");
        target.ivLeft = Utils.castView(view, R.id.left_img, "field 'ivLeft'", ImageView.class);
        leftImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvMainGuide = Utils.findRequiredViewAsType(source, R.id.tvMainGuide, "field 'tvMainGuide'", TextView.class);
        target.linMain = Utils.findRequiredViewAsType(source, R.id.linMain, "field 'linMain'", LinearLayout.class);
        target.linLife = Utils.findRequiredViewAsType(source, R.id.linMainLife, "field 'linLife'", LinearLayout.class);
        target.tvHxNum = Utils.findRequiredViewAsType(source, R.id.tvMainHXNum, "field 'tvHxNum'", TextView.class);
        target.ivRemind = Utils.findRequiredViewAsType(source, R.id.ivRemind, "field 'ivRemind'", ImageView.class);
        target.ivRemind_slide = Utils.findRequiredViewAsType(source, R.id.ivRemind_slide, "field 'ivRemind_slide'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.right_bar, "field 'right_bar' and method 'onClick'");
        // right_bar is cast to RelativeLayout; if the layout gives this id another view class,
        // castView throws during binding.
        target.right_bar = Utils.castView(view, R.id.right_bar, "field 'right_bar'", RelativeLayout.class);
        rightBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tl_switch_fragment = Utils.findRequiredViewAsType(source, R.id.tl_switch_fragment, "field 'tl_switch_fragment'", CommonTabLayout.class);
        // From here on, views are bound only for clicks. The activity holds no field for them, so
        // the description names just the method, and the raw view lives only in this binding.
        view = Utils.findRequiredView(source, R.id.tvMainTingdan, "method 'onClick'");
        tvTingdanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMainHuodong, "method 'onClick'");
        tvHuodongView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.flAudio, "method 'onClick'");
        flAudioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linMainSliding0, "method 'onClick'");
        linSliding0View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linMainSliding1, "method 'onClick'");
        linSliding1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linMainSliding2, "method 'onClick'");
        linSliding2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linMainSliding4, "method 'onClick'");
        linSliding4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linMainSliding5, "method 'onClick'");
        linSliding5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linMainSliding6, "method 'onClick'");
        linSliding6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMainRebate, "method 'onClick'");
        tvRebateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linMainSliding7, "method 'onClick'");
        linSliding7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMain0, "method 'onClick'");
        tvMain0View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMain1, "method 'onClick'");
        tvMain1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMain2, "method 'onClick'");
        tvMain2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.butMainOut, "method 'onClick'");
        butMainOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linMainRank, "method 'onClick'");
        linRankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linMainJianjie, "method 'onClick'");
        linJianjieView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMainHx, "method 'onClick'");
        tvHxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMainInvite, "method 'onClick'");
        tvInviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivMainSafe, "method 'onClick'");
        ivSafeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMainFind, "method 'onClick'");
        tvFindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMainHuodong1, "method 'onClick'");
        tvHuodong1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivMainScanning, "method 'onClick'");
        ivScanningView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linMainSliding_setting, "method 'onClick'");
        linSettingView = view;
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
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls exactly the twenty activity fields the constructor set. Any field added to the
        // constructor needs a matching line here, or the activity keeps a view reference after
        // unbind.
        target.drawerLayout = null;
        target.tabLayout = null;
        target.noScrollViewPage = null;
        target.flMainBottom = null;
        target.qivHead = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvAut = null;
        target.linWallet = null;
        target.linCoupon = null;
        target.tvAudio = null;
        target.ivLeft = null;
        target.tvMainGuide = null;
        target.linMain = null;
        target.linLife = null;
        target.tvHxNum = null;
        target.ivRemind = null;
        target.ivRemind_slide = null;
        target.right_bar = null;
        target.tl_switch_fragment = null;

        // Each listener is an anonymous class that captures the final target parameter. Detaching
        // the listeners removes the views' references to the activity, and each private view field
        // is then nulled.
        tvAutView.setOnClickListener(null);
        tvAutView = null;
        linWalletView.setOnClickListener(null);
        linWalletView = null;
        linCouponView.setOnClickListener(null);
        linCouponView = null;
        leftImgView.setOnClickListener(null);
        leftImgView = null;
        rightBarView.setOnClickListener(null);
        rightBarView = null;
        tvTingdanView.setOnClickListener(null);
        tvTingdanView = null;
        tvHuodongView.setOnClickListener(null);
        tvHuodongView = null;
        flAudioView.setOnClickListener(null);
        flAudioView = null;
        linSliding0View.setOnClickListener(null);
        linSliding0View = null;
        linSliding1View.setOnClickListener(null);
        linSliding1View = null;
        linSliding2View.setOnClickListener(null);
        linSliding2View = null;
        linSliding4View.setOnClickListener(null);
        linSliding4View = null;
        linSliding5View.setOnClickListener(null);
        linSliding5View = null;
        linSliding6View.setOnClickListener(null);
        linSliding6View = null;
        tvRebateView.setOnClickListener(null);
        tvRebateView = null;
        linSliding7View.setOnClickListener(null);
        linSliding7View = null;
        tvMain0View.setOnClickListener(null);
        tvMain0View = null;
        tvMain1View.setOnClickListener(null);
        tvMain1View = null;
        tvMain2View.setOnClickListener(null);
        tvMain2View = null;
        butMainOutView.setOnClickListener(null);
        butMainOutView = null;
        linRankView.setOnClickListener(null);
        linRankView = null;
        linJianjieView.setOnClickListener(null);
        linJianjieView = null;
        tvHxView.setOnClickListener(null);
        tvHxView = null;
        tvInviteView.setOnClickListener(null);
        tvInviteView = null;
        ivSafeView.setOnClickListener(null);
        ivSafeView = null;
        tvFindView.setOnClickListener(null);
        tvFindView = null;
        tvHuodong1View.setOnClickListener(null);
        tvHuodong1View = null;
        ivScanningView.setOnClickListener(null);
        ivScanningView = null;
        linSettingView.setOnClickListener(null);
        linSettingView = null;
    }

    /**
     * Raw views kept only so unbind can detach their listeners. They are set in the constructor
     * and nulled in unbind, so they are non-null only between the two.
     */
    private View tvAutView;
    private View linWalletView;
    private View linCouponView;
    private View leftImgView;
    private View rightBarView;
    private View tvTingdanView;
    private View tvHuodongView;
    private View flAudioView;
    private View linSliding0View;
    private View linSliding1View;
    private View linSliding2View;
    private View linSliding4View;
    private View linSliding5View;
    private View linSliding6View;
    private View tvRebateView;
    private View linSliding7View;
    private View tvMain0View;
    private View tvMain1View;
    private View tvMain2View;
    private View butMainOutView;
    private View linRankView;
    private View linJianjieView;
    private View tvHxView;
    private View tvInviteView;
    private View ivSafeView;
    private View tvFindView;
    private View tvHuodong1View;
    private View ivScanningView;
    private View linSettingView;
}
