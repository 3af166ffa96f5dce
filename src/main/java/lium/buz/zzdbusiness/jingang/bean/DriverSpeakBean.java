/*
 * end_time counts seconds, so a countdown against System.currentTimeMillis() must divide that
 * value by 1000 first.
 */
package lium.buz.zzdbusiness.jingang.bean;

/**
 * State of the talk room's speaking slot; end_time is in seconds.
 */
public class DriverSpeakBean {

    private int type;
    private long end_time;

    public int getType() {
        return type;
    }

    public long getEnd_time() {
        return end_time;
    }
}
