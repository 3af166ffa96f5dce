/*
 * Holds a fixed string that a picker wheel shows as the item's label through IPickerViewData.
 */
package lium.buz.zzdbusiness.jingang.view.timepicker;

public class PickerViewData implements IPickerViewData {
    private final String content;

    public PickerViewData(String content) {
        this.content = content;
    }

    @Override
    public String getPickerViewText() {
        return content;
    }
}
