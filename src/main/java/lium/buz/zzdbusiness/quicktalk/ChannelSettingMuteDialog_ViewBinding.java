/*
 * Connects ChannelSettingMuteDialog to its inflated layout. The constructor looks up the four
 * wheel views by id into the dialog's fields, and it attaches debounced click listeners to the
 * cancel and confirm views. Both listeners forward to the dialog's single onClick, which tells
 * them apart by view id. unbind reverses all of this exactly once: it clears the target, nulls the
 * fields, detaches both listeners, and throws if called again.
 */
package lium.buz.zzdbusiness.quicktalk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.view.timepicker.WheelView;

public class ChannelSettingMuteDialog_ViewBinding implements Unbinder {
    private ChannelSettingMuteDialog target;

    /**
     * Both clickable views are kept so unbind can remove their listeners later.
     */
    private View view7f09053d;
    private View view7f09054c;

    @UiThread
    public ChannelSettingMuteDialog_ViewBinding(ChannelSettingMuteDialog target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type makes this lookup fail at once. The quoted text
        // names the field in that failure.
        target.wheelHourStart = Utils.findRequiredViewAsType(source, R.id.wheel_hour_start, "field 'wheelHourStart'", WheelView.class);
        target.wheelMinutStart = Utils.findRequiredViewAsType(source, R.id.wheel_minut_start, "field 'wheelMinutStart'", WheelView.class);
        target.wheelHourStop = Utils.findRequiredViewAsType(source, R.id.wheel_hour_stop, "field 'wheelHourStop'", WheelView.class);
        target.wheelMinutStop = Utils.findRequiredViewAsType(source, R.id.wheel_minut_stop, "field 'wheelMinutStop'", WheelView.class);
        view7f09053d = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClick'");
        // ButterKnife's debouncing listener suppresses rapid repeat clicks, so one tap cannot
        // confirm twice.
        view7f09053d.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view7f09054c = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onClick'");
        view7f09054c.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChannelSettingMuteDialog target = this.target;
        // Clearing target first lets this check reject a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wheelHourStart = null;
        target.wheelMinutStart = null;
        target.wheelHourStop = null;
        target.wheelMinutStop = null;

        view7f09053d.setOnClickListener(null);
        view7f09053d = null;
        view7f09054c.setOnClickListener(null);
        view7f09054c = null;
    }
}
