/*
 * Runs a one-to-one WebRTC voice call as a bound service: binding with a room id starts the
 * signaling connection and audio routing and returns a binder for direct access. Signaling and
 * peer-connection callbacks are posted to the main thread, where they drive the offer/answer and
 * ICE exchange, update mCurrentCallStat and forward events to the registered
 * OnCallServiceCallBack. Two one-second timers run alongside. One refreshes the foreground
 * notification text from the current state, and the other counts call seconds after ICE connects
 * and publishes them through EventBus. disconnectAll releases signaling, peer connection and
 * audio, then stops the service.
 */
package lium.buz.zzdbusiness.jingang.service;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ralrarel.manager.AppActivityManager;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import lium.buz.voicelib.web_rtc.AppRTCAudioManager;
import lium.buz.voicelib.web_rtc.AppRTCClient;
import lium.buz.voicelib.web_rtc.PeerConnectionClient;
import lium.buz.voicelib.web_rtc.RoomConnectionParameters;
import lium.buz.voicelib.web_rtc.SignalingEvents;
import lium.buz.voicelib.web_rtc.SignalingParameters;
import lium.buz.voicelib.web_rtc.WebSocketRTCClient;
import lium.buz.zzdbusiness.jingang.Interface.OnCallServiceCallBack;
import lium.buz.zzdbusiness.jingang.activity.CallAudioActivity;
import lium.buz.zzdbusiness.jingang.event.CallPhoneTimeEvent;
import lium.buz.zzdbusiness.utils.NotifyController;

import org.greenrobot.eventbus.EventBus;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;

/**
 * Implements both callback interfaces itself, so signaling and peer-connection events all arrive
 * on this same instance.
 */
public class VoiceCallService extends Service implements SignalingEvents, PeerConnectionClient.PeerConnectionEvents {

    private final String TAG = getClass().getSimpleName();

    public static final String CACHE = "cache_info";//缓存数据
    /**
     * Set by the bound client through setOnCallServiceCallBack; every use is null-checked, so
     * events arriving before registration reach no listener.
     */
    private OnCallServiceCallBack mOnCallServiceCallBack;
    /**
     * Filled when the room connection succeeds; its initiator flag decides offer versus answer in
     * the later SDP callbacks.
     */
    private SignalingParameters signalingParameters;
    private PeerConnectionClient peerConnectionClient = null;
    private AppRTCClient appRtcClient;
    private RoomConnectionParameters roomConnectionParameters;
    private String roomID;
    private String roomPhone;
    private boolean iceConnected;
    private boolean isError;
    private AppRTCAudioManager audioManager;
    private VoiceCallReceiver voiceCallReceiver;
    /**
     * Read once a second by handlerDealNotify to choose the notification text. It is set to WAIT
     * or INVITED on room join and CONNECTED when ICE connects. ERROR is set on channel close,
     * channel error, ICE disconnect or peer-connection error.
     */
    private CallStat mCurrentCallStat;

    private final String URL1 = "https://v.voicecall.example";
    private final String URL2 = "https://rtc.voicecall.example";

    /**
     * Only WAIT, INVITED, CONNECTED and ERROR are assigned within this class.
     */
    public enum CallStat {
        WAIT,//等待对方接听
        INVITED,//被邀请
        CONNECTED,//已经连接上 双方正在通话中
        REJECTCALL,
        OTHER_REJECTCALL,
        OTHER_HANGUP,
        HANGUP,
        CANCEL,
        OTHER_CANCEL,
        NO_ANSWER,
        OTHER_NO_ANSWER,
        ERROR,
        MOVE_TASK_TO_BACK,//移动到后台
        RECEIVER_UNCONNECT_ERROR,
        RECEIVER_UNCONNECT_FINISH,
    }

