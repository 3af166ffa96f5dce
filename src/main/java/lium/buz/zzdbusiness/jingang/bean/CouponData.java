/*
 * Holds one coupon as parsed from the server, plus two client-only flags. The server fields have
 * only getters, while check and show have setters so a list can toggle them per item and redraw
 * the row. status, minus_money and discount_id are ints, while start_time, end_time and qrcode
 * stay text.
 */
package lium.buz.zzdbusiness.jingang.bean;

/**
 * A coupon of the driver; discount_id is the activity it came from. status 1, 2 or 3 picks its
 * layout; the dates are text as shown.
 */
public class CouponData {

    private int id;
    private int discount_id;
    private int status;
    private int minus_money;
    private String types;
    private String ad_name;
    private String start_time;
    private String end_time;
    private String qrcode;
    /**
     * Client-side selection state.
     */
    private boolean check;
    /**
     * Client-side expanded state of the QR code.
     */
    private boolean show;

    public int getId() {
        return id;
    }

    public int getDiscount_id() {
        return discount_id;
    }

    public int getStatus() {
        return status;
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

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getQrcode() {
        return qrcode;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
