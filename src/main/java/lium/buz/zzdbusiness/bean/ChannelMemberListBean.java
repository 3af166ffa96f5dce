/*
 * Splits a channel's members into a single lord entry and a list of the other members, both using
 * ChannelMemberBean.
 */
package lium.buz.zzdbusiness.bean;

import java.util.List;

public class ChannelMemberListBean {



    /**
     * The two setters are independent, so nothing here stops lord from also appearing in member.
     */
    private ChannelMemberBean lord;
    private List<ChannelMemberBean> member;

    public ChannelMemberBean getLord() {
        return lord;
    }

    public void setLord(ChannelMemberBean lord) {
        this.lord = lord;
    }

    public List<ChannelMemberBean> getMember() {
        return member;
    }

    public void setMember(List<ChannelMemberBean> member) {
        this.member = member;
    }


}
