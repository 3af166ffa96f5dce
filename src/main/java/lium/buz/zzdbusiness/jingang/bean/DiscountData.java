/*
 * Pairs the holder's head image and name with the coupon's amount, type text and activity name. It
 * also carries four second-based timestamps: received, used, and the validity window from
 * start_time to end_time.
 */
package lium.buz.zzdbusiness.jingang.bean;

/**
 * A coupon scanned off by the driver, with the user who held it. Times are in seconds.
 */
public class DiscountData {

    private String headimg;
    private String name;
    private int minus_money;
    private String types;
    private String ad_name;
    /**
     * Seconds, so multiply by 1000 before using it as milliseconds in Date or Calendar.
     */
    private long receive_time;
    private long used_time;
    private long start_time;
    private long end_time;

    public String getHeadimg() {
        return headimg;
    }

    public String getName() {
        return name;
    }

    public int getMinus_money() {
        return minus_money;
    }

    public String getTypes() {
        return types;
    }

    public String getAd_name() {
        return ad_name;
    }

    public long getReceive_time() {
        return receive_time;
    }

    public long getUsed_time() {
        return used_time;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }
}
