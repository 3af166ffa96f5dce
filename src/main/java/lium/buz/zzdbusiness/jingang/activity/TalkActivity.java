/*
 * Runs a push-to-talk group room on a map: it joins the room through the server, shows members as
 * map markers, and decides who may speak through the server's /driver/speak endpoint plus group
 * chat messages. A speaker claims the floor (type 1), records, uploads the clip, then reports the
 * end (type 2) with its duration; the clip URL or an end-status message then goes to the chat
 * group. Incoming chat messages, handled on the main thread, play clips or change the current
 * speaker, and one shared CountDownTimer re-polls the server (type 3) when a speaking slot should
 * be over. EventBus events drive the mic icon and markers, while App.talkUserUUID and
 * App.currentGroupId hold the shared speaker and room state.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.annotation.SuppressLint;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.ralrarel.utils.GsonUtils;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.bean.message.BaseCMessage;
import lium.buz.zzdbusiness.bean.message.BaseMessage;
import lium.buz.zzdbusiness.bean.message.BaseTransferBean;
import lium.buz.zzdbusiness.event.TalkEndUserEvent;
import lium.buz.zzdbusiness.event.TalkRoomChangeEvent;
import lium.buz.zzdbusiness.event.TalkingUserEvent;
import lium.buz.zzdbusiness.jingang.base.BaseMapActivity;
import lium.buz.zzdbusiness.jingang.bean.BaseMsgData;
import lium.buz.zzdbusiness.jingang.bean.DriverSpeakBean;
import lium.buz.zzdbusiness.jingang.bean.TalkData;
import lium.buz.zzdbusiness.jingang.callbck.Action;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.JsonCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.view.TalkRecordVoiceImage;
import lium.buz.zzdbusiness.utils.IAlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 对讲
 */
public class TalkActivity extends BaseMapActivity implements AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, EMMessageListener {
    @BindView(R.id.mv_mapView)
    MapView mvMapView;

    @BindView(R.id.tvTalkInUser)
    TextView tvInUser;

    @BindView(R.id.btnAudio)
    TalkRecordVoiceImage btnAudio;

    /**
     * Room id from the join or refresh response; it is sent as talk_id when leaving the room.
     */
    private String talk_id;
    /**
     * One player is reused for bundled prompt sounds and for teammates' remote clips, so each use
     * resets it first.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set only when inTalkRom succeeds; every /driver/speak request, every chat send and the
     * incoming-message filter use it as the group id.
     */
    private String team_id;
    /**
     * Shared by delaySpeakStatus, delaySpeakClean, getSpeakStatus and outTalkRoom;
     * delaySpeakStatus cancels the old timer first, so at most one re-check is pending.
     */
    private CountDownTimer mTimer;

    /**
     * Stays null until onMapLoadFinish creates it.
     */
    private GeocodeSearch geocoderSearch = null;

    /**
     * Members as last returned by the server; the event handlers change their speaking flags in
     * place and addMarketUser redraws from them.
     */
    private List<TalkData.ListBean> dataList = new ArrayList<>();


    @Override
    public int setCotentLayout() {
        return R.layout.activity_talk;
    }

    @Override
    public void initView() {

        // Back goes through the exit confirmation so the server is told the user left before the
        // screen closes.
        getIvBack().setOnClickListener(v -> showDialogOutTalkRomm());
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mediaPlayer = new MediaPlayer();
        // The bound view is handed to the inherited mapView field used by the base map activity.
        mapView = mvMapView;
        // From here on until onDestroy, every incoming chat message reaches onMessageReceived,
        // including talk-status and voice messages for the group.
        EMClient.getInstance().chatManager().addMessageListener(this);
    }