    private Timer timer;
    private TimerTask timerTask;
    private Timer timer_notify;
    private TimerTask timerTask_notify;
    /**
     * Incremented once per timer tick by freshTime and not reset when statTime starts a new timer,
     * so a restarted count continues from the previous total.
     */
    private int callTime;//通话时间 单位 s
    private DecimalFormat decimalFormat;//时间格式化工具

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Shows or refreshes the foreground notification only while roomID is set and a live
     * CallAudioActivity is tracked; otherwise it cancels it. Collected entries make get() return
     * null, and instanceof is false for null, so they are skipped.
     */
    private void notifyMessage(String message) {
        if (TextUtils.isEmpty(roomID)) {
            Log.e("错误1", "------------");
            NotifyController.getInstance().cancelNotification();
            return;
        }
        ArrayList<WeakReference<Activity>> allActivity = AppActivityManager.getInstance().getAllActivity();
        if (allActivity != null && allActivity.size() > 0) {
            boolean isCallActivity = false;
            for (int i = 0; i < allActivity.size(); i++) {
                Activity activity = allActivity.get(i).get();
                if (activity instanceof CallAudioActivity) {
                    isCallActivity = true;
                    break;
                }
            }
            if (isCallActivity) {
                Intent intent = new Intent("action_start_voicecall_activity");
                Notification notify = NotifyController.getInstance().getNotify(message, intent);
                if (notify != null) {
                    // NOTIFY_ID is the same id notifyStartMessage uses, so each tick replaces the
                    // existing foreground notification instead of adding a new one.
                    startForeground(NotifyController.NOTIFY_ID, notify);
                }
            } else {
                //取消通知
                NotifyController.getInstance().cancelNotification();
            }
        } else {
            Log.e("错误2", "------------");
            NotifyController.getInstance().cancelNotification();
        }
    }

    /**
     * Same activity check as notifyMessage but without the roomID guard; used once from onBind to
     * put the service in the foreground, and a null notification is only logged.
     */
    private void notifyStartMessage(String message) {
        ArrayList<WeakReference<Activity>> allActivity = AppActivityManager.getInstance().getAllActivity();
        if (allActivity != null && allActivity.size() > 0) {
            boolean isCallActivity = false;
            for (int i = 0; i < allActivity.size(); i++) {
                Activity activity = allActivity.get(i).get();
                if (activity instanceof CallAudioActivity) {
                    isCallActivity = true;
                    break;
                }
            }
            if (isCallActivity) {
                Intent intent = new Intent("action_start_voicecall_activity");
                Notification notify = NotifyController.getInstance().getNotify(message, intent);
                if (notify != null) {
                    startForeground(NotifyController.NOTIFY_ID, notify);
                } else {
                    Log.e("错误4", "------------");
                }
            } else {
                //取消通知
                Log.e("错误3", "------------");
                NotifyController.getInstance().cancelNotification();
            }
        } else {
            Log.e("错误2", "------------");
            NotifyController.getInstance().cancelNotification();
        }
    }

