/*
 * Runs the full-screen voice-call page for both the caller and the callee, from ringing through to
 * connection and hang-up. The call data comes from the App call cache. The caller binds
 * VoiceCallService at once, while the callee binds it only after tapping answer. A one-second
 * timer ends a call that stays unanswered. Call states go through setCallStat, which posts a
 * sticky CallPhoneStatEvent that this page receives to update its buttons, send status messages
 * and finish. When the page is paused or back is pressed it moves to the background and shows a
 * floating view, unless a permission screen or the page's own finish caused the pause.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.bean.ReceivePushVoice;

import com.bumptech.glide.Glide;
import com.ralrarel.utils.GsonUtils;
import com.ralrarel.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import lium.buz.voicelib.utils.StatusBarUtil;
import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.event.CallSendMessageEvent;
import lium.buz.zzdbusiness.event.FinishFloatingServiceEvent;
import lium.buz.zzdbusiness.event.StartFloatViewEvent;
import lium.buz.zzdbusiness.jingang.Interface.OnCallServiceCallBack;
import lium.buz.zzdbusiness.jingang.bean.BaseCData;
import lium.buz.zzdbusiness.jingang.chat.bean.CallParameterBean;
import lium.buz.zzdbusiness.jingang.event.CallPhoneStatEvent;
import lium.buz.zzdbusiness.jingang.event.CallPhoneTimeEvent;
import lium.buz.zzdbusiness.jingang.service.VoiceCallService;
import lium.buz.zzdbusiness.jingang.service.VoiceFloatingService;
import lium.buz.zzdbusiness.utils.IAlertDialog;
import lium.buz.zzdbusiness.utils.PermissionSettingUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：通话页面
 */
public class CallAudioActivity extends AppCompatActivity implements OnCallServiceCallBack {
    @BindView(R.id.tv_user_phone)
    TextView mTvUserPhone;
    @BindView(R.id.iv_head_icon)
    QMUIRadiusImageView mIvHeadIcon;
    @BindView(R.id.tv_call_duration)
    TextView mTvCallDuration;
    @BindView(R.id.btn_answer_and_hf)
    Button mBtnAnswerAndHf;
    @BindView(R.id.btn_refuse_and_hangup_and_cancel)
    Button mBtnRefuseAndHangupAndCancel;
    @BindView(R.id.ll_answer_and_hf)
    LinearLayout mLlAnswerAndHf;
    @BindView(R.id.ll_refuse_and_hangup_and_cancel)
    LinearLayout mLlRefuseAndHangupAndCancel;
    @BindView(R.id.tv_refuse_and_hangup_and_cancel)
    TextView mTvRefuseAndHangupAndCancel;
    @BindView(R.id.tv_connecttips)
    TextView mTvConnectTips;
    @BindView(R.id.ivBackground)
    ImageView mIvBackground;
    @BindView(R.id.tv_answer_and_hf)
    TextView mTvAnswerAndHf;
    @BindView(R.id.rl_bg_call)
    RelativeLayout mRlBgCall;

    private final String TAG = this.getClass().getSimpleName();
    private MediaPlayer mMediaPlayer;
    /**
     * Counts timer ticks, one per second, since statTime ran; freshTime compares it with 15 and
     * 45.
     */
    private int callTime;//呼叫计时，单位s
    private Timer timer;
    private TimerTask timerTask;
    private boolean mIsInitiator;//是否为发起者，对应为接听者
    public static final String RoomID= "roomId";
    public static final String RoomPhone= "roomPhone";
    /**
     * Set true only in onConnected; it decides whether the answer button switches the speaker on
     * and off, and whether the red button means hang up rather than reject or cancel.
     */
    private boolean isConnect;//是否已连通
    /**
     * True while the system overlay-permission screen is open, so the resulting onPause does not
     * minimize the page.
     */
    private boolean requestOverlayPermission;
    /**
     * True while the microphone permission dialog is pending, for the same onPause check.
     */
    private boolean requestAudioPermission;
    /**
     * True means sound goes to the speaker; the CONNECTED state sets it false, so the first tap
     * after connecting switches to the speaker.
     */
    private boolean isHF=true;
    @BindView(R.id.btn_call_narrow)
    Button mBtnCallNarrow;
    private String passengerPhone;
    /**
     * Fallback duration used in the hang-up message if no CallPhoneTimeEvent has arrived yet.
     */
    private String voiceCallDurationStr="00:01";
    private int voiceCallDurationNum;
    private String passengerHeadimg;

