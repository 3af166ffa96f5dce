/*
 * An edit field that rewrites its own text after every change. afterTextChanged passes the text
 * through format and, when the result differs, replaces the text and puts the cursor back after as
 * many digits as stood before it. The length filter of 13 allows the 11 digits plus two spaces.
 */
package lium.buz.zzdbusiness.jingang.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Phone number field that groups the 11 digits as "138 1234 5678" while typing; callers strip the
 * spaces when reading it.
 */
public class PhoneEditText extends AppCompatEditText {

    public PhoneEditText(Context context) {
        this(context, null);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String formatted = format(s.toString());
                // The text is replaced only when it differs; the replace calls afterTextChanged
                // again, which then finds the text already formatted and stops.
                if (!formatted.contentEquals(s)) {
                    // Keep the cursor behind the same number of digits.
                    int digitsBefore = s.subSequence(0, getSelectionEnd()).toString().replace(" ", "").length();
                    s.replace(0, s.length(), formatted);
                    int cursor = 0;
                    // Walks the new text until that many digits have passed: typing 4 after "138"
                    // gives "1384" with 4 digits before the cursor, so the cursor lands after "138
                    // 4", at 5.
                    for (int digits = 0; cursor < formatted.length() && digits < digitsBefore; cursor++) {
                        if (formatted.charAt(cursor) != ' ') {
                            digits++;
                        }
                    }
                    setSelection(cursor);
                }
            }
        });
    }

    /**
     * Digits only, a space after the 3rd and the 7th: "13812345678" gives "138 1234 5678".
     */
    private static String format(String text) {
        // Every non-digit, including pasted dashes and the old spaces, is dropped before the
        // spaces are put back.
        String digits = text.replaceAll("[^0-9]", "");
        StringBuilder sb = new StringBuilder();
        // Digits past the 11th are dropped, for example from a pasted 12-digit number.
        for (int i = 0; i < digits.length() && i < 11; i++) {
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }
}
