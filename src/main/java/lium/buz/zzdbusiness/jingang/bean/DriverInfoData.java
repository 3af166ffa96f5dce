/*
 * Models the driver profile answer in full, envelope included. Both levels are Serializable so the
 * object can travel as an Intent extra. DataBean carries identity, the province, city and area
 * names, contact details and labels, two boolean bindings and several int flags. money and
 * day_price stay strings, so any arithmetic must parse them first.
 */
package lium.buz.zzdbusiness.jingang.bean;

import java.io.Serializable;

/**
 * The whole answer of getDriverInfo (code, msg and the driver record); it is parsed from the raw
 * body and passed on as a Serializable extra.
 */
public class DriverInfoData implements Serializable {

    private int code;
    private String msg;
    /**
     * Null until parsed; BaseFragment.getType dereferences it without a check.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int id;
        private String name;
        private String headimg;
        private String car_number;
        private String sex;
        private int status;
        private int type;
        /** Order radius in km; whole or decimal, as the two listening-settings screens save it. */
        private String scope;
        private int pid;
        private int cid;
        private int aid;
        private String province;
        private String city;
        private String area;
        private String service_phone;
        private String label1;
        private String label2;
        private String label3;
        private String jingying_range;
        private String pass;
        private boolean bingdingWechat;
        private boolean bingdingAlipay;
        /**
         * Kept as the text the server sends; parse it before comparing or adding, for example with
         * new BigDecimal(money).
         */
        private String money;
        private String day_price;
        private int today_area_order_num;
        private int business;
        private int is_carry;
        private int is_busy;
        private int guide;
        /**
         * ChannelInfoBean must be Serializable too, or writing a DriverInfoData with a non-null
         * channel throws NotSerializableException.
         */
        private ChannelInfoBean channel;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getCar_number() {
            return car_number;
        }

        public String getSex() {
            return sex;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public String getScope() {
            return scope;
        }

        public int getPid() {
            return pid;
        }

        public int getCid() {
            return cid;
        }

        public int getAid() {
            return aid;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getService_phone() {
            return service_phone;
        }

        public String getLabel1() {
            return label1;
        }

        public String getLabel2() {
            return label2;
        }

        public String getLabel3() {
            return label3;
        }

        public String getJingying_range() {
            return jingying_range;
        }

        public String getPass() {
            return pass;
        }

        public boolean isBingdingWechat() {
            return bingdingWechat;
        }

        public boolean isBingdingAlipay() {
            return bingdingAlipay;
        }

        public String getMoney() {
            return money;
        }

        public String getDay_price() {
            return day_price;
        }

        public int getToday_area_order_num() {
            return today_area_order_num;
        }

        public int getBusiness() {
            return business;
        }

        public int getIs_carry() {
            return is_carry;
        }

        public int getIs_busy() {
            return is_busy;
        }

        public int getGuide() {
            return guide;
        }

        public ChannelInfoBean getChannel() {
            return channel;
        }
    }
}
