/*
 * Holds one review row for a grouped list; type is its only changeable field, so a row's state can
 * be updated in place while everything else stays as loaded.
 */
package lium.buz.zzdbusiness.bean;

/**
 * A driver waiting for review to join a channel (name is the channel's). type: 0 pending,
 * 1 passed, 2 refused, 3 expired.
 */
public class IntercomPendingReviewDriverBean extends SectionBean {

    private int id;
    /**
     * Left unset, it stays 0, which reads as pending.
     */
    private int type;
    private int channel_id;
    private String name;
    private String driver_name;
    private String car_number;
    private String headimg;
    private String reason;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    /**
     * Takes any int; nothing here limits it to the four documented codes.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public String getName() {
        return name;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public String getCar_number() {
        return car_number;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getReason() {
        return reason;
    }
}
