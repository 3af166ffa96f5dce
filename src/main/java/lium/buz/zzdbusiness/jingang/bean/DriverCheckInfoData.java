/*
 * Has only getters, so the four photo URLs, location and introduction are read-only after parsing;
 * a field missing from the answer stays null.
 */
package lium.buz.zzdbusiness.jingang.bean;

/**
 * The driver's certification photos (URLs), location and introduction.
 */
public class DriverCheckInfoData {

    private String jiacard_front;
    private String xingcard_front;
    private String car_front;
    private String idcard_hand;
    private String location;
    private String introduction;

    public String getJiacard_front() {
        return jiacard_front;
    }

    public String getXingcard_front() {
        return xingcard_front;
    }

    public String getCar_front() {
        return car_front;
    }

    public String getIdcard_hand() {
        return idcard_hand;
    }

    public String getLocation() {
        return location;
    }

    public String getIntroduction() {
        return introduction;
    }
}