    //呼叫状态
    private static VoiceCallService.CallStat callStat = VoiceCallService.CallStat.WAIT;

    /**
     * Every state change goes through here; because the subscriber below uses MAIN mode, a post
     * from the main thread reaches onCallPhoneStatEvent before this method returns.
     */
    private static void setCallStat(VoiceCallService.CallStat callStat){
        CallAudioActivity.callStat = callStat;
        EventBus.getDefault().postSticky(new CallPhoneStatEvent(CallAudioActivity.callStat, false));
    }


    private CallParameterBean callParameterBean;//从语音电话传递过来的值
    private String roomID;
    private VoiceCallService voiceCallService;//语音电话service

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("收到了新的请求","-----------------");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(R.layout.activity_call);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // A missing cache or an empty room id ends the page at once; isfinish is set first so
        // onPause does not show the floating view.
        callParameterBean = App.getInstance().getCallCache();
        if (callParameterBean==null){
            Toast.makeText(this,"获取语音电话信息出错",Toast.LENGTH_SHORT).show();
            isfinish=true;
            finish();
            return;
        }
        Log.e("TAG", "传递过来的信息 callParameterBean = " + callParameterBean.toString());
        roomID = callParameterBean.getRoomId();
        if (roomID.equals("")) {
            Toast.makeText(this,"获取语音电话信息出错",Toast.LENGTH_SHORT).show();
            isfinish=true;
            finish();
            return;
        }
        // Built before any bind call so that both the caller path and the answer button can bind
        // with the same connection.
        mVoiceCallServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mVoiceCallBinder = (VoiceCallService.VoiceCallBinder) service;
                voiceCallService = mVoiceCallBinder.getService();
                Log.e("VoiceCallService", "VoiceCallService is connected");
                // From here on the service's onWait, onInvited, onConnected and error callbacks
                // reach this page.
                voiceCallService.setOnCallServiceCallBack(CallAudioActivity.this);

            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.e("VoiceCallService", "LocalService is disconnected");
            }
        };
        mIsInitiator=callParameterBean.isInitiator();
        // Only the caller binds now; the callee binds later in the answer branch of onViewClicked.
        if (mIsInitiator) {
            Intent intent = new Intent(this, VoiceCallService.class);
            intent.putExtra(RoomID,roomID);
            intent.putExtra(RoomPhone,callParameterBean.getPassengerPhone());
            bindService(intent, mVoiceCallServiceConnection, BIND_AUTO_CREATE);
            Log.e(TAG, "是发起者");
            setCallStat(VoiceCallService.CallStat.WAIT);
            // The Timer is created off the main thread, but its ticks go through
            // callDurationHandler, so freshTime runs on the main thread.
            new Thread(() -> {
                statTime();
            }).start();
        } else {
            setCallStat(VoiceCallService.CallStat.INVITED);
            new Thread(() -> {
                statTime();
            }).start();
        }
        // The looping ring plays for both roles until a connect, hang-up or timeout path calls
        // stopMediaPlayer.
        startMediaPlayer();
        initView();
    }
    private ServiceConnection mVoiceCallServiceConnection;
    private VoiceCallService.VoiceCallBinder mVoiceCallBinder;

    private void initView(){
        passengerPhone= callParameterBean.getPassengerPhone();
        // Masks the middle four digits, e.g. "12345678901" gives "123****8901"; the string needs
        // at least 11 characters.
        String newphone= passengerPhone.substring(0,3)+"****"+passengerPhone.substring(7,11);
        mTvUserPhone.setText(newphone);
        passengerHeadimg= callParameterBean.getPassengerHeadimg();
        Glide.with(this).load(passengerHeadimg).into(mIvHeadIcon);
        Glide.with(this).load(passengerHeadimg).into(mIvBackground);
    }


    /**
     * Handles three buttons; the meaning of the first two depends on isConnect and mIsInitiator.
     */
    @OnClick({ R.id.btn_call_narrow, R.id.btn_answer_and_hf,  R.id.btn_refuse_and_hangup_and_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_answer_and_hf:
                Log.e(TAG, "接听/免提");
                // Once connected, the button only toggles the audio route; changeToincall(true)
                // goes with the speaker toast and false with the earpiece toast.
                if (isConnect){
                    if (isHF){
                        mBtnAnswerAndHf.setBackgroundResource(R.drawable.yyth_ic_hf1);
                        voiceCallService.changeToincall(false);
                        isHF=false;
                        ToastUtils.showToast("声音将通过听筒播放");
                    }else{
                        mBtnAnswerAndHf.setBackgroundResource(R.drawable.yyth_ic_hf2);
                        voiceCallService.changeToincall(true);
                        isHF=true;
                        ToastUtils.showToast("声音将通过扬声器播放");
                    }
                }else{
                    // Before connecting, only the callee can act on this button, by answering; for
                    // the caller it does nothing.
                    if (!mIsInitiator){
                        // Binding the service starts the callee's side of the connection; the
                        // CONNECTED state is set at once and the tip stays visible until
                        // onConnected hides it.
                        if (isPermission()){
                            Intent intent = new Intent(CallAudioActivity.this, VoiceCallService.class);
                            intent.putExtra(RoomID,roomID);
                            intent.putExtra(RoomPhone,passengerPhone);
                            bindService(intent, mVoiceCallServiceConnection, BIND_AUTO_CREATE);
                            setCallStat(VoiceCallService.CallStat.CONNECTED);
                            mTvConnectTips.setVisibility(View.VISIBLE);
                            App.getInstance().sendVoiceCallMessage(2,"已接通",0);
                            Log.e(TAG, "选择了接听");
                        }else{
                            Toast.makeText(this, "请允许权限才能使用该功能哦", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
                break;
            case R.id.btn_refuse_and_hangup_and_cancel:
                // Used only in the log line below.
                String reason=null;
                disconnect();
                stopMediaPlayer();
                // Picks the end state. If connected, it is HANGUP. If not connected, the callee
                // gets REJECTCALL and the caller gets CANCEL. Each state's handler sends the
                // matching message and clears the cache.
                if (isConnect){
                    setCallStat(VoiceCallService.CallStat.HANGUP);
                    reason="挂断";
                }else{
                    if (!mIsInitiator&&!isConnect){
                        setCallStat(VoiceCallService.CallStat.REJECTCALL);
                        reason="拒接";
                    }else if(mIsInitiator&&!isConnect){
                        setCallStat(VoiceCallService.CallStat.CANCEL);
                        reason="取消";
                    }
                }
                Log.e("voicecallstatus","点击了挂断/拒接/取消按钮"+reason);
                // Must be set before finish so the onPause that follows does not minimize to the
                // floating view.
                isfinish=true;
                finish();

                break;
            case R.id.btn_call_narrow:
                miniActivity();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the front removes the floating view that onPause or miniActivity showed.
        hideFloatingView();
    }

    /**
     * 页面退到后台，显示语音电话悬浮框
     */
    @Override
    protected void onPause() {
        super.onPause();
        //判断权限是否赐予
        if (!requestOverlayPermission&&!requestAudioPermission&&!isfinish&&checkPermission()) {
            //后台不是由于权限跳转造成的 就显示悬浮窗
            showFloatingView();
            moveTaskToBack(true);
        }
    }

    /**
     * With permission it minimizes; without it, a dialog offers the system settings page and the
     * call keeps running.
     */
    private void miniActivity() {
        if (checkPermission()) {
            showFloatWindow();
        } else {
            String msg;
            // On Xiaomi devices the message also asks for permission to open screens from the
            // background, to match checkPermission.
            if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                msg="需要开启以下权限：\n允许应用显示悬浮窗\n允许应用后台弹出界面";
            }else{
                msg="需要开启以下权限：\n允许应用显示悬浮窗";
            }
            IAlertDialog iAlertDialog = new IAlertDialog(this, IAlertDialog.LayoutStyle.DEFAULT, Gravity.CENTER);
            iAlertDialog.setTitle("提示");
            iAlertDialog.setMsg(msg);
            iAlertDialog.setPositiveMsg("去开启");
            iAlertDialog.setNegativeMsg("不开启");
            iAlertDialog.setPositiveOnClickListener((dialog1, which) -> {
                PermissionSettingUtils.GoToSetting(CallAudioActivity.this);
            });
            iAlertDialog.show();
        }
    }

    /**
     * 判断是否已获得悬浮窗（小米另需后台弹出界面）权限
     *
     * @return
     */
    private boolean checkPermission() {
        // Below Android M the overlay permission is granted at install, so it returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.i("Build.VERSION.SDK_INT", Build.VERSION.SDK_INT + "");
            if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                if (Settings.canDrawOverlays(this) && canBackgroundStart(this)) {
                    return true;
                }else{
                    return false;
                }
            }else{
                return Settings.canDrawOverlays(this);
            }
        } else {
            return true;
        }
    }

    /**
     * Always returns true, so on Xiaomi the check comes down to canDrawOverlays.
     */
    private boolean canBackgroundStart(Context ctx) {
        return true;
    }


    /**
     * 显示悬浮对话框
     */
    @SuppressLint("InlinedApi")
    private void showFloatWindow() {
        // Unlike miniActivity, this method asks for the overlay permission through the system
        // screen when it is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断权限是否赐予
            if (Settings.canDrawOverlays(this)) {
                showFloatingView();
                //模拟home键点击退到后台
                moveTaskToBack(true);
                Log.e(TAG, "本界面退到后台");
            } else if (!requestOverlayPermission) {
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, REQUEST_CODE_OVERLAY_PERMISSION);
                    // Reset in onActivityResult when the settings screen returns.
                    requestOverlayPermission = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            showFloatingView();
            Toast.makeText(this, "语音通话已退到后台继续进行", Toast.LENGTH_SHORT).show();
            //模拟home键点击退到后台
            moveTaskToBack(true);
            Log.e(TAG, "本界面退到后台");
        }
    }

    /**
     * Matched in onActivityResult to spot the return from the overlay settings screen.
     */
    private final int REQUEST_CODE_OVERLAY_PERMISSION = 1006;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the user granted the overlay permission, it tries to minimize again; otherwise it
        // only shows a toast.
        if (requestCode == REQUEST_CODE_OVERLAY_PERMISSION && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestOverlayPermission = false;
            if (Settings.canDrawOverlays(this)) {
                showFloatWindow();
            } else {
                ToastUtils.showToast("我们未获取到悬浮窗权限！");
            }
        }
    }

    /**
     * 收到退到后台的消息后 显示语音电话悬浮框
     */
    private void showFloatingView() {
        // A running floating service is told to show its view through EventBus; otherwise it is
        // started and shows it itself.
        if (VoiceFloatingService.isStart) {
            EventBus.getDefault().post(new StartFloatViewEvent(true));
        } else {
            startService(new Intent(this, VoiceFloatingService.class));
        }
    }

    /***
     * 去掉悬浮对话框
     */
    public void hideFloatingView() {
        // Does nothing when the floating service is not running.
        if (VoiceFloatingService.isStart) {
            EventBus.getDefault().post(new StartFloatViewEvent(false));
        }
    }

    /**
     * Reacts to every state set through setCallStat. Each case that ends the call clears the App
     * call cache. The HANGUP, CANCEL, RECEIVER_UNCONNECT_ERROR and RECEIVER_UNCONNECT_FINISH cases
     * also finish the page. REJECTCALL and OTHER_NO_ANSWER leave finishing to the code that set
     * them, and the OTHER_* states set in onBaseMsgDataEvent have no case here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallPhoneStatEvent(CallPhoneStatEvent callPhoneStatEvent) {
        switch (callPhoneStatEvent.getCallStat()) {
            case WAIT:
                mTvCallDuration.setText("正在等待对方接受邀请");
                mLlAnswerAndHf.setVisibility(View.GONE);
                mTvRefuseAndHangupAndCancel.setText("取消");
                break;
            case INVITED:
                mTvCallDuration.setText("邀请您语音通话");
                mLlAnswerAndHf.setVisibility(View.VISIBLE);
                mTvRefuseAndHangupAndCancel.setText("拒接");
                mTvAnswerAndHf.setText("接听");
                break;
            // Stops the ring and starts the call on the earpiece, matching isHF=false, so the next
            // tap on the button moves sound to the speaker.
            case CONNECTED:
                stopMediaPlayer();
                mTvRefuseAndHangupAndCancel.setText("挂断");
                mLlAnswerAndHf.setVisibility(View.VISIBLE);
                mBtnAnswerAndHf.setBackgroundResource(R.drawable.yyth_ic_hf1);
                mTvAnswerAndHf.setText("免提");
                if (voiceCallService!=null){
                    voiceCallService.changeToincall(false);
                }

                isHF=false;
                App.getInstance().sendVoiceCallMessage(2,"已接通",0);
                break;
            // Does not finish; the button handler that set this state calls finish right after.
            case REJECTCALL:
                ToastUtils.showToast("语音通话已拒接");
                App.getInstance().sendVoiceCallMessage(4,"已拒接",0);
                App.getInstance().setCallCache(null);
                break;
            case HANGUP:
                ToastUtils.showToast("语音通话已挂断");
                // Reports the last duration received from onCallPhoneTimeEvent, both as text and
                // as a number.
                App.getInstance().sendVoiceCallMessage(6,"通话时长 "+voiceCallDurationStr,voiceCallDurationNum);
                App.getInstance().setCallCache(null);
                stopMediaPlayer();
                mTvCallDuration.setText("电话已挂断");
                Log.e(TAG, "电话已挂断");
                disconnect();
                isfinish=true;
                finish();
                break;

            case CANCEL:
                ToastUtils.showToast("语音通话已取消");
                App.getInstance().sendVoiceCallMessage(3,"已取消",0);
                App.getInstance().setCallCache(null);
                stopMediaPlayer();
                isfinish=true;
                finish();
                break;
            // Set by freshTime at 45 seconds; freshTime finishes the page after this returns.
            case OTHER_NO_ANSWER:
                ToastUtils.showToast("对方无应答");
                App.getInstance().sendVoiceCallMessage(5,"对方无应答",0);
                App.getInstance().setCallCache(null);
                break;
            case RECEIVER_UNCONNECT_ERROR:
                ToastUtils.showToast("对方已取消");
                App.getInstance().sendVoiceCallMessage(8,"对方已取消",0);
                App.getInstance().setCallCache(null);
                stopMediaPlayer();
                isfinish=true;
                finish();
                break;
            case RECEIVER_UNCONNECT_FINISH:
                ToastUtils.showToast("语音通话未接听");
                App.getInstance().sendVoiceCallMessage(9,"未接听",0);
                App.getInstance().setCallCache(null);
                stopMediaPlayer();
                isfinish=true;
                finish();
                break;
            // Only a toast; the page stays open.
            case ERROR:
                Toast.makeText(this, "电话出错", Toast.LENGTH_SHORT).show();
                break;
        }

    }

    /**
     * 开启来电提示音
     */
    private void startMediaPlayer() {
        // Loops until released; MediaPlayer.create prepares the sound resource, so start can be
        // called at once.
        mMediaPlayer = MediaPlayer.create(this, R.raw.voice_call_sound);
        mMediaPlayer.setLooping(true);
        mMediaPlayer.start();
    }

    /**
     * 关闭来电提示音
     */
    private void stopMediaPlayer() {
        // Nulling after release makes repeated calls harmless, which matters because many end
        // paths call this more than once.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallPhoneTimeEvent(CallPhoneTimeEvent callPhoneTimeEvent) {
        // Keeps both forms of the latest duration so the HANGUP case can report them.
        mTvCallDuration.setText(callPhoneTimeEvent.getCallTimeStr());
        voiceCallDurationNum=callPhoneTimeEvent.getCallTimeNum();
        voiceCallDurationStr=callPhoneTimeEvent.getCallTimeStr();
    }

    //收到语音电话对方取消/已接通/拒接/挂断/未接听的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseMsgDataEvent(BaseCData baseCData) {
        // Parses the peer's push message and switches on its numeric status. Status 2 stops the
        // timer and ring, 3 to 6 end the call from the other side, and 7 only shows a toast. Each
        // ending branch disconnects, posts CallSendMessageEvent, clears the cache and finishes.
        String msg = baseCData.getM();
        ReceivePushVoice receivePushVoice = GsonUtils.gsonIntance().gsonToBean(msg, ReceivePushVoice.class);
        Log.e("onBaseMsgDataEvent", "收到语音电话消息："+receivePushVoice.toString());
        switch (Integer.valueOf(receivePushVoice.getVoiceCallStatus())){
            case 2:
                stopTime();
                stopMediaPlayer();
                break;
            case 3:
                setCallStat(VoiceCallService.CallStat.OTHER_CANCEL);
                ToastUtils.showToast("对方已取消");
                disconnect();
                stopMediaPlayer();
                EventBus.getDefault().post(new CallSendMessageEvent());
                App.getInstance().setCallCache(null);
                isfinish=true;
                finish();
                break;
            case 4:
                setCallStat(VoiceCallService.CallStat.OTHER_REJECTCALL);
                ToastUtils.showToast("对方已拒接");
                disconnect();
                stopMediaPlayer();
                EventBus.getDefault().post(new CallSendMessageEvent());
                App.getInstance().setCallCache(null);
                isfinish=true;
                finish();
                break;
            case 5:
                setCallStat(VoiceCallService.CallStat.NO_ANSWER);
                ToastUtils.showToast("语音通话未接听");
                disconnect();
                stopMediaPlayer();
                EventBus.getDefault().post(new CallSendMessageEvent());
                App.getInstance().setCallCache(null);
                isfinish=true;
                finish();
                break;
            case 6:
                setCallStat(VoiceCallService.CallStat.OTHER_HANGUP);
                ToastUtils.showToast("对方已挂断");
                // Only this ending branch also stops the timer; the others end the page, and
                // onDestroy cancels it.
                stopTime();
                disconnect();
                stopMediaPlayer();
                EventBus.getDefault().post(new CallSendMessageEvent());
                App.getInstance().setCallCache(null);
                isfinish=true;
                finish();
                break;
            case 7:
                ToastUtils.showToast("通话时长已用尽");
                break;
        }

    }

    /**
     * The transparent, light status bar is applied only on Android M and above.
     */
    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.transparencyBar(this);
            StatusBarUtil.setLightStatusBar(this, true, true);
        }
    }

    /**
     * The first tick comes after one second, then one per second; it is cancelled by stopTime, by
     * onConnected and in onDestroy.
     */
    private void statTime() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Checked because onDestroy nulls the handler while the Timer thread may still
                // fire.
                if (callDurationHandler != null) {
                    callDurationHandler.sendEmptyMessage(0);
                }
            }
        };
        if (timer != null) {
            //延时设置，定义一个1秒钟的刷新
            timer.schedule(timerTask, 1000, 1000);
        }
    }

    /**
     * Cancel is final for a java.util.Timer; it is never restarted, since statTime runs once per
     * page.
     */
    private void stopTime() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Created during field initialization on the thread that builds the activity, so messages are
     * handled on that thread's Looper, the main one.
     */
    private Handler callDurationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            freshTime();
        }
    };

    /**
     * Runs each second before the call connects. With callTime 15 the caller sees a "try later"
     * toast. With 45 the caller's call ends as OTHER_NO_ANSWER and the callee's as
     * RECEIVER_UNCONNECT_FINISH; both stop the timer and finish.
     */
    private void freshTime() {
        callTime++;
        if (mIsInitiator) {
            if (callTime == 15) {
                //15s 提示对方可能不方便接听电话，建议稍后再试
                Toast.makeText(this, "对方可能不方便接听电话，建议稍后再试哦", Toast.LENGTH_LONG).show();
            } else if (callTime ==45) {
                stopTime();
                disconnect();
                stopMediaPlayer();
                // The state handler sends the no-answer message and clears the cache before finish
                // is called.
                setCallStat(VoiceCallService.CallStat.OTHER_NO_ANSWER);
                isfinish=true;
                finish();
            }
        } else {
            if (callTime == 45) {
                stopTime();
                stopMediaPlayer();
                setCallStat(VoiceCallService.CallStat.RECEIVER_UNCONNECT_FINISH);
                isfinish=true;
                finish();
            }
        }
    }


    /**
     * 拨打单聊电话：
     * 1 在onWait回调中上报clientId
     * 2 在onConnected回调中更新UI 显示正在接通中
     * 3 在onIceDisconnected回调中更新UI 挂断电话
     * 接听单聊电话：
     * 1 在onInvited回调中上报clientId
     * 2 在onConnected回调中更新UI 显示正在通话中
     */


    private boolean isfinish=false;

    /**
     * Off the main thread it only re-posts the WAIT state on the main looper. On the main thread
     * it reports the client id with the room id to App.
     */
    @Override
    public void onWait(String clientId) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            //不在主线程才用handler转
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                Log.e("CallAudioActivity", "onWait-----------------!= Looper.getMainLooper()");
                setCallStat(VoiceCallService.CallStat.WAIT);
            });
        } else {
            //发送消息 这边已创建房间 成功上报clientId 告诉对方创建的房间id 可以进行服务器广播了
            //正在等待对方接受邀请
            App.getInstance().sendVoiceCallClientId(roomID, clientId);
        }

    }

    /**
     * Ignored for the caller; the callee reports its client id once invited.
     */
    @Override
    public void onInvited(String clientId) {
        if (!mIsInitiator){
            setCallStat(VoiceCallService.CallStat.INVITED);
            App.getInstance().sendVoiceCallClientId(roomID, clientId);
        }
    }

    /**
     * Stops the unanswered-call timer so the 45-second limit no longer applies, then moves the UI
     * to the connected state.
     */
    @Override
    public void onConnected() {
        stopTime();
        mTvConnectTips.setVisibility(View.GONE);
        setCallStat(VoiceCallService.CallStat.CONNECTED);//正在通话
        isConnect=true;
        App.getInstance().sendVoiceCallMessage(2,"已接通",0);
    }


    /**
     * Only stops the ring; the state change and finish happen elsewhere.
     */
    @Override
    public void rejectCall() {
        stopMediaPlayer();
    }

    @Override
    public void onChannelClose() {
        Log.e(TAG,"onChannelClose");
        stopMediaPlayer();
    }

    /**
     * A non-null cache means no other path has ended the call yet, so HANGUP is set and its
     * handler reports and finishes. Otherwise the page just finishes.
     */
    @Override
    public void onIceDisconnected() {
        Log.e(TAG,"onIceDisconnected");
        if (App.getInstance().getCallCache()!=null){
            setCallStat(VoiceCallService.CallStat.HANGUP);
        }else{
            isfinish=true;
            finish();
            stopMediaPlayer();
        }

    }

    /**
     * With the cache still present, a "FULL" error adds a room-full toast before
     * RECEIVER_UNCONNECT_ERROR finishes the page; the room is left in either case.
     */
    @Override
    public void onError(String error) {
        Log.e(TAG, "连接出错: " + error);
        if (App.getInstance().getCallCache()!=null){
            if (error.equals("FULL")){
                ToastUtils.showToast("当前房间已满");
            }
            setCallStat(VoiceCallService.CallStat.RECEIVER_UNCONNECT_ERROR);
        }
        disconnect();
        stopMediaPlayer();
    }

    /**
     * Before the callee answers there is no bound service, so only the ring is stopped.
     */
    private void disconnect() {
        if (voiceCallService != null) {
            voiceCallService.disconnectFromRoom();
        }
        stopMediaPlayer();
    }


    /**
     * 返回键时最小化通话页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never closes the call; it minimizes like the narrow button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            miniActivity();
            return true;
        }else if(keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Tells the floating service to finish. It unbinds only if onServiceConnected has run, since
     * voiceCallService is set there.
     */
    @Override
    protected void onDestroy() {
        stopMediaPlayer();
        EventBus.getDefault().post(new FinishFloatingServiceEvent());
        EventBus.getDefault().unregister(this);
        if (voiceCallService != null) {
            unbindService(mVoiceCallServiceConnection);
        }

        // The Timer is cancelled here, and nulling the handler stops any tick already running from
        // reaching freshTime.
        stopTime();
        if (null != callDurationHandler) {
            callDurationHandler.removeMessages(0);
            callDurationHandler = null;
        }
        Log.e("语音页面结束了","---------------");
        super.onDestroy();
    }


    @SuppressLint("CheckResult")
    public boolean isPermission() {
        // The holder is an AtomicBoolean so the lambda can write to it. requestAudioPermission
        // stays true until the result arrives, so the dialog's onPause does not minimize. The
        // method returns whatever the subscriber has stored when subscribe returns, false by
        // default.
        AtomicBoolean bool= new AtomicBoolean(false);
        RxPermissions mRxPermissions = new RxPermissions(this);
        requestAudioPermission = true;
        mRxPermissions.requestEach(Manifest.permission.RECORD_AUDIO).subscribe(permission -> {
            requestAudioPermission = false;
            if (permission.granted) {
               bool.set(true);
            }else{
                bool.set(false);
            }
        });
        return bool.get();

    }



}
