/*
 * Runs a push-to-talk room for one channel. On load it enters the channel's TRTC room and asks the
 * server who the channel owner is; on destroy it stops any talk and leaves the room. Holding the
 * talk button switches the user to anchor through TRTCManager, and releasing switches back to
 * audience, with isTalking keeping the two in step. The title-bar, QR code and invite buttons open
 * other screens with channel_id, and the exit button leaves the channel after a confirm.
 */
package lium.buz.zzdbusiness.quicktalk;

import android.content.Intent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.ralrarel.utils.ToastUtils;

import java.util.HashMap;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.bean.ChannelMemberListBean;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.JsonCallbackNoBindContext;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.callbck.SimpleResponse;
import lium.buz.zzdbusiness.utils.IAlertDialog;
import lium.buz.zzdbusiness.utils.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 频道对讲室：进入时停留在该频道（TRTCManager.enterChannelRoom），离开时回到收听频道；
 * 按住说话键时切为主播发言，松开切回听众。
 */
public class ChannelRoomActivity extends BaseActivity {

    private TextView tvTalk;

    /**
     * Both come from intent extras and are -1 when missing; p_number is only shown in the title.
     */
    private int channel_id;
    private int p_number;
    /**
     * 自己是否为群主，由频道成员接口的 lord 得出，决定成员页能否编辑
     */
    private boolean channel_lord = false;
    /**
     * True between a granted press and its release; stopTalk checks it, so a release without a
     * started talk, or onDestroy, does nothing.
     */
    private boolean isTalking = false;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_channel_room;
    }

    @Override
    public void initView() {
        channel_id = getIntent().getIntExtra("channel_id", -1);
        p_number = getIntent().getIntExtra("p_number", -1);

        setIvBack();
        setTvTitle(String.format("频道号:%d", p_number));
        setIvRight("成员");
        getTvRight().setOnClickListener(v -> {
            Intent intent = new Intent(this, ChannelMemberListActivity.class);
            intent.putExtra("channel_id", channel_id);
            // channel_lord stays false until getChannelLord's response arrives, so an early tap
            // opens the member list as a non-owner.
            intent.putExtra("channel_lord", channel_lord);
            startActivity(intent);
        });

        tvTalk = findViewById(R.id.tvTalk);
        // Every event returns true so the view keeps receiving the gesture; without consuming
        // ACTION_DOWN, the matching ACTION_UP would not arrive.
        tvTalk.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Without the voice permission the press only asks for it; talk is not
                    // started, and the later release finds isTalking false.
                    if (!isPermission()) {
                        requestVoicePermissions();
                        return true;
                    }
                    startTalk();
                    return true;
                case MotionEvent.ACTION_UP:
                // CANCEL arrives when the gesture is taken away, e.g. by a parent view, and must
                // end the talk just as a release does.
                case MotionEvent.ACTION_CANCEL:
                    stopTalk();
                    return true;
            }
            return true;
        });

        findViewById(R.id.tvQRCode).setOnClickListener(v -> {
            Intent intent = new Intent(this, ChannelQRCodeActivity.class);
            intent.putExtra("channel_id", channel_id);
            startActivity(intent);
        });
        findViewById(R.id.tvInvite).setOnClickListener(v -> {
            Intent intent = new Intent(this, SearchDriverInviteActivity.class);
            intent.putExtra("channel_id", channel_id);
            startActivity(intent);
        });
        findViewById(R.id.tvExit).setOnClickListener(v -> {
            IAlertDialog dialog = new IAlertDialog(this, IAlertDialog.LayoutStyle.DEFAULT, Gravity.CENTER);
            dialog.setTitle("提示");
            dialog.setMsg("确认退出该频道？");
            dialog.setPositiveMsg("确认");
            dialog.setNegativeMsg("取消");
            // Only the confirm button calls the server; cancel just closes the dialog.
            dialog.setPositiveOnClickListener((dialog1, which) -> exitChannel());
            dialog.show();
        });
    }

    @Override
    public void initData() {
        TRTCManager.getInstance().enterChannelRoom(channel_id, p_number);
        getChannelLord();
    }

    @Override
    protected void onDestroy() {
        // Talk is ended before the room is left, so the room is never exited while still anchor.
        stopTalk();
        TRTCManager.getInstance().exitChannelRoom(channel_id);
        super.onDestroy();
    }

    private void startTalk() {
        isTalking = true;
        tvTalk.setText("松开结束");
        // The callback may run off the main thread, hence runOnUiThread for the message; on
        // failure, isTalking and the button text still show talking until release.
        TRTCManager.getInstance().switchToAnchor((code, msg) -> {
            if (code != TRTCManager.SUCCESS) {
                runOnUiThread(() -> showMessage(msg));
            }
        });
    }

    private void stopTalk() {
        if (!isTalking) {
            return;
        }
        isTalking = false;
        tvTalk.setText("按住说话");
        // Passing null means the result of switching back is not checked.
        TRTCManager.getInstance().switchToAudience(null);
    }

    private void getChannelLord() {
        HashMap<String, String> map = new HashMap<>();
        map.put("channel_id", channel_id + "");
        // Uses a callback without a dialog, so the owner lookup runs quietly in the background.
        postData("/Intercom/channel_user", map, new JsonCallbackNoBindContext<ResponseBean<ChannelMemberListBean>>() {
            @Override
            public void onSuccess(Response<ResponseBean<ChannelMemberListBean>> response) {
                // A missing lord or a failed code leaves channel_lord false.
                if (response.body().code == 100 && response.body().data.getLord() != null) {
                    channel_lord = response.body().data.getLord().getUid() == getDriverInfo().getData().getId();
                }
            }
        });
    }

    private void exitChannel() {
        HashMap<String, String> map = new HashMap<>();
        map.put("channel_id", channel_id + "");
        postData("/Intercom/exit_channel", map, new DialogCallback<SimpleResponse>(this) {
            @Override
            public void onSuccess(Response<SimpleResponse> response) {
                if (response.body().code == 100) {
                    // Subscribers get the channel id with the exit event; finishing then triggers
                    // onDestroy, which leaves the TRTC room.
                    EventBus.getDefault().post(new MessageEvent<>(MessageEvent.TYPE.CHANNEL_EXIT, channel_id));
                    finishActivity();
                } else {
                    ToastUtils.showToast(response.body().msg);
                }
            }
        });
    }
}
