/*
 * Carries one coupon activity as listed: its image, names, introduction, validity window and the
 * coupon's value, which is either a fixed amount or a discount string depending on isyuan. Every
 * field has only a getter.
 */
package lium.buz.zzdbusiness.jingang.bean;

/**
 * An activity offering a coupon. isyuan 1 means an amount off (minus_money), otherwise a discount;
 * receive 1 means already claimed. Times are in seconds.
 */
public class HuodongData {

    private int id;
    private String image;
    private String name;
    private String title;
    private String introduction;
    private String ad_name;
    /**
     * Because these are seconds, multiply them by 1000 before comparing with
     * System.currentTimeMillis() or building a java.util.Date. For example, 1600000000 becomes
     * 1600000000000.
     */
    private long create_time;
    private long start_time;
    private long end_time;
    private int isyuan;
    /**
     * This is an int, so an amount with a fractional part cannot be held here, unlike discount,
     * which is text.
     */
    private int minus_money;
    private String discount;
    private String types;
    private int receive;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getAd_name() {
        return ad_name;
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
