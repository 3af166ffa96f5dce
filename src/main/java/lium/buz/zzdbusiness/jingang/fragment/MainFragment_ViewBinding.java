/*
 * Connects a MainFragment to its inflated view tree. The constructor looks up ten views by id and
 * stores them in the fragment's fields. It then finds every id in CLICK_IDS and attaches a
 * debouncing listener that forwards to target.onClick, keeping each such view in clickViews so
 * unbind can detach it later. unbind may run at most once after the constructor: it clears the
 * fragment's fields and the listeners, and a second call throws.
 */
package lium.buz.zzdbusiness.jingang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import lium.buz.zzdbusiness.R;
import pl.droidsonroids.gif.GifImageView;

/**
 * Binds MainFragment's @BindView fields and routes its @OnClick views to onClick, as ButterKnife's
 * generated bindings do.
 */
public class MainFragment_ViewBinding implements Unbinder {
    /**
     * Every id here routes to MainFragment.onClick; ivMainOrder, rlChannel and ivHomeCarStatus are
     * also bound as fields in the constructor, so one view can be both a field and a click source.
     * Each id must exist in the layout, as findRequiredView throws on a missing one.
     */
    private static final int[] CLICK_IDS = {R.id.ivHomeSafe,
            R.id.tvMainDriver0, R.id.tvMainDriver1, R.id.tvMainDriver1_NEW, R.id.tvMainDriver2, R.id.tvMainDriver3,
            R.id.tvMainSc0, R.id.tvMainSc1, R.id.tvMainSc2, R.id.tvMainSc3,
            R.id.tvMainPt0, R.id.tvMainPt1, R.id.tvMainPt2, R.id.tvMainPt3, R.id.ivHomeCarStatus,
            R.id.rlChannel,
            R.id.linMainRank, R.id.linMainComment, R.id.ivMainOrder};

    private MainFragment target;
    /**
     * Keeps every view given a listener, so unbind can still reach them after target is set to
     * null.
     */
    private final List<View> clickViews = new ArrayList<>();

    @UiThread
    public MainFragment_ViewBinding(final MainFragment target, View source) {
        this.target = target;
        // These are required lookups: a missing id or a view of another class makes ButterKnife
        // throw, so the layout and the field types must agree.
        target.ivOrder = Utils.findRequiredViewAsType(source, R.id.ivMainOrder, "field 'ivOrder'", ImageView.class);
        target.linDriver = Utils.findRequiredViewAsType(source, R.id.linMainDriver, "field 'linDriver'", LinearLayout.class);
        target.linPt = Utils.findRequiredViewAsType(source, R.id.linMainPt, "field 'linPt'", LinearLayout.class);
        target.linSc = Utils.findRequiredViewAsType(source, R.id.linMainSc, "field 'linSc'", LinearLayout.class);
        target.ivHomeCarStatus = Utils.findRequiredViewAsType(source, R.id.ivHomeCarStatus, "field 'ivHomeCarStatus'", ImageView.class);
        target.tvMainDriver2 = Utils.findRequiredViewAsType(source, R.id.tvMainDriver2, "field 'tvMainDriver2'", TextView.class);
        target.tvGains = Utils.findRequiredViewAsType(source, R.id.tvMainGains, "field 'tvGains'", TextView.class);
        target.tvTodayAreaOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_today_area_order_num, "field 'tvTodayAreaOrderNum'", TextView.class);
        target.rlChannel = Utils.findRequiredViewAsType(source, R.id.rlChannel, "field 'rlChannel'", RelativeLayout.class);
        target.ivChannelGif = Utils.findRequiredViewAsType(source, R.id.ivChannelGif, "field 'ivChannelGif'", GifImageView.class);
        for (int id : CLICK_IDS) {
            View view = Utils.findRequiredView(source, id, "method 'onClick'");
            // The debouncing listener lets one click through and ignores clicks that follow too
            // quickly, so a rapid double tap reaches onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // This target is the constructor parameter, not the field, so a click arriving
                    // after unbind would still reach the fragment; unbind prevents that by
                    // removing the listeners.
                    target.onClick(p0);
                }
            });
            clickViews.add(view);
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        MainFragment target = this.target;
        // A second unbind fails loudly instead of clearing the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the field first is what marks the binding as cleared for any later call.
        this.target = null;
        target.ivOrder = null;
        target.linDriver = null;
        target.linPt = null;
        target.linSc = null;
        target.ivHomeCarStatus = null;
        target.tvMainDriver2 = null;
        target.tvGains = null;
        target.tvTodayAreaOrderNum = null;
        target.rlChannel = null;
        target.ivChannelGif = null;
        // Removing the listeners drops the anonymous classes that hold the fragment, so the views
        // no longer keep it reachable.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews.clear();
    }
}
