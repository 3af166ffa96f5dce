/*
 * Lets picker items supply their own wheel label instead of toString.
 */
package lium.buz.zzdbusiness.jingang.view.timepicker;

/**
 * An item of a picker wheel; the wheel shows getPickerViewText.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