    @Override
    public void initData() {
        // Joining the room fills team_id, which every later speaking call needs.
        inTalkRom(getAid());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen is kept on only while this room is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (locationClient != null) {
            // A location fix is requested only when the base class has a client and no address is
            // known yet, so resuming does not locate again.
            if (TextUtils.isEmpty(address)) {
                startLocation();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    void playVoice(int id) {
        // Raw resources sit inside the package, so the player reads the descriptor's offset and
        // length range rather than a whole file.
        AssetFileDescriptor file = getResources().openRawResourceFd(id);
        // Reset returns the player to the idle state, which setDataSource requires whatever was
        // loaded before.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(file.getFileDescriptor(),
                    file.getStartOffset(), file.getLength());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnPreparedListener(mp -> mediaPlayer.start());
        // Resetting on completion leaves the player idle for the next sound.
        mediaPlayer.setOnCompletionListener(mp -> mediaPlayer.reset());
    }

    //进入群聊
    public void inTalkRom(String aid) {
        // Posts aid to join the room; on code 100 it fills the title and member count, stores both
        // ids, publishes the room id and checks whether someone is already speaking.
        HashMap<String, String> params = new HashMap<>();
        params.put("aid", aid);
        postData("/driver/inTalkRom", params, new DialogCallback<ResponseBean<TalkData>>(this) {

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(Response<ResponseBean<TalkData>> response) {
                // The join prompt plays before the response code is checked, so it also plays when
                // the server refuses.
                playVoice(R.raw.shandianduijiang);
                if (response.body().code == 100) {
                    tvInUser.setText("当前在线人数：" + response.body().data.getTotal_in_user());
                    setTvTitle(response.body().data.getName());
                    talk_id = String.valueOf(response.body().data.getId());
                    team_id = response.body().data.getTalk_id();
                    dataList = response.body().data.getList();
                    // onMessageHandler ignores all chat messages while this stays empty.
                    App.currentGroupId = String.valueOf(response.body().data.getId());
                    // end_time is in seconds and is compared with Date.getTime(), so it is scaled
                    // to milliseconds: 100 becomes 100000.
                    checkSpeakStatus(response.body().data.getEnd_time() * 1000, dataList);
                } else showMessage(response.body().msg);
            }

            @Override
            public void onError(Response<ResponseBean<TalkData>> response) {
                super.onError(response);
                // Any request error is reported as not being in a group and closes the screen.
                showMessage("您还没有加入群组");
                finish();
            }
        });
    }


    //服务器返回是否正在话语
    private void checkSpeakStatus(long endTime, List<TalkData.ListBean> dataList) {

        // Acts only while a speaking slot is still open; once endTime has passed nothing is posted
        // and no timer is armed.
        long currentTime = new Date().getTime();
        Log.i("TalkActivity", "当前是否可以说话  当前时间：" + currentTime + "    说话结束时间:" + endTime);
        if (currentTime < endTime) {

            // Stays "0000" when no listed member is flagged speaking; the speaker handler then
            // greys the mic and marks no marker.
            String speakUUiD = "0000";

            // The loop does not stop at the first match, so if several members are flagged the
            // last one wins.
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).isSpeak()) {
                    speakUUiD = dataList.get(i).getUuid();
                }
            }

            // Example: endTime 10000 ms ahead of now gives a 10000 ms delay, after which
            // getSpeakStatus asks the server again.
            long delayTime = endTime - currentTime;

            Log.e("TalkActivity", "进入房间有人正在说话:" + speakUUiD+  "说话时间：" + delayTime);
            //有人正在说话，通知UI更新
            EventBus.getDefault().post(new TalkingUserEvent(speakUUiD));

            //倒计时，结束后重新向服务器检测说话状态
            delaySpeakStatus(delayTime);


        }

    }


    //倒计时结束后重新检测说话状态
    private void delaySpeakStatus(long delayTime) {
        // Cancelling first keeps earlier re-checks from firing after this one.
        if (mTimer != null) {
            mTimer.cancel();
        }

        // The tick interval equals the whole duration, so onTick does no work and only onFinish
        // matters; a zero delay, as from setSpeakFinish(0, ...), makes the timer finish at once.
        mTimer = new CountDownTimer(delayTime, delayTime) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Log.e("TalkActivity", "delaySpeakStatus:倒计时结束,重新进行检测");
                getSpeakStatus();
            }
        }.start();

    }

    /**
     * Stops a pending re-check without arming another; used when a clip or end notice arrives from
     * the group.
     */
    private void delaySpeakClean() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    //设置说话状态(开始)
    public void setSpeakStart(Action<Boolean> action) {
        // Type 1 asks the server for the floor; the action gets true only when the server answers
        // type 1, and it is called before the group is told.
        Map<String, String> params = new HashMap<>();
        params.put("id", team_id);
        params.put("type", "1");
        // The raw HashMap cast matches postData's parameter type.
        postData("/driver/speak", (HashMap) params, new JsonCallback<ResponseBean<DriverSpeakBean>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<DriverSpeakBean>> response) {
                Log.i("TalkActivity", "setSpeakStart:当前的说话状态" + response.body().data.getType());
                action.callBack(response.body().data.getType() == 1);
                if (response.body().data.getType() == 1) {
                    //我点了说话，并不且将这种状态广播给对讲队友，再这里表明抢麦成功。
                    pushTalkStatus(true);
                    //   改变我自己的UI状态，ListView不用刷新
                    EventBus.getDefault().post(new TalkingUserEvent(getUuid()));
                } else {
                    Log.i("TalkActivity", "--------------抢麦失败-------------");
                    // When the floor is refused and no speaker is known locally, "0000" is posted
                    // so the mic still greys out.
                    if (TextUtils.isEmpty(App.talkUserUUID)) {
                        EventBus.getDefault().post(new TalkingUserEvent("0000"));
                    }


                }
            }
        });
    }

    //设置说话状态（结束）
    private void setSpeakFinish(int time, String url) {
        // Marking self as speaker before the request keeps getSpeakStatus from restarting
        // checkSpeakStatus until TalkEndUserEvent clears the value.
        App.talkUserUUID = getUuid();
        Map<String, String> params = new HashMap<>();
        params.put("id", team_id);
        params.put("type", "2");
        // Duration in seconds, as passed by the recorder.
        params.put("time", time + "");
        postData("/driver/speak", (HashMap) params, new JsonCallback<ResponseBean<DriverSpeakBean>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<DriverSpeakBean>> response) {
                // On success a re-check is armed for the clip length (5 s gives 5000 ms); a zero
                // duration sends end status 18, otherwise the clip URL goes to the group.
                Log.i("TalkActivity", "setSpeakFinish:当前的说话状态" + response.body().data.getType() + "说话时长：" + time);
                //如果时长为0，则只需广播给队友，不需要推送文件地址

                delaySpeakStatus(time * 1000);

                if (time <= 0) {
                    pushTalkStatus(false);
                } else sendMessageToTeam(url);


            }
        });
    }


    //获取说话状态
    public void getSpeakStatus() {
        // Type 3 only reads the status. A type 1 answer is treated as speaking finished and ends
        // the turn locally.
        Map<String, String> params = new HashMap<>();
        params.put("id", team_id);
        params.put("type", "3");
        postData("/driver/speak", (HashMap) params, new JsonCallback<ResponseBean<DriverSpeakBean>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<DriverSpeakBean>> response) {
                Log.i("TalkActivity", "getSpeakStatus:当前的说话状态" + response.body().data.getType());

                // Ending cancels the timer and posts TalkEndUserEvent, which clears the speaker,
                // restores the mic and redraws markers.
                if (response.body().data.getType() == 1) {

                    Log.i("TalkActivity", "-----------触发检测状态---------说话结束");

                    //说话结束，取消倒计时
                    if (mTimer != null) {
                        mTimer.cancel();
                    }

                    EventBus.getDefault().post(new TalkEndUserEvent());


                } else {
                    Log.i("TalkActivity", "-----------触发检测状态---------说话未结束");

                    // Only when no speaker is known locally does it re-run checkSpeakStatus with
                    // the server's end_time; that posts the speaker again and re-arms the timer,
                    // so polling goes on until type 1 comes back or the end time passes.
                    if (TextUtils.isEmpty(App.talkUserUUID)) {
                        checkSpeakStatus(response.body().data.getEnd_time() * 1000, dataList);
                    }


                }


            }


        });
    }

    //刷新群组成员的回调
    public void xinTalkRom(String aid) {
        // Refreshes membership after TalkRoomChangeEvent; unlike the join it leaves team_id and
        // the speaking check alone and redraws the markers.
        HashMap<String, String> params = new HashMap<>();
        params.put("aid", aid);
        postData("/driver/xinTalkRom", params, new DialogCallback<ResponseBean<TalkData>>(this) {

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(Response<ResponseBean<TalkData>> response) {
                playVoice(R.raw.message);
                if (response.body().code == 100) {
                    tvInUser.setText("当前在线人数：" + response.body().data.getTotal_in_user());
                    setTvTitle(response.body().data.getName());
                    talk_id = String.valueOf(response.body().data.getId());
                    dataList = response.body().data.getList();
                    App.currentGroupId = String.valueOf(response.body().data.getId());
                    addMarketUser(dataList);
                } else showMessage(response.body().msg);
            }

            @Override
            public void onError(Response<ResponseBean<TalkData>> response) {
                super.onError(response);
                showMessage("您还没有加入群组");
                finish();
            }
        });
    }

    //退出前提示
    private void showDialogOutTalkRomm() {
        // Leaving happens only when the confirm button is pressed.
        IAlertDialog.showDialog(TalkActivity.this, "提示", "确定退出群聊？", "确定", "取消", (dialog, which) -> outTalkRoom(talk_id));
    }

    //退出群聊
    private void outTalkRoom(String talk_id) {
        // Sends both aid and the room id; on code 100 it plays the leave sound, cancels any
        // re-check and closes.
        HashMap<String, String> params = new HashMap<>();
        params.put("aid", getAid());
        params.put("talk_id", talk_id);
        postData("/driver/outTalkRom", params, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {
                    playVoice(R.raw.shandianduijiang2);
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    finish();
                } else showMessage(response.body().msg);
            }
        });

    }

    /**
     * Clears every marker, then builds one per member; markers are added later, when each avatar
     * load finishes or fails.
     */
    public void addMarketUser(List<TalkData.ListBean> data) {
        aMap.clear();
        for (TalkData.ListBean bean : data) {
            final MarkerOptions markerOption = new MarkerOptions();
            // Coordinates arrive as strings; parseDouble throws on null or non-numeric values.
            final LatLng latLng = new LatLng(Double.parseDouble(bean.getLat()), Double.parseDouble(bean.getLng()));
            markerOption.position(latLng)
                    .draggable(false)
                    .setFlat(true);

            @SuppressLint("InflateParams")
            View layout = LayoutInflater.from(this).inflate(R.layout.layout_market_talkrom, null);
            LinearLayout linMarket = layout.findViewById(R.id.linMarket);
            final QMUIRadiusImageView qivMarket = layout.findViewById(R.id.qivMarket);
            TextView tvMarket = layout.findViewById(R.id.tvMarket);
            // The speaking badge shows only for members flagged as speaking.
            if (bean.isSpeak()) {
                linMarket.setVisibility(View.VISIBLE);
            } else {
                linMarket.setVisibility(View.GONE);
            }
            tvMarket.setText(bean.getCar_number());
            Glide.with(this).load(bean.getHeadimg()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    qivMarket.setImageDrawable(resource);
                    // The icon is captured after the avatar is set, so the snapshot includes it;
                    // the member id is stored via period.
                    markerOption.icon(BitmapDescriptorFactory.fromView(layout));
                    markerOption.period(bean.getId());
                    aMap.addMarker(markerOption);

                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // A failed load uses the default avatar so the member still gets a marker.
                    qivMarket.setImageResource(R.drawable.order_img_default);
                    markerOption.icon(BitmapDescriptorFactory.fromView(layout));
                    markerOption.period(bean.getId());
                    aMap.addMarker(markerOption);

                }
            });


        }


    }


    //抬起录音通知
    public void recordCancelNotify() {

        // Release without a clip reports zero duration, which sends end status 18 and, with the
        // zero-delay timer, re-polls at once.
        setSpeakFinish(0, "");
    }


    //上传录音文件，再结束说话
    public void onFinishedRecord(File file, int time) {
        // A missing file ends here with a message and no end report to the server.
        if (!file.exists()) {
            showMessage("录制语音失败，请检查权限");
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        // The upload response's data is the clip URL that teammates will stream.
        postDataWithFile(params, "file", file, new DialogCallback<ResponseBean<String>>(this) {

            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {

                Log.e("文件链接转换：", response.body().data);

                //语音时长，文件地址给服务器

                setSpeakFinish(time, response.body().data);


            }

            @Override
            public void onError(Response<ResponseBean<String>> response) {

                // A failed upload still ends the turn with zero duration, so teammates get end
                // status 18.
                setSpeakFinish(0, "");

            }
        });
    }


    /**
     * Builds nested JSON: an inner map {"S": "19"} for a won floor or {"S": "18"} for an end is
     * serialized into C, with F the sender uuid and Y "T"; receivers parse C a second time.
     */
    private void pushTalkStatus(boolean isSuck) {
        Log.e("TalkActivity", "广播给所有人 = ");
        HashMap<String, String> msgData = new HashMap<>();


        if (isSuck) {
            msgData.put("S", String.valueOf(19));
        } else {
            msgData.put("S", String.valueOf(18));
        }


        String cMsg = new Gson().toJson(msgData);


        BaseMsgData baseMsgData = new BaseMsgData();
        baseMsgData.setF(getUuid());
        baseMsgData.setY("T");
        baseMsgData.setC(cMsg);


        String content = new Gson().toJson(baseMsgData);
        Log.e("TalkActivity", content);


        // Sent as a text message to the group whose id is team_id, which receivers use to filter.
        EMMessage message = EMMessage.createTxtSendMessage(content, team_id);


        message.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    //将语音文件推送给队友
    private void sendMessageToTeam(String url) {

        BaseMsgData baseMsgData = new BaseMsgData();
        // Y "GTALK_A" marks a clip message; C carries the uploaded URL.
        baseMsgData.setY("GTALK_A");

        baseMsgData.setC(url);

        String content = new Gson().toJson(baseMsgData);
        Log.i("TalkActivity", content);

        EMMessage message = EMMessage.createTxtSendMessage(content, team_id);
        message.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(message);

    }

    /**
     * Streams a teammate's clip; if something is already playing, the new clip is ignored.
     */
    private void playVoice(BaseCMessage cMessage) {
        if (mediaPlayer.isPlaying()) return;
        // A clip still preparing, or a prompt loaded and not yet reset, is dropped for this one.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(cMessage.getC());
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // prepareAsync keeps the network fetch off the main thread; the prepared callback comes
        // through the main looper, so it cannot fire before the listeners below are set.
        mediaPlayer.prepareAsync();

        mediaPlayer.setOnCompletionListener((MediaPlayer mp) -> {
            mediaPlayer.reset();
            // After playback the server is asked again, so the floor is freed locally only when
            // the server reports the end.
            getSpeakStatus();
        });
        mediaPlayer.setOnPreparedListener(mp -> mediaPlayer.start());

    }


    /**
     * Geocoding results are not used.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    /**
     * 通知刷新群聊人数
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TalkRoomChangeEvent event) {
        Log.i("TalkActivity", "刷新人数");
        xinTalkRom(getAid());
    }

    /**
     * 说话结束事件
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TalkEndUserEvent event) {
        Log.i("TalkActivity", "说话结束");
        // Clears the shared speaker, which lets getSpeakStatus resume automatic checks.
        App.talkUserUUID = "";
        btnAudio.setImageResource(R.drawable.mic);
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setSpeak(false);
        }
        addMarketUser(dataList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TalkingUserEvent event) {
        // The mic greys in both branches; only another member's turn flags that member and redraws
        // markers.
        App.talkUserUUID = event.speakerUUID;
        if (TextUtils.equals(event.speakerUUID, getUuid())) {
            btnAudio.setImageResource(R.drawable.mic_grey);
            Log.i("TalkActivity", "有人说话了，是我 uuid = " + event.speakerUUID);
        } else {
            Log.i("TalkActivity", "有人说话了,是其他人 uuid = " + event.speakerUUID);


            //禁止说话的状态（抢到麦，或者有其他人在说话的状态）
            btnAudio.setImageResource(R.drawable.mic_grey);

            //标记正在说话的人
            for (int i = 0; i < dataList.size(); i++) {
                if (TextUtils.equals(event.speakerUUID, dataList.get(i).getUuid())) {
                    Log.i("TalkActivity", "找到了说话的人：" + event.speakerUUID);
                    dataList.get(i).setSpeak(true);
                }
            }

            addMarketUser(dataList);


        }
    }


    @Override
    public void onMapLoadFinish() {
        super.onMapLoadFinish();
        // The geocoder needs the map to be ready, so it is created here.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    private void getFromLocationAsynMy(LatLonPoint point, Float radius) {
        // Reverse geocodes the point within the given radius in AMAP coordinates; the answer goes
        // to onRegeocodeSearched.
        RegeocodeQuery queryLT = new RegeocodeQuery(point, radius, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(queryLT);// 设置异步逆地理编码请求
    }

    private LatLng offsetCenterPostion(LatLng point) {
        // Moves the point 240 pixels down the screen: screen (500, 800) becomes (500, 1040), then
        // converts back to a map position.
        Point pCenter = aMap.getProjection().toScreenLocation(point);
        Point pCenterOffset = new Point(pCenter.x, pCenter.y + 240);
        return aMap.getProjection().fromScreenLocation(pCenterOffset);
    }

    @Override
    public void onLocatioFinish(AMapLocation location) {
        super.onLocatioFinish(location);
        // Each fix centres the camera at zoom level 14.
        cameraLookAtPosion(new LatLng(location.getLatitude(), location.getLongitude()), 14);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows the exit confirmation; super is not called for any key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialogOutTalkRomm();
            return false;
        } else return false;
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // The chat client calls this on its own thread; the handler starts timers and plays clips,
        // so each message is handled on the main thread.
        for (int i = 0; i < messages.size(); i++) {
            // Copied into a local for each pass so the posted lambda handles this message.
            EMMessage message = messages.get(i);
            runOnUiThread(() -> onMessageHandler(message));
        }
    }

    private void onMessageHandler(EMMessage message) {
        Log.e("TalkActivity", "接收 onMessageReceived----------:" + message.getBody().toString());
        // Messages are ignored until a room has been joined.
        if (TextUtils.isEmpty(App.currentGroupId)) return;
        // Only text messages to this room's group are handled; both message kinds sent here are
        // text messages carrying JSON.
        if (message.getType() != EMMessage.Type.TXT || !TextUtils.equals(message.getTo(), team_id)) return;
        String json = ((EMTextMessageBody) message.getBody()).getMessage();
        // Unparseable JSON gives null and is skipped.
        BaseMessage baseMessage = GsonUtils.gsonIntance().gsonToBean(json, BaseMessage.class);
        if (baseMessage != null) {
            // A clip stops the pending re-check because playback completion polls the server
            // instead.
            if (TextUtils.equals(baseMessage.getY(), "GTALK_A")) {
                BaseCMessage cMessage = GsonUtils.gsonIntance().gsonToBean(json, BaseCMessage.class);
                //开始播放声音
                playVoice(cMessage);
                //停止倒数计时
                delaySpeakClean();


            } else if (TextUtils.equals(baseMessage.getY(), "T")) {
                BaseCMessage cMessage = GsonUtils.gsonIntance().gsonToBean(json, BaseCMessage.class);
                // An empty C carries no status and is ignored.
                if (!TextUtils.isEmpty(cMessage.getC())) {
                    BaseTransferBean baseTranMessage = GsonUtils.gsonIntance().gsonToBean(cMessage.getC(), BaseTransferBean.class);
                    // Status values other than 18 and 19 are ignored.
                    switch (baseTranMessage.getS()) {
                        case 18:
                            //收到说话结束
                            delaySpeakClean();

                            Log.e("TalkActivity", "收到说话结束在去服务器验证一下");
                            // An end notice is confirmed with the server before the local state is
                            // cleared.
                            getSpeakStatus();
                            break;
                        case 19:
                            //收到其他人说话开始
                            App.talkUserUUID = baseMessage.getF();
                            Log.e("TalkActivity", "收到其他人正在讲话" + baseMessage.getF());

                            EventBus.getDefault().post(new TalkingUserEvent(baseMessage.getF()));


                            // If no clip or end notice follows, the status is polled again after
                            // 16000 ms.
                            delaySpeakStatus(16 * 1000);
                            break;
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Both listeners are removed before super so no chat or bus callback reaches the destroyed
        // screen.
        EMClient.getInstance().chatManager().removeMessageListener(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The other chat callbacks do nothing here.
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {

    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {

    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {

    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {

    }
}
