package lium.buz.zzdbusiness.jingang.bean;

import java.io.Serializable;

/**
 * Read-only Serializable holder of six values: it has getters but no setters or constructor. Its
 * fields can only be filled reflectively, for example by Java deserialization, and otherwise stay
 * null or 0.
 */
public class RedPacketBean implements Serializable{

    private String fee;
    private String price;
    private String headimg;
    private String phone;
    private int receive;
    private String title;


    public String getFee() {
        return fee;
    }

    public String getPrice() {
        return price;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getPhone() {
        return phone;
    }

    public int getReceive() {
        return receive;
    }

    public String getTitle() {
        return title;
    }

}
