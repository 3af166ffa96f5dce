package lium.buz.zzdbusiness.jingang.chat;

import android.app.AlertDialog;

import com.ralrarel.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.bean.RedPacketBean;
import lium.buz.zzdbusiness.jingang.callbck.ChatDialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;

/**
 * Result handler for the red packet request; the dialog and packet are captured so the success
 * path can act on them.
 */
class ChatActivity$9 extends ChatDialogCallback<ResponseBean<String>> {
    final ChatActivity chatActivity;
    final AlertDialog dialog;
    final RedPacketBean redPacket;

    ChatActivity$9(ChatActivity chatActivity, BaseActivity baseActivity, AlertDialog alertDialog, RedPacketBean redPacketBean) {
        super(baseActivity);
        this.chatActivity = chatActivity;
        dialog = alertDialog;
        redPacket = redPacketBean;
    }

    @Override
    public void onSuccess(Response<ResponseBean<String>> response) {
        // Code 100 is the only success value; any other code leaves the dialog open and shows the
        // server message.
        if (response.body().code == 100) {
            // Order on success: close the dialog, open the packet details, then push and store the
            // server message.
            dialog.dismiss();
            chatActivity.openRedPacketDetail(redPacket);
            chatActivity.sucessPushAndInsert(response.body().msg);

        } else {
            ToastUtils.showToast(response.body().msg);
        }
    }
}