    /**
     * Created while the service is constructed, which happens on the main thread, so ticks from
     * statTimeNotify are handled there. Each message maps mCurrentCallStat to text, adding
     * roomPhone when it is non-empty; ERROR and every other state cancel the notification.
     */
    private Handler handlerDealNotify = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mCurrentCallStat == CallStat.CONNECTED) {
                if (TextUtils.isEmpty(roomPhone)) {
                    notifyMessage("通话中..");
                } else {
                    notifyMessage("正在和" + roomPhone + "的用户通话中..");
                }
            } else if (mCurrentCallStat == CallStat.WAIT) {
                if (TextUtils.isEmpty(roomPhone)) {
                    notifyMessage("等待对方接听..");
                } else {
                    notifyMessage("等待" + roomPhone + "的用户接听..");
                }
            } else if (mCurrentCallStat == CallStat.INVITED) {
                if (TextUtils.isEmpty(roomPhone)) {
                    notifyMessage("对方等待您接听..");
                } else {
                    notifyMessage(roomPhone + "的用户正在等待您接听..");
                }
            } else if (mCurrentCallStat == CallStat.ERROR) {
                NotifyController.getInstance().cancelNotification();
            } else {
                //取消通知
                NotifyController.getInstance().cancelNotification();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Binding supplies the call: roomId names the signaling room, while roomPhone only feeds
        // the notification text.
        roomID = intent.getStringExtra("roomId");
        roomPhone = intent.getStringExtra("roomPhone");
        //创建RTC客户端
        appRtcClient = new WebSocketRTCClient(this);
        // The room is addressed by the literal signaling URL plus roomID.
        roomConnectionParameters = new RoomConnectionParameters("https://rtc.voicecall.example", roomID, false);
        // Create peer connection client.
        peerConnectionClient = PeerConnectionClient.getInstance();
        PeerConnectionClient.PeerConnectionParameters peerConnectionParameters = PeerConnectionClient.PeerConnectionParameters.createDefault();

        // 创建PeerConnection
        peerConnectionClient.createPeerConnectionFactory(VoiceCallService.this, peerConnectionParameters, VoiceCallService.this);

        // Only starts the room connection; the peer connection itself is created later, when
        // onConnectedToRoom delivers the signaling parameters.
        startCall();

        //创建通道
        try {
            NotifyController.getInstance().createChannel();
            //创建通知
            notifyStartMessage("通话处理中...");
            //创建定时器 处理提示语句
            statTimeNotify();
        } catch (Exception e) {
        }
        // Listens for the same action the notification intents carry; onUnbind unregisters it.
        voiceCallReceiver = new VoiceCallReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_start_voicecall_activity");
        registerReceiver(voiceCallReceiver, intentFilter);
        // Each bind returns a new binder whose getService gives the caller this instance.
        return new VoiceCallBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e(TAG, "语音服务已解绑");
        unregisterReceiver(voiceCallReceiver);
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy()");
        // Timers are cancelled first so no new ticks are queued. Pending handler messages are then
        // removed and both handlers nulled, so a TimerTask still running skips its send through
        // its null check.
        stopTime();
        stopTimeNotify();
        disconnectAll();
        if (callDurationHandler != null) {
            callDurationHandler.removeMessages(0);
            callDurationHandler = null;
        }
        if (handlerDealNotify != null) {
            handlerDealNotify.removeMessages(0);
            handlerDealNotify = null;
        }
        // stopForeground(true) also removes the notification. The catch absorbs the
        // IllegalArgumentException unregisterReceiver throws when onUnbind has already
        // unregistered the receiver.
        try {
            //取消通知
            stopForeground(true);
            //销毁广播
            if (voiceCallReceiver != null) {
                unregisterReceiver(voiceCallReceiver);
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    // 开始通话
    private void startCall() {
        // 开启和服务器建立连接
        Log.e("TAG", "准备连接信令服务器");
        appRtcClient.connectToRoom(roomConnectionParameters);
        // 启动免提和其他音频设备的连接
        audioManager = AppRTCAudioManager.create(this);
        audioManager.start(this::onAudioManagerDevicesChanged);
    }

    // 已连接
    private void callConnected() {
        // Ignored once disconnectAll has nulled the peer connection client or while isError is
        // set, so a late ICE event cannot restart the call timer.
        if (peerConnectionClient == null || isError) {
            Log.w("TAG", "Call is connected in closed or error state");
            return;
        }

        mCurrentCallStat = CallStat.CONNECTED;
        if (mOnCallServiceCallBack != null) {
            mOnCallServiceCallBack.onConnected();
        }
        // Get call statistics.
        stopTime();
        new Thread(() -> statTime()).start();
        // Requests stats every 1000 ms; onPeerConnectionStatsReady receives them but does nothing
        // with them.
        peerConnectionClient.enableStatsEvents(true, 1000);
    }

    // audioManager状态改变回调
    private void onAudioManagerDevicesChanged(
            final AppRTCAudioManager.AudioDevice device, final Set<AppRTCAudioManager.AudioDevice> availableDevices) {
        Log.e("TAG", "onAudioManagerDevicesChanged: " + availableDevices + ", "
                + "selected: " + device);
    }

    // 连接到房间成功回调
    @Override
    public void onConnectedToRoom(final SignalingParameters params) {
        // onWait is called first with an empty string on the calling thread, then again with the
        // client id on the main thread if this side is the initiator.
        if (mOnCallServiceCallBack != null) {
            mOnCallServiceCallBack.onWait("");
        }

        Log.e(TAG, "onConnectedToRoom:params = " + params);
        // The work is posted to the main looper only when the callback arrives off the main
        // thread; called on the main thread, nothing past this check runs. Every callback below
        // follows the same pattern.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                signalingParameters = params;
                peerConnectionClient.createPeerConnection(signalingParameters);

                // The initiator creates an offer and waits. The other side applies the offer SDP
                // and any ICE candidates delivered with the room parameters, then answers.
                // mCurrentCallStat is only changed when a listener is registered.
                if (signalingParameters.initiator) {
                    // 若是发起方，则创建offer
                    if (mOnCallServiceCallBack != null) {
                        mCurrentCallStat = CallStat.WAIT;
                        mOnCallServiceCallBack.onWait(signalingParameters.clientId);
                    }

                    peerConnectionClient.createOffer();
                } else {
                    // 接收方
                    if (mOnCallServiceCallBack != null) {
                        mCurrentCallStat = CallStat.INVITED;
                        mOnCallServiceCallBack.onInvited(signalingParameters.clientId);
                    }
                    if (params.offerSdp != null) {
                        // 设置远端SDP
                        peerConnectionClient.setRemoteDescription(params.offerSdp);
                        // 创建应答
                        peerConnectionClient.createAnswer();
                    }
                    if (params.iceCandidates != null) {
                        // 将远程ICE候选项添加到对等连接
                        for (IceCandidate iceCandidate : params.iceCandidates) {
                            peerConnectionClient.addRemoteIceCandidate(iceCandidate);
                        }
                    }
                }
            });
        }
    }

    // 远端信令回调
    @Override
    public void onRemoteDescription(final SessionDescription sdp) {
        Log.e(TAG, "onRemoteDescription：sdp = " + sdp.description);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (peerConnectionClient == null) {
                    Log.e("TAG", "Received remote SDP for non-initilized peer connection.");
                    return;
                }
                peerConnectionClient.setRemoteDescription(sdp);
                // Only the non-initiator answers here; for the initiator this SDP is the reply to
                // its own offer, so setting it completes the exchange.
                if (!signalingParameters.initiator) {
                    peerConnectionClient.createAnswer();
                }
            });
        }
    }

    // 远端ICE回调
    @Override
    public void onRemoteIceCandidate(final IceCandidate candidate) {
        Log.e(TAG, "onRemoteIceCandidate：candidate = " + candidate);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (peerConnectionClient == null) {
                    Log.e("TAG", "Received ICE candidate for a non-initialized peer connection.");
                    return;
                }
                peerConnectionClient.addRemoteIceCandidate(candidate);
            });
        }
    }

    // 远端ICE移除回调
    @Override
    public void onRemoteIceCandidatesRemoved(final IceCandidate[] candidates) {
        Log.e(TAG, "onRemoteIceCandidatesRemoved：candidates = " + candidates);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (peerConnectionClient == null) {
                    Log.e("TAG", "Received ICE candidate removals for a non-initialized peer connection.");
                    return;
                }
                peerConnectionClient.removeRemoteIceCandidates(candidates);
            });
        }
    }

    // channel关闭
    @Override
    public void onChannelClose() {
        Log.e(TAG, "onChannelClose");
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Tears everything down, including the stopSelf inside disconnectAll, before recording
            // ERROR and notifying the listener.
            new Handler(Looper.getMainLooper()).post(() -> {
                //停止计时
                stopTime();
                //断开连接
                disconnectAll();
                mCurrentCallStat = CallStat.ERROR;

                if (mOnCallServiceCallBack != null) {
                    mOnCallServiceCallBack.onChannelClose();
                }
            });

        }
    }

    // channel发生错误回调
    @Override
    public void onChannelError(final String description) {
        Log.e(TAG, "onChannelError：description = " + description);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Unlike onChannelClose, this only records ERROR and reports the description;
            // connections stay open until disconnectAll runs.
            new Handler(Looper.getMainLooper()).post(() -> {
                mCurrentCallStat = CallStat.ERROR;
                if (mOnCallServiceCallBack != null) {
                    mOnCallServiceCallBack.onError(description);
                }
            });
        }
    }

    // 本地SDP生成回调
    @Override
    public void onLocalDescription(final SessionDescription sdp) {
        Log.e(TAG, "onLocalDescription：sdp = " + sdp.description);

        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (appRtcClient != null) {
                    // The initiator's local SDP is its offer and the answerer's is its answer, so
                    // the flag picks the signaling message. After disconnectAll nulls appRtcClient
                    // the description is dropped.
                    if (signalingParameters.initiator) {
                        appRtcClient.sendOfferSdp(sdp);
                    } else {
                        appRtcClient.sendAnswerSdp(sdp);
                    }
                }
            });
        }
    }

    // 本地ICE回调
    @Override
    public void onIceCandidate(final IceCandidate candidate) {
        Log.e(TAG, "onIceCandidate：candidate = " + candidate);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                // Local candidates are relayed to the peer through signaling and dropped once
                // appRtcClient is nulled.
                if (appRtcClient != null) {
                    appRtcClient.sendLocalIceCandidate(candidate);
                }
            });
        }
    }

    // 本地ICE移除回调
    @Override
    public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
        Log.e(TAG, "onIceCandidatesRemoved：candidates = " + candidates);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (appRtcClient != null) {
                    appRtcClient.sendLocalIceCandidateRemovals(candidates);
                }
            });
        }
    }

    // ice 连接回调 连接成功
    @Override
    public void onIceConnected() {
        Log.e(TAG, "onIceConnected");
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                // iceConnected is recorded before callConnected sets CONNECTED and starts the
                // per-second call timer.
                iceConnected = true;
                callConnected();
            });
        }
    }

    // ice 断开回调
    @Override
    public void onIceDisconnected() {
        Log.e(TAG, "onIceDisconnected");

        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                // Only the state and the listener are affected; the call timer keeps running and
                // nothing is disconnected here.
                iceConnected = false;
                mCurrentCallStat = CallStat.ERROR;
                if (mOnCallServiceCallBack != null) {
                    mOnCallServiceCallBack.onIceDisconnected();
                }
            });
        }
    }

    // PeerConnection 通道关闭
    @Override
    public void onPeerConnectionClosed() {
        Log.e(TAG, "onPeerConnectionClosed");

        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> {
            });
        }
    }

    // PeerConnection 统计信息回调
    @Override
    public void onPeerConnectionStatsReady(final StatsReport[] reports) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                //此处不需要做处理
            });
        }
    }

    // PeerConnection 错误回调
    @Override
    public void onPeerConnectionError(final String description) {
        Log.e(TAG, "onPeerConnectionError：errorDescription = " + description);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                // Same handling as onChannelError: ERROR state plus the listener's onError, with
                // no teardown.
                mCurrentCallStat = CallStat.ERROR;
                if (mOnCallServiceCallBack != null) {
                    mOnCallServiceCallBack.onError(description);
                }
            });
        }
    }

    //连接
    private void onConnectedToRoomInternal(final SignalingParameters params) {

        // Same offer/answer setup as the posted block in onConnectedToRoom, but it runs on the
        // calling thread and neither changes mCurrentCallStat nor notifies the listener.
        signalingParameters = params;
        peerConnectionClient.createPeerConnection(signalingParameters);

        if (signalingParameters.initiator) {
            // 发起方，则创建offer
            peerConnectionClient.createOffer();
        } else {
            // 接收方，则接受offer sdp并应答
            if (params.offerSdp != null) {
                peerConnectionClient.setRemoteDescription(params.offerSdp);
                peerConnectionClient.createAnswer();
            }
            if (params.iceCandidates != null) {
                // 将远程ICE候选项添加到对等连接。
                for (IceCandidate iceCandidate : params.iceCandidates) {
                    peerConnectionClient.addRemoteIceCandidate(iceCandidate);
                }
            }
        }
    }


    /**
     * Ticks every 1000 ms after a 1000 ms delay on the Timer's own thread. Each tick only sends
     * message 0 to callDurationHandler, so counting happens on the main thread.
     */
    private void statTime() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (callDurationHandler != null) {
                    callDurationHandler.sendEmptyMessage(0);
                }
            }
        };
        if (timer != null) {
            timer.schedule(timerTask, 1000, 1000);
        }
    }

    /**
     * cancel() ends the Timer for good; the field is not cleared, and calling cancel again has no
     * effect.
     */
    private void stopTime() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Same one-second schedule as statTime but drives handlerDealNotify; started from onBind and
     * stopped in onDestroy.
     */
    private void statTimeNotify() {
        timer_notify = new Timer();
        timerTask_notify = new TimerTask() {
            @Override
            public void run() {
                if (handlerDealNotify != null) {
                    handlerDealNotify.sendEmptyMessage(0);
                }
            }
        };
        if (timer_notify != null) {
            timer_notify.schedule(timerTask_notify, 1000, 1000);
        }
    }

    private void stopTimeNotify() {
        if (timer_notify != null) {
            timer_notify.cancel();
        }
    }


    //每秒更新通话时长
    private Handler callDurationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            freshTime();
        }
    };

    //更新
    private void freshTime() {
        // The first tick, one second after connecting, posts callTime 1 as "00:01"; subscribers
        // get both the text and the raw seconds in CallPhoneTimeEvent.
        callTime++;//计时自增
        String time = formatTime(callTime);
        EventBus.getDefault().post(new CallPhoneTimeEvent(time, callTime));
        Log.e("TAG", "freshTime():callTime = " + callTime);
    }

    //获取分钟和秒
    private String formatTime(int totalTime) {
        if (decimalFormat == null) {
            decimalFormat = new DecimalFormat("00");//不足2位时以0补足
        }
        // Hours are dropped. 3725 s gives 3725 % 3600 = 125 and 125 / 60 = 2 minutes, and 3725 %
        // 60 = 5 seconds, so "02:05"; exactly 3600 s shows "00:00".
        int minutes = totalTime % 3600 / 60;//分钟
        int seconds = totalTime % 60;//秒数
        return decimalFormat.format(minutes) + ":" + decimalFormat.format(seconds);
    }

    public class VoiceCallBinder extends Binder {
        /**
         * Returns the outer service so the bound client can register its listener and call the
         * public methods directly.
         */
        public VoiceCallService getService() {
            return VoiceCallService.this;
        }
    }

    public void setOnCallServiceCallBack(OnCallServiceCallBack onCallServiceCallBack) {
        // Replaces any earlier listener; passing null silences every listener call, since each one
        // is null-checked.
        this.mOnCallServiceCallBack = onCallServiceCallBack;
    }

    public void changeToincall(boolean changeToincall) {
        // Forwards the flag to the audio manager; does nothing once disconnectAll has released it.
        if (audioManager != null) {
            audioManager.changeToincall(changeToincall);
        }
    }

    public void disconnectFromRoom() {
        // Leaves the signaling room but keeps the client reference, the peer connection and audio;
        // disconnectAll is the full teardown.
        if (appRtcClient != null) {
            appRtcClient.disconnectFromRoom();
        }
    }

    /**
     * Each resource is released and its field nulled, so a second call skips them, as happens when
     * onDestroy follows onChannelClose. stopSelf runs on every call.
     */
    private void disconnectAll() {
        if (appRtcClient != null) {
            appRtcClient.disconnectFromRoom();
            appRtcClient = null;
        }
        if (peerConnectionClient != null) {
            peerConnectionClient.close();
            peerConnectionClient = null;
        }
        if (audioManager != null) {
            audioManager.stop();
            audioManager = null;
        }
        stopSelf();
    }

}
