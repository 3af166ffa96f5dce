/*
 * Holds one post of the local circle: author, text, images, time, review state, like count and
 * flag, the likers, the comments, an optional shared carpool order, and a client-only expanded
 * flag. Setters exist only for like_num, ulike and isopen, and for the names and contents of
 * comments and likers, so the client can change a post in place after a like or comment without
 * reloading it.
 */
package lium.buz.zzdbusiness.jingang.bean;

import java.util.List;

/**
 * A post of the local circle with its likes and comments. type: 1 passed, 2 in review,
 * 3 rejected; caretetime is in seconds.
 */
public class XianQData {

    /**
     * The post id is a string, while the ids inside comments are ints.
     */
    private String id;
    private String uname;
    private String headimg;
    /**
     * The text of the post.
     */
    private String name;
    private List<String> images;
    /**
     * Keep this spelling so the field keeps reading its key. The value is in seconds, so multiply
     * by 1000 for milliseconds.
     */
    private long caretetime;
    private int type;
    private int like_num;
    private int ulike;
    private List<LikeBean> like;
    private List<CommentBean> comment;
    /**
     * Named list but holds a single OrderInfo, not a collection, and it is null when the post
     * shares no order.
     */
    private OrderInfo list;
    /**
     * Client-side expanded state.
     */
    private boolean isopen;

    public String getId() {
        return id;
    }

    public String getUname() {
        return uname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getName() {
        return name;
    }

    public List<String> getImages() {
        return images;
    }

    public long getCaretetime() {
        return caretetime;
    }

    public int getType() {
        return type;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getUlike() {
        return ulike;
    }

    public void setUlike(int ulike) {
        this.ulike = ulike;
    }

    public List<LikeBean> getLike() {
        return like;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    public OrderInfo getList() {
        return list;
    }

    public void setIsopen(boolean isopen) {
        this.isopen = isopen;
    }

    /**
     * A comment; bid is not 0 when it replies to pname.
     */
    public static class CommentBean {

        private int uid;
        private int user;
        /**
         * Test bid != 0 before using pname, which only matters for replies.
         */
        private int bid;
        private String name;
        private String pname;
        private String content;

        public int getUid() {
            return uid;
        }

        public int getUser() {
            return user;
        }

        public int getBid() {
            return bid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPname() {
            return pname;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public static class LikeBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * The carpool order a post shares, if any.
     */
    public static class OrderInfo {

        private String place_address;
        private String target_address;
        private String schedule_time;
        /**
         * Price and schedule time are text, as in OrderDetailData.
         */
        private String order_price;
        private int count;
        private int car_num;

        public String getPlace_address() {
            return place_address;
        }

        public String getTarget_address() {
            return target_address;
        }

        public String getSchedule_time() {
            return schedule_time;
        }

        public String getOrder_price() {
            return order_price;
        }

        public int getCount() {
            return count;
        }

        public int getCar_num() {
            return car_num;
        }
    }
}
