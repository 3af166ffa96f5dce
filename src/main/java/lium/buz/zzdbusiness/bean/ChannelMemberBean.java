/*
 * Holds one channel member for a grouped list through getters only.
 */
package lium.buz.zzdbusiness.bean;

/**
 * A member of a channel. zt 1 means online.
 */
public class ChannelMemberBean extends SectionBean {

    private int id;
    private int uid;
    private String image;
    private String driver_name;
    private String car_number;
    /**
     * Stays 0 when unset, so the member counts as not online.
     */
    private int zt;

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public String getImage() {
        return image;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public String getCar_number() {
        return car_number;
    }

    public int getZt() {
        return zt;
    }
}
