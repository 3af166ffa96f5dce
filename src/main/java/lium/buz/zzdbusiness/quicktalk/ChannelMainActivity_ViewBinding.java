/*
 * Connects ChannelMainActivity to its layout. It finds the two tab icons and the two tab labels
 * and stores them in the activity's fields. It also routes clicks on the home and mine tab
 * containers to the activity's onClick through debouncing listeners. unbind reverses all of this
 * and may run only once.
 */
package lium.buz.zzdbusiness.quicktalk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lium.buz.zzdbusiness.R;

public class ChannelMainActivity_ViewBinding implements Unbinder {
    private ChannelMainActivity target;

    private View homeLayoutView;
    private View mineLayoutView;

    @UiThread
    public ChannelMainActivity_ViewBinding(ChannelMainActivity target) {
        // With only the activity given, view lookups start from its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChannelMainActivity_ViewBinding(final ChannelMainActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view is of the wrong type; the
        // quoted text names the field in that error.
        target.mHomeView = Utils.findRequiredViewAsType(source, R.id.home_image_view, "field 'mHomeView'", ImageView.class);
        target.home_text_view = Utils.findRequiredViewAsType(source, R.id.home_text_view, "field 'home_text_view'", TextView.class);
        target.mMineView = Utils.findRequiredViewAsType(source, R.id.mine_image_view, "field 'mMineView'", ImageView.class);
        target.mine_text_view = Utils.findRequiredViewAsType(source, R.id.mine_text_view, "field 'mine_text_view'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.home_layout_view, "method 'onClick'");
        homeLayoutView = view;
        // The debouncing listener suppresses rapid repeat clicks before delegating to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_layout_view, "method 'onClick'");
        mineLayoutView = view;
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
        ChannelMainActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHomeView = null;
        target.home_text_view = null;
        target.mMineView = null;
        target.mine_text_view = null;


        // Detaching the listeners drops their references to the activity, so the views no longer
        // hold it.
        homeLayoutView.setOnClickListener(null);
        homeLayoutView = null;
        mineLayoutView.setOnClickListener(null);
        mineLayoutView = null;
    }
}
