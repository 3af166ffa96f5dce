/*
 * Attaches a TextWatcher that keeps an EditText in a money format with at most two decimals. On
 * every edit it cuts extra decimals, turns a lone "." into "0.", and resets a leading 0 that is
 * not followed by a dot. Each correction calls setText, which runs the watcher again on the
 * corrected text.
 */
package lium.buz.zzdbusiness.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class MoneyFormat {

    /**
     * 设置editText输入框 只能输入小数点后2位的金额
     */
    public static void setPricePoint(final EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                //删除“.”后面超过2位后的数据
                if (s.toString().contains(".")) {
                    // For "12.345": length 6, dot at index 2, 6 - 1 - 2 = 3 > 2. The text is cut
                    // to indexOf + 3 = 5 characters, giving "12.34".
                    if (((s.length() - 1) - s.toString().indexOf(".")) > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                //如果"."在起始位置,则起始位置自动补0
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                //如果起始位置为0,且第二位跟的不是".",则无法后续输入
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // For "05" the text resets to "0" with the cursor at 1. "0.5" passes
                    // unchanged.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText( s.subSequence(0, 1) );
                        editText.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
