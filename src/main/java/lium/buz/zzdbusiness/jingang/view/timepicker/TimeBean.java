/*
 * Wraps one picker label string that the wheel shows unchanged, so any formatting such as a
 * trailing space comes from the caller.
 */
package lium.buz.zzdbusiness.jingang.view.timepicker;

/**
 * A day entry of the time picker, e.g. "05月20日 ".
 */
public class TimeBean implements IPickerViewData {
    private final String time;

    public TimeBean(String time) {
        this.time = time;
    }

    @Override
    public String getPickerViewText() {
        return time;
    }
}
