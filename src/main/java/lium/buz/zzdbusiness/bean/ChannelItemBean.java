/*
 * Holds one channel row for a grouped list through getters only; int fields that are never set
 * stay 0 and strings stay null.
 */
package lium.buz.zzdbusiness.bean;

/**
 * One intercom channel. p_number is the channel number as text; c_number counts members and
 * z_number those online; zt 1 marks the channel being listened to; top 1 marks a pinned one.
 */
public class ChannelItemBean extends SectionBean {

    private int id;
    /**
     * This is text, so it sorts as text: "10" comes before "9".
     */
    private String p_number;
    private String name;
    private String image;
    private String last_time;
    private int c_number;
    private int z_number;
    /**
     * Both zt and top stay 0 when unset, meaning not listened to and not pinned.
     */
    private int zt;
    private int top;

    public int getId() {
        return id;
    }

    public String getP_number() {
        return p_number;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getLast_time() {
        return last_time;
    }

    public int getC_number() {
        return c_number;
    }

    public int getZ_number() {
        return z_number;
    }

    public int getZt() {
        return zt;
    }

    public int getTop() {
        return top;
    }
}
