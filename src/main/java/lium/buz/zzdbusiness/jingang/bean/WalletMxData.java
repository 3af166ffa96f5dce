/*
 * One read-only row of the earnings list: order number, type and status codes, an avatar, the
 * creation time and the two addresses.
 */
package lium.buz.zzdbusiness.jingang.bean;

/**
 * An order of the driver's earnings list; create_time is in seconds.
 */
public class WalletMxData {

    private String order_id;
    private int type;
    private int status;
    private String headimg;
    /**
     * Multiply by 1000 for a java.util.Date; for example, 1500 becomes 1500000 ms.
     */
    private long create_time;
    private String place_address;
    private String target_address;

    public String getOrder_id() {
        return order_id;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getHeadimg() {
        return headimg;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getPlace_address() {
        return place_address;
    }

    public String getTarget_address() {
        return target_address;
    }
}
