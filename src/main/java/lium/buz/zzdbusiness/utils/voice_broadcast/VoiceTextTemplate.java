/*
 * Turns an amount and its surrounding phrases into an ordered list of tokens for voice broadcast:
 * optional start, the amount, optional unit, optional end. The amount is either read character by
 * character or converted by MoneyUtils.readInt into Chinese numerals. Place characters in those
 * numerals are mapped to English token names such as ten or hundred, and a decimal point becomes
 * the token dot.
 */
package lium.buz.zzdbusiness.utils.voice_broadcast;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import lium.buz.zzdbusiness.utils.voice_broadcast.util.MoneyUtils;

public class VoiceTextTemplate {

    public static List<String> genVoiceList(VoiceBuilder builder) {

        List<String> result = new ArrayList<>();

        String start = builder.getStart();
        String money = builder.getMoney();
        String unit = builder.getUnit();
        String end = builder.getEnd();
        boolean isCheckNum = builder.isCheckNum();

        // An empty amount yields an empty list, even when start, unit or end are set.
        if (TextUtils.isEmpty(money)) {
            return result;
        }

        if (!TextUtils.isEmpty(start)) {
            result.add(start);
        }

        if (!TextUtils.isEmpty(money)) {
            // The check-num flag picks plain per-character reading over the place-value reading.
            if (isCheckNum) {
                result.addAll(createReadableNumList(money));
            } else {
                result.addAll(genReadableMoney(money));
            }
        }

        if (!TextUtils.isEmpty(unit)) {
            result.add(unit);
        }

        if (!TextUtils.isEmpty(end)) {
            result.add(end);
        }

        return result;
    }

    /**
     * 将金额拆分为整数部分的读法，若小数部分不是"00"，再加上"dot"和逐位的小数
     */
    public static List<String> genReadableMoney(String money) {

        List<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(money)) {
            return result;
        }
        // Only the first two split pieces are used; for example, "12.50" gives the integer part
        // "12" and the decimal part "50".
        if (money.contains(".")) {
            // 有小数点
            String int_str = money.split("\\.")[0];
            String decimal_str = money.split("\\.")[1];

            List<String> int_list = readIntPart(int_str);
            List<String> decimal_list = readDecimalPart(decimal_str);

            result.addAll(int_list);
            if (!decimal_list.isEmpty()) {
                result.add("dot");
                result.addAll(decimal_list);
            }
        } else {
            // 没有小数点
            result.addAll(readIntPart(money));
        }

        return result;
    }

    private static List<String> readDecimalPart(String decimal_str) {
        List<String> decimal_list = new ArrayList<>();
        // Only exactly "00" is dropped, so "5.00" reads as just the integer part, while "5.50"
        // adds dot, 5, 0.
        if (!"00".equals(decimal_str)) {
            char[] digitArr = decimal_str.toCharArray();
            for (char digit : digitArr) {
                decimal_list.add(String.valueOf(digit));
            }
        }
        return decimal_list;
    }

    /**
     * 不需要数字换算，直接逐位读数字
     */
    private  static List<String> createReadableNumList(String numStr) {

        List<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(numStr)) {
            return result;
        }
        int length = numStr.length();
        // Each character becomes its own token, with no format check; for example, "3.5" gives 3,
        // dot, 5.
        for (int i = 0; i < length; i++) {
            char c = numStr.charAt(i);
            if ('.' == c) {
                result.add("dot");
            } else {
                result.add(String.valueOf(numStr.charAt(i)));
            }
        }

        return result;
    }

    private static List<String> readIntPart(String int_str) {
        List<String> int_list = new ArrayList<>();

        // parseInt throws NumberFormatException on an empty part (as in ".5"), non-digits, or
        // values beyond int range.
        int intValue = Integer.parseInt(int_str);
        String intChinese = MoneyUtils.readInt(intValue);

        for (int i = 0, length = intChinese.length(); i < length; i++) {
            char c = intChinese.charAt(i);
            if (c == '拾') {
                int_list.add("ten");
            } else if (c == '佰') {
                int_list.add("hundred");
            } else if (c == '仟') {
                int_list.add("thousand");
            } else if (c == '万') {
                int_list.add("ten_thousand");
            } else if (c == '亿') {
                int_list.add("ten_million");
            } else {
                int_list.add(String.valueOf(c));
            }
        }
        return int_list;
    }
}
