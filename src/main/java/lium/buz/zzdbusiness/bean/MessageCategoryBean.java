/*
 * Holds one message row; every value is a String, so is_read must be compared with the text "1",
 * not the number 1.
 */
package lium.buz.zzdbusiness.bean;

/**
 * One message of a category. All values are text; is_read "1" means read.
 */
public class MessageCategoryBean {

    private String id;
    private String type;
    private String title;
    private String brief;
    private String create_time1;
    private String is_read;
    private String link_url;
    private String extend_id;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getCreate_time1() {
        return create_time1;
    }

    public String getIs_read() {
        return is_read;
    }

    /**
     * This is the only setter, so is_read is the one field a caller can change, e.g. to "1".
     */
    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getExtend_id() {
        return extend_id;
    }
}
