/*
 * Turns whole numbers into a digit-and-unit string, four digits at a time, with a zero flag in
 * each method that decides where a single "0" is written.
 */
package lium.buz.zzdbusiness.utils.voice_broadcast.util;

public class MoneyUtils {

    /**
     * Indexed by digit position: 0 is the ones place, which has no unit character.
     */
    private static final char[] UNITS = {0, '拾', '佰', '仟'};

    /**
     * Reads a non-negative int the Chinese way, with Arabic digits and the unit characters
     * 拾佰仟万亿, which VoiceTextTemplate turns into voice tokens. A run of zeros inside the number
     * is read as one "0", trailing zeros are silent, and 10 to 19 drop the leading 1.
     * For example 0 gives "0", 12 gives "拾2", 105 gives "1佰05", 3020 gives "3仟02拾",
     * 100000 gives "1拾万" and 200001 gives "2拾万01".
     */
    public static String readInt(int value) {
        // Negative values are also read as "0".
        if (value <= 0) {
            return "0";
        }
        // Splits the number into the 亿, 万 and ones groups, four digits each; an int is never more
        // than 21 亿.
        int[] sections = {value / 100000000, value / 10000 % 10000, value % 10000};
        char[] sectionUnits = {'亿', '万', 0};
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int i = 0; i < sections.length; i++) {
            int section = sections[i];
            if (section == 0) {
                // Set only when something has already been written, so leading empty groups stay
                // silent.
                zero = sb.length() > 0;
                continue;
            }
            // A group below 1000 after a higher group starts with a zero, e.g. 100001000 gives
            // "1亿01仟" and 50001000 gives "5仟万1仟".
            if (sb.length() > 0 && (zero || section < 1000)) {
                sb.append('0');
            }
            sb.append(readSection(section));
            if (sectionUnits[i] != 0) {
                sb.append(sectionUnits[i]);
            }
            zero = false;
        }
        if (value >= 10 && value < 20) {
            // The number begins with "1拾", so deleting character 0 removes the 1.
            sb.deleteCharAt(0);
        }
        return sb.toString();
    }

    /**
     * 1..9999 with 拾佰仟, e.g. 1005 gives "1仟05".
     */
    private static String readSection(int section) {
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        // The zero flag is set only after a nonzero digit and is written only before a later one,
        // so leading and trailing zeros are silent, e.g. 1010 gives "1仟01拾".
        for (int pos = 3; pos >= 0; pos--) {
            int digit = section / (int) Math.pow(10, pos) % 10;
            if (digit == 0) {
                zero = sb.length() > 0;
                continue;
            }
            if (zero) {
                sb.append('0');
                zero = false;
            }
            sb.append(digit);
            if (UNITS[pos] != 0) {
                sb.append(UNITS[pos]);
            }
        }
        return sb.toString();
    }
}
