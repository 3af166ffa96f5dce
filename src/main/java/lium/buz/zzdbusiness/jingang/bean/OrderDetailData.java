/*
 * Carries one order with everything a detail screen reads: kind and state codes, pickup and
 * destination, schedule and issue times, two prices, the driver and car, goods information, and
 * the passengers. Both this class and its passenger type implement Serializable, so the whole
 * object, including user_list, can be written with Java serialization. Any new field must also be
 * of a serializable type, or writing the object fails at runtime.
 */
package lium.buz.zzdbusiness.jingang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An order with its passengers. Coordinates, prices and times are text as shown.
 */
public class OrderDetailData implements Serializable {

    private int id;
    private String order_id;
    private int fride_id;
    /**
     * type, status and the following flags are plain int codes with no constants defined here, so
     * their meaning lives in the code that tests them.
     */
    private int type;
    private int status;
    private int errand_type;
    private int shop_type;
    private int is_consult;
    private int pick_up;
    private String place_address;
    /**
     * Latitude is declared before longitude here, the reverse of FreeRideOrderData. Both are text
     * and must be parsed before use as a position.
     */
    private String place_lat;
    private String place_lng;
    private String place_phone;
    private String target_address;
    /**
     * Both times are kept as text rather than as seconds like the other beans. They therefore need
     * no multiplication by 1000, but they cannot be compared without parsing.
     */
    private String schedule_time;
    private String issue_time;
    /**
     * Prices are strings, which keeps the exact decimal text. If arithmetic is needed, parse them
     * with BigDecimal so that, for example, "0.10" plus "0.20" gives exactly 0.30.
     */
    private String order_price;
    private String price;
    private String headimg;
    private int sex;
    private String driver_name;
    private String driver_phone;
    private String car_number;
    private int car_num;
    private int count;
    private int bill_num;
    /**
     * Comma-separated goods type names.
     */
    private String goods_type;
    private String goods_weight;
    /**
     * Declared as Object, so whatever JSON value arrives is kept in its parsed form: a String, a
     * number, a map or null. Check the type with instanceof before casting.
     */
    private Object goods_img1;
    private Object goods_img2;
    private Object goods_img3;
    private String remark;
    /**
     * This is null when the key is absent, so check it before iterating.
     */
    private List<UserListBean> user_list;

    public int getId() {
        return id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public int getFride_id() {
        return fride_id;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getErrand_type() {
        return errand_type;
    }

    public int getShop_type() {
        return shop_type;
    }

    public int getIs_consult() {
        return is_consult;
    }

    public int getPick_up() {
        return pick_up;
    }

    public String getPlace_address() {
        return place_address;
    }

    public String getPlace_lat() {
        return place_lat;
    }

    public String getPlace_lng() {
        return place_lng;
    }

    public String getPlace_phone() {
        return place_phone;
    }

    public String getTarget_address() {
        return target_address;
    }

    public String getSchedule_time() {
        return schedule_time;
    }

    public String getIssue_time() {
        return issue_time;
    }

    public String getOrder_price() {
        return order_price;
    }

    public String getPrice() {
        return price;
    }

    public String getHeadimg() {
        return headimg;
    }

    public int getSex() {
        return sex;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public String getDriver_phone() {
        return driver_phone;
    }

    public String getCar_number() {
        return car_number;
    }

    public int getCar_num() {
        return car_num;
    }

    public int getCount() {
        return count;
    }

    public int getBill_num() {
        return bill_num;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public String getGoods_weight() {
        return goods_weight;
    }

    public Object getGoods_img1() {
        return goods_img1;
    }

    public Object getGoods_img2() {
        return goods_img2;
    }

    public Object getGoods_img3() {
        return goods_img3;
    }

    public String getRemark() {
        return remark;
    }

    public List<UserListBean> getUser_list() {
        return user_list;
    }

    public static class UserListBean implements Serializable {

        private int uid;
        private String name;
        private String headimg;
        private int is_fride;
        /**
         * This is text like the order prices, so parse it before adding up several passengers'
         * amounts.
         */
        private String red_price;
        /**
         * Client-side selection state.
         */
        private boolean check;

        public int getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getHeadimg() {
            return headimg;
        }

        public int getIs_fride() {
            return is_fride;
        }

        public String getRed_price() {
            return red_price;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
