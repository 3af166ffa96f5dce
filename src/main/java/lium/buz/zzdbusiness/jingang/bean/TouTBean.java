/*
 * Holds one headline card with id, title, image text, time, view, comment and like counts, and a
 * like flag. It has the same fields as JingDianBean.DataBean but no setters, so a like cannot be
 * recorded in this object.
 */
package lium.buz.zzdbusiness.jingang.bean;

/**
 * A headline article; ulike 1 means liked, create_time is in seconds.
 */
public class TouTBean {

    private int id;
    private String name;
    private String images;
    private long create_time;
    private int look;
    private int comment;
    private int like_num;
    private int ulike;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImages() {
        return images;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getLook() {
        return look;
    }

    public int getComment() {
        return comment;
    }

    public int getLike_num() {
        return like_num;
    }

    public int getUlike() {
        return ulike;
    }
}
