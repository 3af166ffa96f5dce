/*
 * Pairs one RedDotBean with a list of ChannelItemBean entries; the two fields are set and read
 * independently, and each stays null until set.
 */
package lium.buz.zzdbusiness.bean;

import java.util.List;

public class ChannelMineListBean {



    private RedDotBean red;
    private List<ChannelItemBean> data;

    public RedDotBean getRed() {
        return red;
    }

    public void setRed(RedDotBean red) {
        this.red = red;
    }

    public List<ChannelItemBean> getData() {
        return data;
    }

    public void setData(List<ChannelItemBean> data) {
        this.data = data;
    }
}
