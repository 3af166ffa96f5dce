/*
 * Shows a dialog where the user picks a start time and a stop time of day on four wheels, one for
 * hours and one for minutes of each time, and returns them as zero-padded "HH:mm" strings. The
 * callback comes from the three-argument constructor or from setListener. onCreateView turns any
 * incoming "H:m" strings into wheel positions, and each wheel's selection listener keeps its index
 * field up to date. Confirm formats the four indices, passes them to the callback, then dismisses;
 * cancel only dismisses. Views are bound in onCreateView and released in onDestroyView.
 */
package lium.buz.zzdbusiness.quicktalk;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.view.timepicker.ArrayWheelAdapter;
import lium.buz.zzdbusiness.jingang.view.timepicker.WheelView;

/**
 * 频道设置：免打扰设置
 */
public class ChannelSettingMuteDialog extends DialogFragment {

    @BindView(R.id.wheel_hour_start)
    WheelView wheelHourStart;
    @BindView(R.id.wheel_minut_start)
    WheelView wheelMinutStart;
    @BindView(R.id.wheel_hour_stop)
    WheelView wheelHourStop;
    @BindView(R.id.wheel_minut_stop)
    WheelView wheelMinutStop;

    private Unbinder unbinder;

    /**
     * Each index is also the time value itself, because wheel item i shows i zero-padded. An index
     * stays 0 (00:00) when no time was passed in.
     */
    private int startHourIndex  = 0;
    private int startMinutIndex = 0;
    private int stopHourIndex   = 0;
    private int stopMinutIndex  = 0;

    private ArrayList<String> hourList  = new ArrayList<>();
    private ArrayList<String> minutList = new ArrayList<>();

    private String startTime;
    private String stopTime;

    private OnClickListener mListener;


    /**
     * A fragment recreated by the framework goes through this constructor, so the times and the
     * listener stay null unless setListener is called.
     */
    public ChannelSettingMuteDialog() {
    }

    @SuppressLint("ValidFragment")
    public ChannelSettingMuteDialog(String startTime, String stopTime, OnClickListener mListener) {
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.mListener = mListener;
    }


    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        // Returning true consumes every back-key event, so the back key never closes the dialog. A
        // touch outside it still does.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> (keyCode == KeyEvent.KEYCODE_BACK));

        View root = inflater.inflate(R.layout.dialog_channel_setting_mute, container, false);
        unbinder = ButterKnife.bind(this, root);
        // The lists are rebuilt each time the view is created, replacing the empty lists from the
        // field initialisers.
        hourList = getHourList();
        minutList = getMinutList();

        if (startTime != null && !startTime.isEmpty()) {
            // Expects an hour, a colon and a minute. For example, "08:30" gives "08" → 8 before
            // the colon and "30" → 30 after it, which select wheel items 8 and 30.
            startHourIndex = Integer.parseInt(startTime.substring(0, startTime.indexOf(":")));
            startMinutIndex = Integer.parseInt(startTime.substring(startTime.indexOf(":") + 1));
        }
        if (stopTime != null && !stopTime.isEmpty()) {
            stopHourIndex = Integer.parseInt(stopTime.substring(0, stopTime.indexOf(":")));
            stopMinutIndex = Integer.parseInt(stopTime.substring(stopTime.indexOf(":") + 1));
        }

        wheelHourStart.setAdapter(new ArrayWheelAdapter<>(hourList));
        wheelHourStart.setCurrentItem(startHourIndex);
        // Keeping the index current on every scroll lets confirm read the last selection from the
        // fields without querying the wheel.
        wheelHourStart.setOnItemSelectedListener(index -> this.startHourIndex = index);

        wheelMinutStart.setAdapter(new ArrayWheelAdapter<>(minutList));
        wheelMinutStart.setCurrentItem(startMinutIndex);
        wheelMinutStart.setOnItemSelectedListener(index -> this.startMinutIndex = index);

        wheelHourStop.setAdapter(new ArrayWheelAdapter<>(hourList));
        wheelHourStop.setCurrentItem(stopHourIndex);
        wheelHourStop.setOnItemSelectedListener(index -> this.stopHourIndex = index);

        wheelMinutStop.setAdapter(new ArrayWheelAdapter<>(minutList));
        wheelMinutStop.setCurrentItem(stopMinutIndex);
        wheelMinutStop.setOnItemSelectedListener(index -> this.stopMinutIndex = index);

        return root;
    }


    @OnClick({R.id.tvCancel, R.id.tvConfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                dismiss();
                break;

            case R.id.tvConfirm:
                if (mListener != null) {
                    // Indices 22 and 5 format to "22:05". With no listener nothing is formatted,
                    // and confirm only dismisses.
                    startTime = String.format("%02d:%02d", startHourIndex, startMinutIndex);
                    stopTime = String.format("%02d:%02d", stopHourIndex, stopMinutIndex);
                    mListener.onConfirm(startTime, stopTime);
                }
                dismiss();
                break;
        }
    }

    /**
     * Builds 24 entries, "00" to "23". Position i holds hour i, which is why indices and hour
     * values coincide.
     */
    public ArrayList<String> getHourList() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            list.add((i < 10 ? "0" : "") + i);
        }
        return list;
    }

    /**
     * Builds 60 entries, "00" to "59", with position equal to minute.
     */
    public ArrayList<String> getMinutList() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            list.add((i < 10 ? "0" : "") + i);
        }
        return list;
    }


    public interface OnClickListener {
        void onConfirm(String startTime, String stopTime);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the wheel fields and detaches the button listeners. The binding throws
        // if it is asked to unbind twice.
        unbinder.unbind();
    }

}
