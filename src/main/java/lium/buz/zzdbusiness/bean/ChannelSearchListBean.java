/*
 * Holds one search hit through getters only; it is not a SectionBean, so a list shows it without
 * group headers.
 */
package lium.buz.zzdbusiness.bean;

/**
 * A channel found by search.
 */
public class ChannelSearchListBean {

    private int id;
    private String image;
    private String name;
    /**
     * Kept as text, unlike id.
     */
    private String number;
    private String content;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getContent() {
        return content;
    }
}
