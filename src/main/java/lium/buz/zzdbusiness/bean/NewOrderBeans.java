/*
 * Models an order response as a code, a message and one DataBean holding the order's details.
 * DataBean is a static nested class, so new NewOrderBeans.DataBean() works without an outer
 * instance. Every accessor only reads or writes one field without checks, so a field never set
 * keeps 0, 0.0 or null. Field types are mixed: pickup coordinates are double but target
 * coordinates are String, amounts are String, several values are Object, and times are int.
 */
package lium.buz.zzdbusiness.bean;

public class NewOrderBeans {


    /**
     * code and msg sit beside data; nothing here checks code before data is read, and data stays
     * null until setData runs.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The ids are int, while order_id below is a String, unlike the long order_id in
         * CashCenterBean.CashData, so moving an order id between the two beans needs a conversion.
         */
        private int id;
        private int uid;
        private int pid;
        private int cid;
        private int aid;
        private String order_id;
        private int type;
        /**
         * place_lng and place_lat are double but target_lng and target_lat are String, so a
         * distance between the two points needs a parse such as
         * Double.parseDouble(getTarget_lat()), which throws on null or non-numeric text.
         */
        private double place_lng;
        private double place_lat;
        /**
         * Declared as Object, so any value type can be stored here. Check the type with instanceof
         * before casting, since a wrong cast throws ClassCastException.
         */
        private Object action_time;
        private String place_name;
        private String place_phone;
        private String place_address;
        private String target_lng;
        private String target_lat;
        private String target_name;
        private String target_phone;
        private String target_address;
        /**
         * create_time, receive_time, issue_time and complete_time are int, capped at 2147483647.
         * Each has its own setter, so no order among them is enforced.
         */
        private int create_time;
        private int receive_time;
        private int issue_time;
        private int complete_time;
        /**
         * audio and audio_length are both text, so audio_length must be parsed before any
         * arithmetic on it.
         */
        private String audio;
        private String audio_length;
        /**
         * d_pid, d_cid and d_aid are fields separate from pid, cid and aid; setting one group
         * leaves the other untouched.
         */
        private int d_pid;
        private int d_cid;
        private int d_aid;
        /**
         * driver_id is int but driver_name and driver_phone are Object, so the name and phone need
         * a type check before they are used as text.
         */
        private int driver_id;
        private Object driver_name;
        private Object driver_phone;
        /**
         * All amounts from order_price to bonus are String. To add them, parse each, e.g. new
         * BigDecimal("10.00").add(new BigDecimal("2.50")) gives 12.50 with no binary rounding as
         * double would have; a null field makes the BigDecimal constructor throw
         * NullPointerException.
         */
        private String order_price;
        private String driver_get_money;
        private String tip;
        private String price;
        /**
         * discount_id is int and discount_money is String; nothing here ties a zero id to an empty
         * or zero amount.
         */
        private int discount_id;
        private String discount_money;
        private String bonus;
        /**
         * status and payment are raw int codes with no constants or range checks here, so any int
         * can be stored.
         */
        private int status;
        private int payment;
        /**
         * place_area and target_area are free text, set independently of the coordinate fields.
         */
        private String place_area;
        private String target_area;
        /**
         * errand_type and address_id are plain ints with no checks; 0 is what remains when they
         * are never set.
         */
        private int errand_type;
        private int address_id;
        /**
         * goods_weight, goods_type and the three goods_img fields are Object, so each may hold
         * text, a number or null; check the runtime type before use.
         */
        private Object goods_weight;
        private Object goods_type;
        private Object goods_img1;
        private Object goods_img2;
        private Object goods_img3;
        private int shop_type;
        /**
         * schedule_time is text and schedule_timestamp is an int; their setters are separate, so
         * nothing keeps the two in step.
         */
        private String schedule_time;
        private int schedule_timestamp;
        /**
         * count is an int with no lower bound here, so a negative value is stored as given.
         */
        private int count;
        /**
         * The is_ fields from is_fride to is_luck are int, not boolean, so each is compared as a
         * number rather than tested directly in an if.
         */
        private int fride_id;
        private int is_fride;
        private int is_temp;
        private int is_flash;
        private int is_consult;
        private int is_complain;
        private int is_luck;
        /**
         * store_order_id and store_pt_order_id are int, unlike the String order_id above.
         */
        private int store_order_id;
        private int store_pt_order_id;
        /**
         * distance is text, so sorting orders by it needs a parse first; comparing the strings
         * directly puts "10" before "9".
         */
        private String distance;
        /**
         * lgnore_address and ccomplaint are int values like the other flags, read and written
         * through the last accessors in the class.
         */
        private int lgnore_address;
        private int ccomplaint;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public int getAid() {
            return aid;
        }

