/*
 * Wraps a list as the text source a WheelView draws, one string per position.
 */
package lium.buz.zzdbusiness.jingang.view.timepicker;

import java.util.List;

/**
 * The items of a WheelView; an IPickerViewData shows its picker text, anything else its
 * toString.
 */
public class ArrayWheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    int getItemsCount() {
        // A null list counts as empty, so the WheelView draws no items and refuses touches.
        return items == null ? 0 : items.size();
    }

    String getItemText(int index) {
        T item = items.get(index);
        return item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
    }
}
