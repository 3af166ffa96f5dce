/*
 * The outer class only namespaces RankListBean, one read-only ranking row with avatar, name,
 * today's time text, today's order total and num.
 */
package lium.buz.zzdbusiness.jingang.bean;

/**
 * Holder of the ranking item type.
 */
public class RankData {

    /**
     * One driver of the ranking; is_user 1 marks the driver himself.
     */
    public static class RankListBean {

        private String headimg;
        private String name;
        /**
         * Compare with 1 to pick out the driver's own row; nothing here guarantees that exactly
         * one such row exists.
         */
        private int is_user;
        private String today_time;
        private int today_order_total;
        private int num;

        public String getHeadimg() {
            return headimg;
        }

        public String getName() {
            return name;
        }

        public int getIs_user() {
            return is_user;
        }

        public String getToday_time() {
            return today_time;
        }

        public int getToday_order_total() {
            return today_order_total;
        }

        public int getNum() {
            return num;
        }
    }
}
