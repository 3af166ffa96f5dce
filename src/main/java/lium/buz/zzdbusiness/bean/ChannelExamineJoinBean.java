/*
 * Holds one join request through getters only; as a SectionBean, it can sit in a grouped list
 * under a header.
 */
package lium.buz.zzdbusiness.bean;

/**
 * A join request to a channel. type: 0 pending, 1 passed, 2 refused, 3 expired.
 */
public class ChannelExamineJoinBean extends SectionBean {

    private long create_time;
    private String image;
    private String name;
    private int p_number;
    private String reason;
    /**
     * Left unset, it stays 0, which reads as pending.
     */
    private int type;

    public long getCreate_time() {
        return create_time;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getP_number() {
        return p_number;
    }

    public String getReason() {
        return reason;
    }

    public int getType() {
        return type;
    }
}
