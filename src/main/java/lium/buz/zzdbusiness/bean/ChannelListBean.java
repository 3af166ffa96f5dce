/*
 * Splits channels into one public entry and a list of private entries, both using ChannelItemBean.
 */
package lium.buz.zzdbusiness.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelListBean {



    /**
     * public and private are Java keywords, so the fields carry an X suffix and Gson's
     * SerializedName maps them to those JSON keys.
     */
    @SerializedName("public")
    private ChannelItemBean publicX;
    @SerializedName("private")
    private List<ChannelItemBean> privateX;

    public ChannelItemBean getPublicX() {
        return publicX;
    }

    public void setPublicX(ChannelItemBean publicX) {
        this.publicX = publicX;
    }

    public List<ChannelItemBean> getPrivateX() {
        return privateX;
    }

    public void setPrivateX(List<ChannelItemBean> privateX) {
        this.privateX = privateX;
    }


}
