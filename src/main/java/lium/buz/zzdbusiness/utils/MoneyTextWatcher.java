/*
 * Corrects the amount field only in afterTextChanged; the other two TextWatcher callbacks are
 * empty. Each call applies at most one fix, picked in this order: add a leading zero, cut extra
 * decimals, then cut the digits after a leading zero.
 */
package lium.buz.zzdbusiness.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an amount field a valid money value while typing, by the rules of
 * MoneyFormat.setPricePoint: at most two digits after the point, a lone "." becomes "0.", and a
 * leading 0 may only be followed by the point ("05" is cut back to "0").
 */
public class MoneyTextWatcher implements TextWatcher {

    /**
     * editText is the field this watcher is added to; the edits go through the Editable it hands
     * to afterTextChanged.
     */
    public MoneyTextWatcher(EditText editText) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Each edit below changes s, which calls this again with the corrected text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int point = text.indexOf('.');
        // Example: ".5" has its point at index 0 and becomes "0.5".
        if (point == 0) {
            s.insert(0, "0");
        } else if (point > 0 && text.length() - point - 1 > 2) {
            s.delete(point + 3, text.length());
        } else if (text.length() > 1 && text.charAt(0) == '0' && text.charAt(1) != '.') {
            s.delete(1, text.length());
        }
    }
}
