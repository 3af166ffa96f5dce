/*
 * An immutable holder of the four text parts and the digit-by-digit flag; it only stores them, and
 * the code that reads the getters decides how they are spoken.
 */
package lium.buz.zzdbusiness.utils.voice_broadcast;

/**
 * What one voice broadcast says, in order: start, the amount (money), unit, end. checkNum reads
 * the amount digit by digit instead of as a number.
 */
public class VoiceBuilder {
    private final String start;
    private final String money;
    private final String unit;
    private final String end;
    /**
     * When false, the amount is meant to be read as a whole number, the way MoneyUtils.readInt
     * writes one.
     */
    private final boolean checkNum;

    public VoiceBuilder(String start, String money, String unit, String end, boolean checkNum) {
        this.start = start;
        this.money = money;
        this.unit = unit;
        this.end = end;
        this.checkNum = checkNum;
    }

    public String getStart() {
        return start;
    }

    public String getMoney() {
        return money;
    }

    public String getUnit() {
        return unit;
    }

    public String getEnd() {
        return end;
    }

    public boolean isCheckNum() {
        return checkNum;
    }
}
