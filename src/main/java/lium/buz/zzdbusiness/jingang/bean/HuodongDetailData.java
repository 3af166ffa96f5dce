/*
 * Carries the detail of one coupon activity: a title, a url, a view count (looks), the validity
 * window, and the same coupon value and claim fields as the list item. All of them are read-only.
 */
package lium.buz.zzdbusiness.jingang.bean;

/**
 * Details of an activity; the fields mean what they mean in HuodongData. Times are in seconds.
 */
public class HuodongDetailData {

    private String title;
    private String url;
    private String ad_name;
    private int looks;
    private long create_time;
    private long start_time;
    private long end_time;
    private int isyuan;
    private int minus_money;
    private String discount;
    private String types;
    /**
     * There is no setter, so a newly claimed state can only show up in a freshly parsed detail,
     * not by changing this object.
     */
    private int receive;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getAd_name() {
        return ad_name;
    }

    public int getLooks() {
        return looks;
    }

    public long getCreate_time() {
        return create_time;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getIsyuan() {
        return isyuan;
    }

    public int getMinus_money() {
        return minus_money;
    }

    public String getDiscount() {
        return discount;
    }

    public String getTypes() {
        return types;
    }

    public int getReceive() {
        return receive;
    }
}
