/*
 * Binds the fifteen views of the listening-settings screen to the activity's fields and clears
 * them again. The one-argument constructor roots the lookups at the window's decor view and calls
 * the two-argument constructor. That constructor finds each view by id, checks its type and stores
 * it on the activity. Only fields are bound here; the activity attaches its own listeners. unbind
 * nulls every bound field and may run only once.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lium.buz.zzdbusiness.R;

public class OrderReceivingSettingsActivity_ViewBinding implements Unbinder {

    /**
     * Activity being bound; unbind sets this to null to mark the bindings as cleared.
     */
    private OrderReceivingSettingsActivity target;

    @UiThread
    public OrderReceivingSettingsActivity_ViewBinding(OrderReceivingSettingsActivity target) {
        // Needs the content layout already set, since the lookups search the decor view.
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public OrderReceivingSettingsActivity_ViewBinding(OrderReceivingSettingsActivity target, View source) {
        this.target = target;
        // Each required lookup throws when the id is missing or the view is not of the stated
        // class, naming the field in the message. A layout change therefore fails at bind time
        // instead of leaving a null field to fail later.
        target.seekBar = Utils.findRequiredViewAsType(source,R.id.seekBar,"field 'seekBar'", SeekBar.class);
        target.tvSeekDistance = Utils.findRequiredViewAsType(source,R.id.tv_sk_distance,"field 'tvSeekDistance'", TextView.class);
        target.seekLayout = Utils.findRequiredViewAsType(source,R.id.seekLayout,"field 'seekLayout'", LinearLayout.class);
        target.tvStartDistance = Utils.findRequiredViewAsType(source,R.id.tv_start_distance,"field 'tvStartDistance'", TextView.class);
        target.tvEndDistance = Utils.findRequiredViewAsType(source,R.id.tv_end_distance,"field 'tvEndDistance'", TextView.class);
        target.swChangeCarpoolingOrder = Utils.findRequiredViewAsType(source,R.id.sw_change_carpooling_order,"field 'swChangeCarpoolingOrder'", Switch.class);
        target.swChangeDrivingothersOrder = Utils.findRequiredViewAsType(source,R.id.sw_change_drivingothers_order,"field 'swChangeDrivingothersOrder'", Switch.class);
        target.swChangeTaxiOrder = Utils.findRequiredViewAsType(source, R.id.sw_change_taxi_order, "field 'swChangeTaxiOrder'", Switch.class);
        target.cdViewTaxi = Utils.findRequiredViewAsType(source, R.id.cdView_taxi, "field 'cdViewTaxi'", CardView.class);
        target.cdViewCarpooling = Utils.findRequiredViewAsType(source,R.id.cdView_carpooling,"field 'cdViewCarpooling'", CardView.class);
        target.cdViewDrivingothers = Utils.findRequiredViewAsType(source,R.id.cdView_drivingothers,"field 'cdViewDrivingothers'", CardView.class);
        target.swChangeSuperquotientOrder = Utils.findRequiredViewAsType(source, R.id.sw_change_Superquotient_order, "field 'swChangeSuperquotientOrder'", Switch.class);
        target.cdViewSuperquotient = Utils.findRequiredViewAsType(source, R.id.cdView_Superquotient, "field 'cdViewSuperquotient'", CardView.class);
        target.swChangeRunningRrrands = Utils.findRequiredViewAsType(source, R.id.sw_change_RunningRrrands, "field 'swChangeRunningRrrands'", Switch.class);
        target.cdViewRunningRrrands = Utils.findRequiredViewAsType(source,R.id.cdView_RunningRrrands,"field 'cdViewRunningRrrands'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderReceivingSettingsActivity target = this.target;
        // Fails on a second call because the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views; any of these fields
        // read after unbind is null.
        target.seekBar = null;
        target.tvSeekDistance = null;
        target.seekLayout = null;
        target.tvStartDistance = null;
        target.tvEndDistance = null;
        target.swChangeCarpoolingOrder = null;
        target.swChangeDrivingothersOrder = null;
        target.swChangeTaxiOrder = null;
        target.cdViewTaxi = null;
        target.cdViewCarpooling = null;
        target.cdViewDrivingothers = null;
        target.swChangeSuperquotientOrder = null;
        target.cdViewSuperquotient = null;
        target.swChangeRunningRrrands = null;
        target.cdViewRunningRrrands = null;
    }
}
