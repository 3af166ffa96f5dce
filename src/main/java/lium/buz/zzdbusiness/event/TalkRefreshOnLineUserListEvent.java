/*
 * Bundles an online member list and a TextView reference for subscribers. Both are public fields
 * stored as given, so receivers work on the sender's own list and view.
 */
package lium.buz.zzdbusiness.event;

import android.widget.TextView;

import com.bradaria.hjcdriver.bean.TalkGroupEnterRoomMemberBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description :  定时刷新语音聊天的在线人员的信息列表
 */

public class TalkRefreshOnLineUserListEvent implements Serializable {


    public ArrayList<TalkGroupEnterRoomMemberBean> onlineUserList;
    public TextView tv_talkmain_alert;

    public TalkRefreshOnLineUserListEvent(ArrayList<TalkGroupEnterRoomMemberBean> onlineUserList, TextView tv_talkmain_alert) {
        this.onlineUserList = onlineUserList;
        this.tv_talkmain_alert = tv_talkmain_alert;
    }
}
