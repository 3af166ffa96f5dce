/*
 * Groups five categories, each a nested MessageBean reached by its own getter; any of them can be
 * null, so each needs its own null check before use.
 */
package lium.buz.zzdbusiness.bean;

/**
 * The newest message of each category; a category with no message is null.
 */
public class MessageListBean {

    private MessageBean system;
    private MessageBean loose;
    private MessageBean coupon;
    private MessageBean order;
    private MessageBean complaint;

    public MessageBean getSystem() {
        return system;
    }

    public MessageBean getLoose() {
        return loose;
    }

    public MessageBean getCoupon() {
        return coupon;
    }

    public MessageBean getOrder() {
        return order;
    }

    public MessageBean getComplaint() {
        return complaint;
    }

    /**
     * One category's latest entry; all its fields are text, so is_read is compared as a string.
     */
    public static class MessageBean {

        private String type;
        private String name;
        private String title;
        /**
         * Unlike create_time1 in MessageCategoryBean, the time field here is named create_time.
         */
        private String create_time;
        private String is_read;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getIs_read() {
            return is_read;
        }
    }
}