        public void setAid(int aid) {
            this.aid = aid;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public double getPlace_lng() {
            return place_lng;
        }

        public void setPlace_lng(double place_lng) {
            this.place_lng = place_lng;
        }

        public double getPlace_lat() {
            return place_lat;
        }

        public void setPlace_lat(double place_lat) {
            this.place_lat = place_lat;
        }

        /**
         * Returns the stored reference as is, so the caller gets whatever runtime type was put in,
         * or null.
         */
        public Object getAction_time() {
            return action_time;
        }

        public void setAction_time(Object action_time) {
            this.action_time = action_time;
        }

        public String getPlace_name() {
            return place_name;
        }

        public void setPlace_name(String place_name) {
            this.place_name = place_name;
        }

        public String getPlace_phone() {
            return place_phone;
        }

        public void setPlace_phone(String place_phone) {
            this.place_phone = place_phone;
        }

        public String getPlace_address() {
            return place_address;
        }

        public void setPlace_address(String place_address) {
            this.place_address = place_address;
        }

        /**
         * Returns the raw text without parsing, so a null or malformed value reaches the caller
         * unchanged.
         */
        public String getTarget_lng() {
            return target_lng;
        }

        public void setTarget_lng(String target_lng) {
            this.target_lng = target_lng;
        }

        public String getTarget_lat() {
            return target_lat;
        }

        public void setTarget_lat(String target_lat) {
            this.target_lat = target_lat;
        }

        public String getTarget_name() {
            return target_name;
        }

        public void setTarget_name(String target_name) {
            this.target_name = target_name;
        }

        public String getTarget_phone() {
            return target_phone;
        }

        public void setTarget_phone(String target_phone) {
            this.target_phone = target_phone;
        }

        public String getTarget_address() {
            return target_address;
        }

        public void setTarget_address(String target_address) {
            this.target_address = target_address;
        }

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public int getReceive_time() {
            return receive_time;
        }

        public void setReceive_time(int receive_time) {
            this.receive_time = receive_time;
        }

        public int getIssue_time() {
            return issue_time;
        }

        public void setIssue_time(int issue_time) {
            this.issue_time = issue_time;
        }

        public int getComplete_time() {
            return complete_time;
        }

        public void setComplete_time(int complete_time) {
            this.complete_time = complete_time;
        }

        public String getAudio() {
            return audio;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public String getAudio_length() {
            return audio_length;
        }

        public void setAudio_length(String audio_length) {
            this.audio_length = audio_length;
        }

        public int getD_pid() {
            return d_pid;
        }

        public void setD_pid(int d_pid) {
            this.d_pid = d_pid;
        }

        public int getD_cid() {
            return d_cid;
        }

        public void setD_cid(int d_cid) {
            this.d_cid = d_cid;
        }

        public int getD_aid() {
            return d_aid;
        }

        public void setD_aid(int d_aid) {
            this.d_aid = d_aid;
        }

        public int getDriver_id() {
            return driver_id;
        }

        public void setDriver_id(int driver_id) {
            this.driver_id = driver_id;
        }

        public Object getDriver_name() {
            return driver_name;
        }

        public void setDriver_name(Object driver_name) {
            this.driver_name = driver_name;
        }

        public Object getDriver_phone() {
            return driver_phone;
        }

        public void setDriver_phone(Object driver_phone) {
            this.driver_phone = driver_phone;
        }

        /**
         * Returns text; callers doing arithmetic must convert it, and an unset price comes back as
         * null rather than 0.
         */
        public String getOrder_price() {
            return order_price;
        }

        public void setOrder_price(String order_price) {
            this.order_price = order_price;
        }

        public String getDriver_get_money() {
            return driver_get_money;
        }

        public void setDriver_get_money(String driver_get_money) {
            this.driver_get_money = driver_get_money;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getDiscount_id() {
            return discount_id;
        }

        public void setDiscount_id(int discount_id) {
            this.discount_id = discount_id;
        }

        public String getDiscount_money() {
            return discount_money;
        }

        public void setDiscount_money(String discount_money) {
            this.discount_money = discount_money;
        }

        public String getBonus() {
            return bonus;
        }

        public void setBonus(String bonus) {
            this.bonus = bonus;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getPayment() {
            return payment;
        }

        public void setPayment(int payment) {
            this.payment = payment;
        }

        public String getPlace_area() {
            return place_area;
        }

        public void setPlace_area(String place_area) {
            this.place_area = place_area;
        }

        public String getTarget_area() {
            return target_area;
        }

        public void setTarget_area(String target_area) {
            this.target_area = target_area;
        }

        public int getErrand_type() {
            return errand_type;
        }

        public void setErrand_type(int errand_type) {
            this.errand_type = errand_type;
        }

        public int getAddress_id() {
            return address_id;
        }

        public void setAddress_id(int address_id) {
            this.address_id = address_id;
        }

        public Object getGoods_weight() {
            return goods_weight;
        }

        public void setGoods_weight(Object goods_weight) {
            this.goods_weight = goods_weight;
        }

        public Object getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(Object goods_type) {
            this.goods_type = goods_type;
        }

        public Object getGoods_img1() {
            return goods_img1;
        }

        public void setGoods_img1(Object goods_img1) {
            this.goods_img1 = goods_img1;
        }

        public Object getGoods_img2() {
            return goods_img2;
        }

        public void setGoods_img2(Object goods_img2) {
            this.goods_img2 = goods_img2;
        }

        public Object getGoods_img3() {
            return goods_img3;
        }

        public void setGoods_img3(Object goods_img3) {
            this.goods_img3 = goods_img3;
        }

        public int getShop_type() {
            return shop_type;
        }

        public void setShop_type(int shop_type) {
            this.shop_type = shop_type;
        }

        /**
         * Returns the text form only; it is not derived from schedule_timestamp.
         */
        public String getSchedule_time() {
            return schedule_time;
        }

        public void setSchedule_time(String schedule_time) {
            this.schedule_time = schedule_time;
        }

        public int getSchedule_timestamp() {
            return schedule_timestamp;
        }

        public void setSchedule_timestamp(int schedule_timestamp) {
            this.schedule_timestamp = schedule_timestamp;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getFride_id() {
            return fride_id;
        }

        public void setFride_id(int fride_id) {
            this.fride_id = fride_id;
        }

        public int getIs_fride() {
            return is_fride;
        }

        public void setIs_fride(int is_fride) {
            this.is_fride = is_fride;
        }

        public int getIs_temp() {
            return is_temp;
        }

        public void setIs_temp(int is_temp) {
            this.is_temp = is_temp;
        }

        public int getIs_flash() {
            return is_flash;
        }

        public void setIs_flash(int is_flash) {
            this.is_flash = is_flash;
        }

        public int getIs_consult() {
            return is_consult;
        }

        public void setIs_consult(int is_consult) {
            this.is_consult = is_consult;
        }

        public int getIs_complain() {
            return is_complain;
        }

        public void setIs_complain(int is_complain) {
            this.is_complain = is_complain;
        }

        public int getIs_luck() {
            return is_luck;
        }

        public void setIs_luck(int is_luck) {
            this.is_luck = is_luck;
        }

        public int getStore_order_id() {
            return store_order_id;
        }

        public void setStore_order_id(int store_order_id) {
            this.store_order_id = store_order_id;
        }

        public int getStore_pt_order_id() {
            return store_pt_order_id;
        }

        public void setStore_pt_order_id(int store_pt_order_id) {
            this.store_pt_order_id = store_pt_order_id;
        }

        /**
         * Returns the distance text unchanged; numeric ordering requires parsing it first.
         */
        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public int getLgnore_address() {
            return lgnore_address;
        }

        public void setLgnore_address(int lgnore_address) {
            this.lgnore_address = lgnore_address;
        }

        /**
         * Returns 0 when ccomplaint was never set, the same as an explicit zero.
         */
        public int getCcomplaint() {
            return ccomplaint;
        }

        public void setCcomplaint(int ccomplaint) {
            this.ccomplaint = ccomplaint;
        }
    }
}
