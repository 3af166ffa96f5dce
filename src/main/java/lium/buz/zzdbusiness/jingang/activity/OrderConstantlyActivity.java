/*
 * Shows incoming orders one at a time in a non-cancelable dialog and queues any that arrive while
 * one is on screen. An order id from the launch intent or from onNewIntent goes to one of two
 * presenter fetches, chosen by its "SFC" prefix. Each successful fetch wraps the data in a
 * NewOrderBean, whose own countdown starts at once, appends it to mDataList and calls showDialog.
 * Dismissing the dialog drops its bean and shows the next one, or finishes the activity when the
 * queue is empty. Grabbing is allowed only once the bean's countdown reaches zero: success opens
 * ChatActivity and finishes, while failure starts a 3-second timer that dismisses the dialog to
 * move on.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrarel.Constants;
import com.ralrarel.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.dialog.NewOrderDialog;
import lium.buz.zzdbusiness.jingang.base.BaseNoButterKnifeActivity;
import lium.buz.zzdbusiness.jingang.bean.DriverInfoData;
import lium.buz.zzdbusiness.jingang.bean.FreeRideOrderData;
import lium.buz.zzdbusiness.jingang.bean.PlayAudioBean;
import lium.buz.zzdbusiness.jingang.bean.UngrapOrderInfoData;
import lium.buz.zzdbusiness.jingang.chat.ChatActivity;
import lium.buz.zzdbusiness.jingang.p.OrderConstantlyPresenter;
import lium.buz.zzdbusiness.jingang.v.OrderConstantlyView;
import lium.buz.zzdbusiness.quicktalk.TRTCManager;
import lium.buz.zzdbusiness.utils.GuideRecordUtil;
import lium.buz.zzdbusiness.utils.MediaPlayerUtil;

public class OrderConstantlyActivity extends BaseNoButterKnifeActivity implements OrderConstantlyView {

    /**
     * Key this screen registers in TRTCManager's extra mute map; initView sets it true and
     * onDestroy sets it false, so both calls must use this same string.
     */
    private final String TAG = getClass().getSimpleName();
    private OrderConstantlyPresenter mPresenter;
    TextView tvType, tvDuration;
    TextView tvAds0, tvAds1;
    ImageView ivAudio;
    Button butOC;
    QMUIRadiusImageView qivOC;
    RelativeLayout relAudio;
    LinearLayout lin_top_hd;
    /**
     * Read by showDialog only for type 4 orders, where 2 picks the first of two titles. It is
     * public and this class never assigns it, so unless set from outside it is 0 and type 4 gets
     * the second title.
     */
    public int errand_type;
    public int shop_type;

    private MediaPlayer mediaPlayer;
    private AnimationDrawable voicePlayAnimation = null;
    private Animation rotateAnim = null;
    private String filename;
    private boolean playend=false;
    private DriverInfoData.DataBean mDriverInfo;
    /**
     * Only the first dialog chains the tip sound into the order's own voice clip; later dialogs
     * play no tip at all when they open.
     */
    private boolean isFirstOrder = true;
    /**
     * Queue of fetched orders; index 0 is the one bound to the dialog, and the dismiss listener
     * removes it.
     */
    private List<NewOrderBean> mDataList = new ArrayList<>();
    /**
     * Order currently bound to the dialog; onClick, playSound, startTimer and the grab callbacks
     * all read it, so it must be set before any of them runs.
     */
    private NewOrderBean mOrderBean = null;
    private NewOrderDialog mDialog = null;
    /**
     * Three-second timer started after a failed grab; while it is non-null, startTimer will not
     * start a second one.
     */
    private CountDownTimer mTimer = null;
    /**
     * Set while the order's voice clip plays; together with isPlayTips it decides whether a new
     * arrival may play the tip sound.
     */
    private boolean isPlayAudio = false;
    private boolean isPlayTips = false;
    /**
     * Set in onDestroy so the dismiss listener stops chaining dialogs and countdown ticks stop
     * writing to the button.
     */
    private boolean isfinish = false;
    @Override
    public int setCotentLayout() {
        return R.layout.activity_order_constantly;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        // The driver info is cached once here; onClick reads its status on every grab attempt, so
        // a change after this point is not seen.
        mPresenter = new OrderConstantlyPresenter(this, this);
        mDriverInfo = App.getInstance().getDriverInfo().getData();
        rotateAnim = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
        rotateAnim.setInterpolator(new LinearInterpolator());
        voicePlayAnimation=new AnimationDrawable();
        // Registers this screen as a mute source for TRTCManager until onDestroy clears it.
        TRTCManager.getInstance().setExtraMute(new HashMap<String, Boolean>() {
            {
                put(TAG, true);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // An order delivered to the running instance takes the same fetch path as initData, so it
        // joins the queue behind the order already shown.
        super.onNewIntent(intent);
        String orderid = intent.getStringExtra("order_id");
        Log.e("TAG", "收到新增订单：" + orderid);
        getNewOrderInfo(orderid);
    }

    @Override
    public void initData() {
        String orderid = getIntent().getStringExtra("order_id");
        Log.i("任务栈：", orderid + "/n" + getTaskId());
        Log.e("TAG", "收到新订单：" + orderid);
        getNewOrderInfo(orderid);
    }

    /**
     * The intent must carry "order_id": a null id fails on startsWith. Ids beginning "SFC" use the
     * free-ride fetch and all others the ordinary one; onClick repeats this same split.
     */
    private void getNewOrderInfo(String orderid) {
        if (orderid.startsWith("SFC")) {
            mPresenter.getFreeRideOrder(orderid);
        } else {
            mPresenter.getUngrapOrderInfo(orderid);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }
    @Override
    public void successFreeRideOrder(FreeRideOrderData data) {
        mDataList.add(new NewOrderBean(data));
        showDialog();
    }

    @Override
    public void errorFreeRideOrder(String code) {
        showMessage(code);
        if (mDataList.size() <= 0) {
            finish();
        }
    }

    @Override
    public void successUngrapOrderInfo(UngrapOrderInfoData data) {
        mDataList.add(new NewOrderBean(data));
        showDialog();
    }

    @Override
    public void errorUngrapOrderInfo(String code) {
        showMessage(code);
        if (mDataList.size() <= 0) {
            finish();
        }
    }

    /**
     * When no dialog exists, one is built for mDataList.get(0). Otherwise the current dialog stays
     * and the new arrival only plays the tip sound, provided no sound is playing; it is shown
     * after the dismiss.
     */
    private void showDialog() {
        if (mDialog == null) {
            mOrderBean = mDataList.get(0);
            mDialog = new NewOrderDialog(this);
            View v = View.inflate(this, R.layout.dialog_new_order, null);
            tvType = v.findViewById(R.id.tvOCType);
            qivOC = v.findViewById(R.id.qivOC);
            ivAudio = v.findViewById(R.id.ivOCAudio);
            tvDuration = v.findViewById(R.id.tvOCDuration);
            relAudio = v.findViewById(R.id.relOCAudio);
            tvAds0 = v.findViewById(R.id.tvOCAds0);
            tvAds1 = v.findViewById(R.id.tvOCAds1);
            butOC = v.findViewById(R.id.butOC);
            lin_top_hd= v.findViewById(R.id.lin_top_hd);
            mDialog.setContentView(v);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(false);
            OrderConstantlyActivity activity = this;
            // Order matters: mDialog is cleared first so the recursive showDialog call builds a
            // new dialog. The old bean's listener is detached so its countdown stops updating the
            // button, and the bean leaves the queue before the next head is read.
            mDialog.setOnDismissListener(dialogInterface -> {
                activity.mDialog = null;
                activity.mOrderBean.setListener(null);
                activity.mDataList.remove(activity.mOrderBean);
                if (activity.mTimer != null) {
                    activity.mTimer.cancel();
                    activity.mTimer = null;
                }
                // Stops any tip or voice clip so the next order does not start with the previous
                // one's sound.
                if (activity.isPlayAudio || activity.isPlayTips) {
                    activity.stopSound();
                }
                // When onDestroy causes the dismiss, isfinish is set and nothing further is shown
                // or finished.
                if (!activity.isfinish) {
                    if (activity.mDataList != null && activity.mDataList.size() > 0) {
                        activity.showDialog();
                    } else {
                        activity.finish();
                    }
                }
            });
            relAudio.setOnClickListener(v1 -> {
                activity.playSound();
            });


            butOC.setOnClickListener(activity::onClick);

            // The title is a field set here; types 1 to 4 pick a fixed label, and type 4 splits on
            // errand_type.
            switch (mOrderBean.type) {
                case 1:
                    title = "出租车";
                    break;
                case 2:
                    title = "代个驾";
                    break;
                case 3:
                    title = "拼个车";
                    break;
                case 4:
                    if (errand_type == 2) {
                        title = "代买";
                    } else {
                        title = "取送";
                    }
                    break;
                default:

                    break;
            }
            // Distance example: 1234.5 m from the pickup point becomes 1.2345 km, which
            // getDistance formats as "1.23" before the title is appended.
            tvType.setText("实时距您" + getDistance(mOrderBean.place_lat, mOrderBean.place_lng) + "km-" + title);

            // Glide refuses to start a load for a destroyed activity, so the avatar is skipped in
            // that case.
            if (!isDestroyed()) {
                Glide.with(this).load(mOrderBean.headimg).apply(new RequestOptions().error(R.drawable.order_img_default)).into(qivOC);
            } else {
                Log.i("GLIDE", "Picture loading failed,activity is Destroyed");
            }
            tvAds0.setText(mOrderBean.place_address);
            tvAds1.setText(mOrderBean.target_address);
            tvDuration.setText(mOrderBean.audio_length + "''");
            ivAudio.setImageResource(R.drawable.ic_yuyin_r2);

            // The bean's countdown runs from its creation, so a queued order can already be at
            // zero when shown and opens with the enabled green button.
            if (mOrderBean.time > 0) {
                butOC.setText(mOrderBean.time + "秒后抢单");
                butOC.setTextColor(getResources().getColor(R.color.color_c0));
            } else {
                butOC.setText("立即抢单");
                butOC.setBackgroundResource(R.drawable.shape_green_panel_radius4);
                butOC.setTextColor(getResources().getColor(R.color.white));
            }
            // Keeps the button in step with the bean's countdown; onTimeFinish is the point at
            // which onClick begins accepting grabs.
            mOrderBean.setListener(new NewOrderBean.Listener() {
                @Override
                public void onTimeTick(int time) {
                    if(!isfinish){
                        activity.butOC.setText(time + "秒后抢单");
                        activity.butOC.setTextColor(activity.getResources().getColor(R.color.color_c0));
                    }

                }

                @Override
                public void onTimeFinish() {
                    activity.butOC.setText("立即抢单");
                    activity.butOC.setBackgroundResource(R.drawable.shape_green_panel_radius4);
                    activity.butOC.setTextColor(activity.getResources().getColor(R.color.white));
                }
            });

            // A transparent background and centred gravity let the dialog layout supply its own
            // shape; the window style supplies the enter and exit animations.
            Window dialogWindow = mDialog.getWindow();

            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setWindowAnimations(R.style.NewOrderDialogStyle);
            mDialog.show();

            // Skipped while a call is in progress, yet isFirstOrder is still cleared, so later
            // orders never replay the tip and voice chain.
            if (isFirstOrder) {
                if (!App.getInstance().checkIsCalling()) {
                    isPlayTips = true;
                    MediaPlayerUtil.getInstance().playSound(this, R.raw.order_new, new MediaPlayerUtil.MediaPlayerListener() {
                        @Override
                        public void OnPrepared(MediaPlayer mp) {

                        }

                        @Override
                        public void OnCompletion(MediaPlayer mp) {
                            isPlayTips = false;
                            playSound();
                        }

                        @Override
                        public void OnStop(MediaPlayer mp) {
                            isPlayTips = false;
                        }
                    });
                }
                isFirstOrder = false;
            }
        } else {
            // Guards against overlapping sounds: the tip plays only when neither the tip nor a
            // voice clip is already running.
            if (!isPlayTips && !isPlayAudio) {
                isPlayTips = true;
                MediaPlayerUtil.getInstance().playSound(this, R.raw.order_new, new MediaPlayerUtil.MediaPlayerListener() {
                    @Override
                    public void OnPrepared(MediaPlayer mp) {

                    }

                    @Override
                    public void OnCompletion(MediaPlayer mp) {
                        isPlayTips = false;
                    }

                    @Override
                    public void OnStop(MediaPlayer mp) {
                        isPlayTips = false;
                    }
                });
            }

        }
    }

    /**
     * The clicks of relOCAudio and butOC: OrderConstantlyActivity_ViewBinding routes both here, and
     * showDialog sets it on butOC.
     */
    public void onClick(View v) {
        OrderConstantlyActivity activity = this;
        if (v.getId() == R.id.relOCAudio) {
            activity.playSound();
        } else if (v.getId() == R.id.butOC) {
            // Taps are ignored while the countdown is above zero. Only driver status 2 may grab;
            // any other status shows a toast instead.
            if (activity.mOrderBean.time <= 0) {

                if (activity.mDriverInfo.getStatus() == 2) {
                    if (activity.mOrderBean.order_id.startsWith("SFC")) {
                        activity.mPresenter.grapFreeRide(activity.mOrderBean.order_id);
                    } else {
                        activity.mPresenter.grapOrder(activity.mOrderBean.order_id);
                    }
                } else {
                    ToastUtils.showToast("当前您处于待审核状态，审核通过即可接单~");
                }
            }
        }
    }

    /**
     * OnPrepared casts the image's drawable, so voice_play_transform must be an AnimationDrawable.
     * Both OnCompletion and OnStop clear isPlayAudio and restore the static icon.
     */
    public void playSound() {
        isPlayAudio = true;
        MediaPlayerUtil.getInstance().playSound(this, mOrderBean.audio, new MediaPlayerUtil.MediaPlayerListener() {
            @Override
            public void OnPrepared(MediaPlayer mp) {
                ivAudio.setImageResource(R.drawable.voice_play_transform);
                voicePlayAnimation = (AnimationDrawable) ivAudio.getDrawable();
                voicePlayAnimation.start();
            }

            @Override
            public void OnCompletion(MediaPlayer mp) {
                isPlayAudio = false;
                voicePlayAnimation.stop();
                ivAudio.setImageResource(R.drawable.ic_yuyin_r2);
            }

            @Override
            public void OnStop(MediaPlayer mp) {
                isPlayAudio = false;
                voicePlayAnimation.stop();
                ivAudio.setImageResource(R.drawable.ic_yuyin_r2);
            }
        });
    }

    /**
     * Only isPlayAudio is cleared here; isPlayTips is cleared by the tip listener's own OnStop or
     * OnCompletion callbacks.
     */
    public void stopSound() {
        isPlayAudio = false;
        MediaPlayerUtil.getInstance().stopSound(this);
    }

    @Override
    public void sucessGrapOrder(String code) {
        GuideRecordUtil.CheckCompletedOrder();
        App.getInstance().closeAllNewOrder();
        TRTCManager.getInstance().setExtraMute(new HashMap<String, Boolean>() {
            {
                put("is_busy", true);
            }
        });
        startActivity(new Intent(this, ChatActivity.class)
                .putExtra("order_id", mOrderBean.order_id)
                .putExtra("play_phone",true));
        App.getInstance().addPlayAudio(new PlayAudioBean(mOrderBean.order_id + "order_reply", System.currentTimeMillis() + 120 * 1000, ""));

        finish();
    }

    @Override
    public void errorGrapOrder(String code, String orderid) {
        startTimer(orderid);
        ToastUtils.showToast(code);
    }

    @Override
    public void sucessGrapFreeRide(String code) {
        GuideRecordUtil.CheckCompletedOrder();
        App.getInstance().closeAllNewOrder();
        startActivity(new Intent(this, ChatActivity.class)
                .putExtra("order_id", mOrderBean.order_id));
        App.getInstance().addPlayAudio(new PlayAudioBean(mOrderBean.order_id + "order_reply", System.currentTimeMillis() + 120 * 1000, ""));

        finish();
    }

    @Override
    public void errorGrapFreeRide(String code, String orderid) {
        startTimer(orderid);
        ToastUtils.showToast(code);
    }

    @Override
    public void error(String errorCode) {
        showMessage(errorCode);
        if (mDataList.size() <= 0) {
            finish();
        }
    }

    @Override
    public void onError() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent ke) {
        return super.onKeyDown(keyCode, ke);
    }

    private String title;

    /**
     * Lat and lng are parsed with Double.parseDouble, so a null or non-numeric coordinate throws
     * here. The straight-line distance in metres is divided by 1000 and formatted to two decimals.
     */
    private String getDistance(String lat, String lng) {
        LatLng point = new LatLng(App.myLatitude,
                App.myLongitude);
        float distancem = AMapUtils.calculateLineDistance(point, new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
        float distanceL = distancem / 1000;
        DecimalFormat df = new DecimalFormat("0.00");
        return  df.format(distanceL);
    }

    /**
     * Holds one order's display fields, built from either response type. Its grab countdown starts
     * in the constructor, not when the dialog shows it.
     */
    public static class NewOrderBean {
        /**
         * Extra seconds added on top of the voice clip's length before grabbing is allowed.
         */
        public int delay = 3;
        public int type;
        private String order_id;
        public String audio;
        public String audio_length;
        public String place_lng;//出发地经度
        public String place_lat;//出发地纬度
        public String headimg;//用户头像
        public String place_address;//出发地地址
        public String target_address;//目的地地址
        /**
         * Seconds left before grabbing is allowed; onClick treats 0 or less as unlocked.
         */
        public int time;
        public CountDownTimer timer;
        public Listener mListener = null;

        public NewOrderBean(UngrapOrderInfoData data) {
            type = data.getType();
            order_id = data.getOrder_id();
            audio = data.getAudio();
            audio_length = data.getAudio_length();
            place_lng = data.getPlace_lng();
            place_lat = data.getPlace_lat();
            headimg = data.getHeadimg();
            place_address = data.getPlace_address();
            target_address = data.getTarget_address();
            // Example: audio_length " 12 " gives 3 + 12 = 15 seconds; a null or non-numeric length
            // falls back to 4.
            try {
                time = delay + Integer.parseInt(audio_length.trim());
            } catch (Exception e) {
                time = (delay + 1);
            }

            startTime();

        }

        public NewOrderBean(FreeRideOrderData data) {
            // Free-ride orders are always typed 3, so showDialog gives them that title.
            type = 3;
            order_id = data.getOrder_id();
            audio = data.getAudio();
            audio_length = data.getAudio_length();
            place_lng = data.getPlace_lng();
            place_lat = data.getPlace_lat();
            headimg = data.getHeadimg();
            place_address = data.getPlace_address();
            target_address = data.getTarget_address();
            try {
                time = delay + Integer.parseInt(audio_length.trim());
            } catch (Exception e) {
                time = (delay + 1);
            }
            startTime();
            startTime();
        }

        public void setListener(Listener l) {
            mListener = l;
        }

        /**
         * A remaining 14999 ms truncates to 14 in onTick, so the shown number can lag the real
         * time by under a second. onFinish forces time to 0, which unlocks the grab.
         */
        private void startTime() {
            // time already holds the delay plus the audio length (or its fallback)
            new CountDownTimer(time * 1000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    time = (int) (millisUntilFinished / 1000);
                    if (mListener != null) mListener.onTimeTick(time);
                }

                @Override
                public void onFinish() {
                    time = 0;
                    if (mListener != null) mListener.onTimeFinish();
                }
            }.start();
        }

        public interface Listener {
            void onTimeTick(int time);

            void onTimeFinish();
        }

    }

    /**
     * Downloads the clip into the voice cache directory on external storage under a name from the
     * current time in ms plus ".aac", then plays it through initVoice.
     */
    private void downVoice1(String url) {
        String p= Environment.getExternalStorageDirectory().getPath() + Constants.VOICE_CACHE_DIR;
        Log.e("zzdd", "语音地址 = " + url);
        OkGo.<File>get(url).tag(this)
                .execute(new FileCallback(p, System.currentTimeMillis() + ".aac") {
                    @Override
                    public void onSuccess(Response<File> response) {
                        Log.e("zzdd", "下载成功");
                        File file = new File(response.body().getAbsolutePath());
                        filename = file.getAbsolutePath();
                        initVoice(filename);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        Log.e("zzdd", "下载失败");
                    }
                });
    }
    /**
     * Plays a local file with the same icon animation as playSound but leaves isPlayAudio
     * untouched, so this playback does not block the tip sound.
     */
    void initVoice(String filename) {
        MediaPlayerUtil.getInstance().playSound(this, filename, new MediaPlayerUtil.MediaPlayerListener() {
            @Override
            public void OnPrepared(MediaPlayer mp) {
                ivAudio.setImageResource(R.drawable.voice_play_transform);
                voicePlayAnimation = (AnimationDrawable) ivAudio.getDrawable();
                voicePlayAnimation.start();
            }

            @Override
            public void OnCompletion(MediaPlayer mp) {
                voicePlayAnimation.stop();
                ivAudio.setImageResource(R.drawable.ic_yuyin_r2);
            }

            @Override
            public void OnStop(MediaPlayer mp) {
                voicePlayAnimation.stop();
                ivAudio.setImageResource(R.drawable.ic_yuyin_r2);
            }
        });

    }


    /**
     * A failure for an order other than the one shown, or a second failure while the timer runs,
     * is ignored. After 3 s the dismiss fires the listener, which shows the next queued order or
     * finishes.
     */
    private void startTimer(String orderid) {
        if (mTimer == null && mOrderBean.order_id.equals(orderid))
            mTimer = new CountDownTimer(3 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    if (!isfinish) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                    }
                }
            }.start();
    }

    @Override
    public void onDestroy() {
        isfinish = true;
        TRTCManager.getInstance().setExtraMute(new HashMap<String, Boolean>() {
            {
                put(TAG, false);
            }
        });
        MediaPlayerUtil.getInstance().stopSound(this);
        if (mDialog != null)
            mDialog.dismiss();
        super.onDestroy();
    }
}
