/*
 * Keeps order_id and create_time as text, unlike the second-based longs in DiscountData, so they
 * are shown exactly as received. Each entry in user_list carries only the user's head image URL,
 * which is enough for an avatar row.
 */
package lium.buz.zzdbusiness.jingang.bean;

import java.util.List;

/**
 * A flash-talk order with the users in it.
 */
public class FlashTalkData {

    private String order_id;
    private String type_name;
    private String status_name;
    private String create_time;
    private String place_address;
    private String target_address;
    private List<UserListBean> user_list;

    public String getOrder_id() {
        return order_id;
    }

    public String getType_name() {
        return type_name;
    }

    public String getStatus_name() {
        return status_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPlace_address() {
        return place_address;
    }

    public String getTarget_address() {
        return target_address;
    }

    public List<UserListBean> getUser_list() {
        return user_list;
    }

    public static class UserListBean {

        private String headimg;

        public String getHeadimg() {
            return headimg;
        }
    }
}
