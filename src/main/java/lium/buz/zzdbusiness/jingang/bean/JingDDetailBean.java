/*
 * Holds an article header (name, creation time, views, comment count and like state) together with
 * a list of comments, each with an author name, avatar, time and text. All fields are read-only.
 */
package lium.buz.zzdbusiness.jingang.bean;

import java.util.List;

/**
 * An article with a page of its comments; num counts the comments, ulike 2 means not liked.
 * Times are in seconds.
 */
public class JingDDetailBean {

    private String name;
    private long create_time;
    private int look;
    private int num;
    private int ulike;
    private List<ListBean> list;

    public String getName() {
        return name;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getLook() {
        return look;
    }

    public int getNum() {
        return num;
    }

    public int getUlike() {
        return ulike;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String name;
        private String headimg;
        /**
         * Spelled createtime, without the underscore of the outer create_time, so each field reads
         * a differently spelled key. Keep both spellings as they are.
         */
        private long createtime;
        private String content;

        public String getName() {
            return name;
        }

        public String getHeadimg() {
            return headimg;
        }

        public long getCreatetime() {
            return createtime;
        }

        public String getContent() {
            return content;
        }
    }
}
