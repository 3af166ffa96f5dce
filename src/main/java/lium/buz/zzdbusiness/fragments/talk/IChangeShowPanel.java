/*
 * Declares the calls that switch the talk screens between the group list, the group talk panel and
 * a room's member list, and that go back from or leave the talk panel.
 */
package lium.buz.zzdbusiness.fragments.talk;

import com.bradaria.hjcdriver.bean.TalkGroupEnterRoomResultListBean;

public interface IChangeShowPanel {
    public void showGroupListFragment();
    public void showGroupTalkPanelFragment();
    public void showGroupMemberListFragment(TalkGroupEnterRoomResultListBean groupUserBeanlist);
    public void backToGroupTalkPanelFragment() ;

    void exitGroupTalkPanelFragment();
}
