/*
 * One read-only entry of the driver's message list: a type code, a read flag, a title, a short
 * brief, the full content, a date as text, and extend_id.
 */
package lium.buz.zzdbusiness.jingang.bean;

/**
 * A message of the driver; type picks the icon and the screen it opens, extend_id is the
 * order id of order messages.
 */
public class MsgData {

    private int id;
    private int type;
    private int is_read;
    private String title;
    private String brief;
    private String content;
    /**
     * This is text, not a timestamp, so it cannot be compared or sorted in time order without
     * parsing.
     */
    private String create_date;
    private String extend_id;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getIs_read() {
        return is_read;
    }

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getExtend_id() {
        return extend_id;
    }
}
