/*
 * Drives the chat screen for one pickup-and-delivery order, where the user talks with a driver,
 * sends media and locations, pays and answers bids. initData asks the presenter for the order.
 * sucessOrderInfo stores the order's fields, requests a page of message history, shows the driver
 * header and sets the controls for the order status. Voice, image and video messages are uploaded
 * first, then wrapped as JSON and pushed. Cancelling, paying, rating and new-message events all
 * end by reloading the order, which also reloads the history.
 */
package lium.buz.zzdbusiness.jingang.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import chat.bean.PostionBean;
import chat.bean.TalkHistoryBean;
import chat.bean.TalkPostionBean;
import chat.bean.TalkVoiceBean;
import chat.bean.VoiceBean;
import chat.event.SingleTalkNewMessageEvent;
import chat.utils.MediaManager;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ralrarel.utils.GsonUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ralrarel.callbck.BitmapCallback;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.activity.SendPostionMapViewActivity;
import lium.buz.zzdbusiness.jingang.Interface.IRecordVoice;
import lium.buz.zzdbusiness.jingang.activity.ImgBigActivity;
import lium.buz.zzdbusiness.jingang.activity.PosActivity;
import lium.buz.zzdbusiness.jingang.activity.VideoActivity;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.bean.OrderDetailData;
import lium.buz.zzdbusiness.jingang.bean.PayFinishData;
import lium.buz.zzdbusiness.jingang.bean.PayResult;
import lium.buz.zzdbusiness.jingang.bean.PayWechatData;
import lium.buz.zzdbusiness.jingang.bean.YLYUploadFileData;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.p.ChatPtPresenter;
import lium.buz.zzdbusiness.jingang.v.ChatPtView;
import lium.buz.zzdbusiness.jingang.view.RecordVoiceButton;
import lium.buz.zzdbusiness.utils.IAlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view callback, the record button's listener and the adapter's
 * child-click listener, so most flows enter through the overridden methods below.
 */
public class ChatPtActivity extends BaseActivity implements ChatPtView, IRecordVoice, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.qivChatPt)
    QMUIRadiusImageView qivHead;
    @BindView(R.id.tvChatPtName)
    TextView tvName;
    @BindView(R.id.tvChatPtCar)
    TextView tvCar;
    @BindView(R.id.rvChatPt)
    RecyclerView rvChatPt;
    @BindView(R.id.ivChatPtAdd)
    ImageView ivAdd;
    @BindView(R.id.linChatPtAdd)
    LinearLayout linAdd;
    @BindView(R.id.btnAudio)
    RecordVoiceButton btnAudio;
    @BindView(R.id.linChatPtBottom)
    LinearLayout linBottom;
    @BindView(R.id.linChatPtDriver)
    LinearLayout linDriver;
    @BindView(R.id.viewItemChat)
    View viewLine;
    private ChatPtPresenter mPresenter;
    /**
     * Shared with the adapter, which renders this list directly; sucessPush refills it, so it must
     * only be changed before notifyDataSetChanged.
     */
    private List<LMUserMessage> dataList = new ArrayList<>();
    private ChatPtAdapter mAdapter;
    /**
     * Mirrors whether the attachment panel linAdd is open; the add button toggles it and any
     * scroll state change forces it closed.
     */
    private boolean isAdd = false;
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Kept so that payment can start from onRequestPermissionsResult once the phone-state
     * permission is granted.
     */
    private String alipay_info;
    private IWXAPI iwxapi;

    /**
     * lat and lng hold the order's place coordinates from sucessOrderInfo and are null until it
     * runs; the driver-location button passes them to PosActivity.
     */
    public String lat;
    public String lng;
    /**
     * Starts as the intent extra and is replaced by the server's order_id on each order load;
     * every presenter call about the order uses it.
     */
    public String order_id;
    /**
     * The order record's numeric id as text, used as the push target and for rating; null until
     * the first order load.
     */
    public String id;
    /**
     * Starts as the intent extra (default 1) and is overwritten from the order data before setUI
     * reads it.
     */
    private int status;
    private int is_consult;
    public OrderDetailData orderData;

    /**
     * Image URLs for request codes 0, 1 and 2, filled by postUploadFile; they stay null until
     * uploaded and are sent as they stand when the order form is submitted.
     */
    public String goods_img1;
    public String goods_img2;
    public String goods_img3;
    /**
     * The image view the adapter last asked to fill; postUploadFile draws the uploaded image into
     * whichever view this holds when the upload returns.
     */
    private QMUIRadiusImageView qmuiRadiusImageView;
    @Override
    public int setCotentLayout() {
        return R.layout.activity_chat_pt;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("闪电对话-取送");
        getTvRight().setText("取消订单");
        // The click only cancels while the text still reads the cancel label; after setUI shows
        // the cancelled label for status 2 the same click does nothing.
        getTvRight().setOnClickListener(view -> {
            if(TextUtils.equals(getTvRight().getText().toString(),"取消订单")){
                showDialogOrderCancel();
            }
        });
        mPresenter = new ChatPtPresenter(this, this);
        // Registered here and unregistered in onDestroy, so new-message and payment events reach
        // only a live screen.
        EventBus.getDefault().register(this);
        btnAudio.setIRecordVoice(this);
        iwxapi = WXAPIFactory.createWXAPI(this, null);
        // Only a first guess; sucessOrderInfo replaces it with the server status.
        status = getIntent().getIntExtra("status", 1);
        order_id = getIntent().getStringExtra("order_id");
        rvChatPt.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                linAdd.setVisibility(View.GONE);
                isAdd = false;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        setAdapter();
    }

    @Override
    public void initData() {
       // Starts the load chain: the order comes back in sucessOrderInfo, which then requests the
       // message history.
       mPresenter.getOrderInfo(order_id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void error(String msg) {

    }

    /**
     * Request codes 16 and 6 here and 8 below must match the cases in onActivityResult, and must
     * not clash with the 0 to 2 codes the adapter uses for goods images.
     */
    @OnClick({R.id.tvChatPtVideo, R.id.ivChatPtAdd, R.id.tvChatPtImg, R.id.tvChatPtLocation,R.id.tvChatPtDriverLocation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivChatPtAdd:
                if (isAdd) {
                    isAdd = false;
                    linAdd.setVisibility(View.GONE);
                } else {
                    isAdd = true;
                    linAdd.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tvChatPtVideo:
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofVideo())
                        .maxSelectNum(1)
                        .isCamera(true)
                        .compress(true)
                        .selectionMode(2)
                        .forResult(16);
                break;
            case R.id.tvChatPtImg:
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .isCamera(true)
                        .compress(true)
                        .minimumCompressSize(100)
                        .imageFormat(".png")
                        .selectionMode(2)
                        .forResult(6);
                break;
            case R.id.tvChatPtLocation:
                startActivityForResult(new Intent(this, SendPostionMapViewActivity.class), 8);
                break;
            case R.id.tvChatPtDriverLocation:
                startActivity(new Intent(this, PosActivity.class).putExtra("lat",lat).putExtra("lng",lng));
                break;
        }
    }

    public void setAdapter() {
        mAdapter = new ChatPtAdapter(dataList, this);
        rvChatPt.setLayoutManager(new LinearLayoutManager(this));
        rvChatPt.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(rvChatPt);
        mAdapter.isUpFetchEnable();
        mAdapter.setUpFetchListener(() -> {

        });
        mAdapter.setOnItemChildClickListener(this);
        // Remembers the tapped image view and opens the gallery with the adapter's request code,
        // so the picked file lands in onActivityResult cases 0 to 2.
        mAdapter.setOnItemQivClickListener((view, pos,requestCode)->{
            qmuiRadiusImageView = view;
            openFallery(requestCode);
        });
        // The three goods image URLs are read at submit time, so any upload still in flight is not
        // included.
        mAdapter.setOnItemChatPtUpdateClickListener((phone, name, system, id, service, age, type) -> {
            mPresenter.setQusongOrder(order_id,phone,name,system,id,service,age,this.goods_img1,this.goods_img2,this.goods_img3, type);
        });
        // Both fields are checked in order; an empty score stops before the label is checked, so
        // only one message is shown.
        mAdapter.setOnItemPtEvaClickListener((service, label) -> {
            if(TextUtils.isEmpty(service)){
                showMessage("请选择评分");
                return;
            }
            if(TextUtils.isEmpty(label)){
                showMessage("请选择评价标签");
                return;
            }
            mPresenter.setUserToStar(order_id, this.id, service, label);
        });
    }

    /**
     * Maps the order status to which controls show: 1 shows cancel and the input bar; 2 shows the
     * cancelled label and hides the bar; 3 shows the bar and shows cancel only when is_consult is
     * 1; 9 to 12 hide both and show the divider. Status 4 and any other value leave the views as
     * they were.
     */
    private void setUI(int status) {
        switch (status) {
            case 1:
                getTvRight().setVisibility(View.VISIBLE);
                linBottom.setVisibility(View.VISIBLE);
                break;
            case 2:
                getTvRight().setText("已取消");
                getTvRight().setVisibility(View.VISIBLE);
                linBottom.setVisibility(View.GONE);
                break;
            case 3:
                linBottom.setVisibility(View.VISIBLE);
                if (is_consult == 1) {
                    getTvRight().setVisibility(View.VISIBLE);
                } else {
                    getTvRight().setVisibility(View.GONE);
                }
                break;
            case 4:
                break;
            case 9:
            case 10:
            case 11:
            case 12:

                getTvRight().setVisibility(View.GONE);
                linBottom.setVisibility(View.GONE);
                viewLine.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 取消订单
     */
    private void showDialogOrderCancel() {
        // Confirming calls cancelOrder; the outcome arrives in sucessOrderCancel.
        IAlertDialog.showDialog(this,
                "提示",
                "确定取消该订单？",
                "确认",
                "取消",
                (dialog, which) -> {
                    mPresenter.cancelOrder(order_id);
                });
    }

    /**
     * 接收语音录音成功回调
     *
     * @param file
     * @param duration
     */
    @Override
    public void onFinishedRecord(File file, final int duration) {
        // Only an existing recording is uploaded; the duration goes in as the time field, so a 5
        // second clip is sent as "5".
        if (file != null && file.exists()) {
            // 21: 语音消息类型
            mPresenter.postUploadYLYFile(21, file.getAbsolutePath(), String.valueOf(duration), getName() + ":" + "[语音]");
        }
    }

    @Override
    public void sucessOrderInfo(OrderDetailData mData) {
        // History is requested with the server's record id, 10 messages per page, before the
        // fields below are updated.
        mPresenter.getPush(String.valueOf(mData.getId()), page, 10);
        orderData = mData;
        // The server's order_id replaces the intent extra, so later calls use the server's value.
        this.order_id = mData.getOrder_id();
        this.id = String.valueOf(mData.getId());
        status = mData.getStatus();
        lat = mData.getPlace_lat();//地点经纬度
        lng = mData.getPlace_lng();
        is_consult = mData.getIs_consult();

        // The driver header shows from status 3 up, so 3 and 9 show it and 1 or 2 hide it.
        if (status >= 3) {
            linDriver.setVisibility(View.VISIBLE);
            Glide.with(this).load(mData.getHeadimg()).apply(new RequestOptions().error(R.drawable.ic_default_head)).into(qivHead);
            tvName.setText(mData.getDriver_name());
            tvCar.setText(mData.getCar_number());
        } else {
            linDriver.setVisibility(View.GONE);
        }
        setUI(status);
    }

    @Override
    public void sucessPush(ArrayList<TalkHistoryBean> mData) {
        // Page 1 means a fresh load, so the old messages are dropped rather than duplicated after
        // each order reload.
        if (page == 1) {
            dataList.clear();
        }
        if (mData == null || mData.size() == 0) {
            mAdapter.isUpFetchEnable();
        }
        if (mData != null) {
            for (TalkHistoryBean talkHistoryBean : mData) {
                LMUserMessage message = new FixUserTalkBean().fixMessage(talkHistoryBean, false);
                // Each message is inserted at index 0, which reverses the server order: a page of
                // a, b, c ends up as c, b, a ahead of any older entries.
                dataList.add(0, message);
            }
        }
        mAdapter.notifyDataSetChanged();
        // Jumps to the last row so the view rests at the end of the list after each load.
        rvChatPt.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    /**
     * 文件上传成功
     *
     * @param type
     * @param json
     * @param timeStamp
     * @param name
     */
    @Override
    public void sucessUploadYLYFile(int type, String url, String timeStamp, String name) {
        // url is the uploaded file's address (none when the upload failed). It and the timestamp
        // are wrapped with the message type and preview text, then pushed as JSON.
        if (!TextUtils.isEmpty(url)) {
            TalkVoiceBean talkVoiceBean = new TalkVoiceBean(new VoiceBean(url,timeStamp));
            talkVoiceBean.setS(type);
            talkVoiceBean.setM(name);
            String content =  new Gson().toJson(talkVoiceBean);
            // The type travels twice: inside the JSON as s and as its own argument.
            mPresenter.pushAndInsert(id, "0", content, name, String.valueOf(type), "0");
        }
    }

    /**
     * 取消订单成功
     *
     * @param msg
     * @param code
     */
    @Override
    public void sucessOrderCancel(String msg, int code) {
        // Only code 0 shows the message and reloads; any other code is ignored without feedback.
        if (code == 0) {
            showMessage(msg);
            mPresenter.getOrderInfo(order_id);
        }
    }

    @Override
    public void sucess(String result) {
        // Any generic success reloads the order, which also refreshes the message list through
        // sucessOrderInfo.
        mPresenter.getOrderInfo(order_id);
    }

    /**
     * 微信返回支付参数。
     *
     * @param mData
     */
    @Override
    public void sucessPayWechat(PayWechatData mData) {
        setWechat(mData);
    }

    /**
     * 支付宝返回支付参数
     *
     * @param mData
     */
    @Override
    public void sucessAlipay(String mData) {
        this.alipay_info = mData;
        // The order string is stored before asking, because the grant arrives later in
        // onRequestPermissionsResult under request code 2.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 2);
        } else {
            setAliPay(mData);
        }
    }

    /**
     * 播放当前点击的语音
     * @param view
     * @param data
     */
    private void playVoice(View view, LMUserMessage data) {
        if (TextUtils.equals(data.getFromUUID(), getUuid()))
            left = false;
        else
            left = true;
        tempAudio = (ImageView) view.findViewById(R.id.ivAudio);
        if (!left) {
            tempAudio.setImageResource(R.drawable.audio_animation_left_list);
        } else {
            tempAudio.setImageResource(R.drawable.audio_animation_right_list);
        }
        MediaManager.reset();
        AnimationDrawable drawable = (AnimationDrawable) tempAudio.getDrawable();
        drawable.start();
        MediaManager.playSound(this, data.getUrl(), mp -> {
            if (!left) {
                tempAudio.setImageResource(R.mipmap.audio_animation_list_left_3);
            } else {
                tempAudio.setImageResource(R.mipmap.audio_animation_list_right_3);
            }
            MediaManager.release();
        });
    }

    /**
     * 播放双方语音
     *
     * @param view
     * @param data
     */
    private void playVoiceRight(View view, LMUserMessage data) {
        // Stops whichever voice animation is still running on either side and resets it to its
        // static frame, so only one clip plays and animates at a time.
        if (tempAudioLeft != null && tempAudioLeft.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable drawable = (AnimationDrawable) tempAudioLeft.getDrawable();
            if (drawable.isRunning()) {
                tempAudioLeft.setImageResource(R.mipmap.audio_animation_list_left_3);
                MediaManager.reset();
                drawable.stop();
            }
        }
        if (tempAudioRight != null && tempAudioRight.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable drawable = (AnimationDrawable) tempAudioRight.getDrawable();
            if (drawable.isRunning()) {
                tempAudioRight.setImageResource(R.mipmap.audio_animation_list_right_3);
                MediaManager.reset();
                drawable.stop();
            }
        }
        // The tapped view becomes the new right-side holder, so the next tap on any voice message
        // can stop it.
        tempAudioRight = (ImageView) view.findViewById(R.id.ivAudio);
        tempAudioRight.setImageResource(R.drawable.audio_animation_right_list);
        // Resets the player before the new clip starts, in case neither previous animation was
        // running.
        MediaManager.reset();
        AnimationDrawable in = (AnimationDrawable) tempAudioRight.getDrawable();
        in.start();
        // When playback ends the static frame is restored and the player released.
        MediaManager.playSound(this, data.getUrl(), mp -> {
            tempAudioRight.setImageResource(R.mipmap.audio_animation_list_right_3);
            MediaManager.release();
        });
    }

    /**
     * Mirror of playVoiceRight for left-side clips; onItemChildClick routes messages whose sender
     * uuid equals getUuid() here.
     */
    private void playVoiceLeft(View view, LMUserMessage data) {
        if (tempAudioRight != null && tempAudioRight.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable drawable = (AnimationDrawable) tempAudioRight.getDrawable();
            if (drawable.isRunning()) {
                tempAudioRight.setImageResource(R.mipmap.audio_animation_list_right_3);
                MediaManager.reset();
                drawable.stop();
            }
        }
        if (tempAudioLeft != null && tempAudioLeft.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable drawable = (AnimationDrawable) tempAudioLeft.getDrawable();
            if (drawable.isRunning()) {
                tempAudioLeft.setImageResource(R.mipmap.audio_animation_list_left_3);
                MediaManager.reset();
                drawable.stop();
            }
        }
        tempAudioLeft = (ImageView) view.findViewById(R.id.ivAudio);
        tempAudioLeft.setImageResource(R.drawable.audio_animation_left_list);
        MediaManager.reset();
        AnimationDrawable in = (AnimationDrawable) tempAudioLeft.getDrawable();
        in.start();
        MediaManager.playSound(this, data.getUrl(), mp -> {
            tempAudioLeft.setImageResource(R.mipmap.audio_animation_list_left_3);
            MediaManager.release();
        });
    }

    /**
     * 发送地图定位信息
     *
     * @param lat
     * @param longitude
     * @param mData
     */
    private void sendPostionMessage(String lat, String longitude, String mData) {
        String message = getName() + ":" + "[位置]" + mData;
        String content = "";
        // The point is stored as "lng,lat": lat 30.5 and lng 114.3 become "114.3,30.5", the order
        // that the map-message click splits back apart.
        TalkPostionBean talkPostionBean = new TalkPostionBean(new PostionBean(longitude + "," + lat, mData));
        // 26: 位置消息类型
        talkPostionBean.setS(26);
        talkPostionBean.setM(message);
        content = new Gson().toJson(talkPostionBean);
        mPresenter.pushAndInsert(id, "0", content, message, String.valueOf(26), "0");
    }

    //********************* 接收消息******************************
    @Subscribe
    public void onEventMainThread(SingleTalkNewMessageEvent event) {
        if (event == null) {
            return;
        }
        // Events for other orders are ignored; a match reloads the order, whose callback then
        // refetches the message history.
        if (TextUtils.equals(event.order_id, order_id)) {
            mPresenter.getOrderInfo(order_id);
        }
    }

    /**
     * 设置微信
     * @param mData
     */
    private void setWechat(PayWechatData mData) {
        // Copies the server's signed fields into the WeChat request; the outcome comes back as a
        // PayFinishData event to handleEvent.
        PayReq req = new PayReq();
        req.appId = mData.getAppid();
        req.partnerId = mData.getPartnerid();
        req.prepayId = mData.getPrepayid();
        req.packageValue = mData.getPackageX();
        req.nonceStr = mData.getNoncestr();
        req.timeStamp = mData.getTimestamp();
        req.sign = mData.getSign();
        iwxapi.sendReq(req);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//微信支付回调
    public void handleEvent(final PayFinishData payFinishData) {
        // The event's object is cast to String, so a poster must put a String there.
        showMessage((String) payFinishData.getObject());
        mPresenter.getOrderInfo(order_id);
    }

    //********************** 支付宝 *******************************
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1 is the what value setAliPay uses for the pay result.
            if (msg.what == 1) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {

                    Log.e("bangzhu", "支付成功 = " + payResult);
                    showMessage("支付成功");
                    if (mPresenter != null) {
                        mPresenter.getOrderInfo(order_id);
                    }
                } else {
                    Log.e("bangzhu", "支付失败 = " + payResult);
                    // Any status other than success is shown with the whole result text.
                    showMessage("支付失败：" + payResult);
                }
            }
        }
    };

    private ImageView tempAudio;
    private ImageView tempAudioLeft;
    private ImageView tempAudioRight;
    private Boolean left = true;


    /***
     * 设置支付宝
     * @param orderInfo
     */
    public void setAliPay(final String orderInfo) {
        Log.e("zzdd", "info = " + orderInfo);
        // payV2 blocks until the user finishes paying, so it runs on a new thread and the result
        // goes back to the main thread through mHandler.
        Runnable payRunnable = () -> {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(ChatPtActivity.this);
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(orderInfo, true);

            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
        if (adapter != null) {
            // pos indexes the adapter's data, which is dataList.
            LMUserMessage data = mAdapter.getData().get(pos);
            Log.e("zzdd", "pos = " + pos + "    data = " + data);
            switch (view.getId()) {
                case R.id.bivPic://图片
                    imageList.clear();
                    imageList.add(data.getUrl());
                    // The viewer gets a one-item list, so index 0 is the tapped image.
                    startActivity(new Intent(this, ImgBigActivity.class).putExtra("img", imageList).putExtra("index", 0));
                    break;
                case R.id.bivVideo://视频
                    if(TextUtils.isEmpty(data.getUrl())){
                        showMessage("视频地址丢失");
                        return;
                    }
                    startActivity(new Intent(this, VideoActivity.class).putExtra("url", data.getUrl()));
                    break;
                case R.id.clRedPacket://语音消息
                    if (TextUtils.equals(data.getFromUUID(), getUuid())) {
                        playVoiceLeft(view, data);
                    } else {
                        playVoiceRight(view, data);
                    }
                    break;
                case R.id.postion_image://地图消息
                    // Splits at the first comma: "114.3,30.5" gives lng "114.3" and, after
                    // dropping the comma, lat "30.5".
                    String lng = data.getUrl().substring(0, data.getUrl().indexOf(","));
                    String lat = data.getUrl().substring(data.getUrl().indexOf(",")).substring(1);
                    startActivity(new Intent(this, PosActivity.class).putExtra("lat", lat).putExtra("lng", lng));
                    break;
                case R.id.relItemChatPayWechat://微信付款
                    // WeChat payment is only started when the app is installed.
                    if (!iwxapi.isWXAppInstalled()) {
                        showMessage("您的手机尚未安装微信");
                        return;
                    }
                    mPresenter.orderDiscountsPrice(order_id);
                    break;
                case R.id.relItemChatPayAlipay://支付宝付款
                    // Uses the price from the last loaded order, so orderData must be set by
                    // sucessOrderInfo first.
                    mPresenter.alipay(order_id, orderData.getPrice());
                    break;
                case R.id.tvItemChatPtBh://我出价后出价被驳回
                    // The bid is only rejected when the message's h flag is 1; other values do
                    // nothing.
                    if (data.getH() == 1) {
                        mPresenter.turnBuyDown(order_id, mAdapter.getData().get(pos).getId());
                    }
                    break;
                case R.id.tvItemChatPtConfirm://我出价后确认出价
                    // Same h check as the reject case, before confirming the bid.
                    if (data.getH() == 1) {
                        mPresenter.confirmBuyPrice(order_id, mAdapter.getData().get(pos).getId());
                    }
                    break;
            }
        }
    }

    /**
     * 显示相册
     *
     * @param requestCode
     */
    public void openFallery(int requestCode) {
        // Same picker settings as the image button, but with the caller's request code, so the
        // result goes to a goods slot.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .isCamera(true)
                .compress(true)
                .minimumCompressSize(100)
                .imageFormat(".png")
                .selectionMode(2)
                .forResult(requestCode);
    }


    /**
     * Uploads one goods image; the server URL is stored in the slot chosen by the request code and
     * drawn into qmuiRadiusImageView.
     */
    public void postUploadFile(String file,int requestCode) {
        Log.e("zzdc", "file = " + file);
        HashMap<String, String> map = new HashMap<>();
        // The local path is sent as a form field next to the file part.
        map.put("file", file);
        postDataWithFile(map, "file", new File(file), new DialogCallback<ResponseBean<String>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                // Only code 100 counts as success, with data holding the image URL; any other code
                // leaves the slot unchanged.
                if (response.body().code == 100) {
                      switch (requestCode){
                          case 0:
                              goods_img1 = response.body().data;
                              Glide.with(ChatPtActivity.this).load(goods_img1).apply(new RequestOptions().error(R.drawable.add_image)).into(qmuiRadiusImageView);
                              break;
                          case 1:
                              goods_img2 = response.body().data;
                              Glide.with(ChatPtActivity.this).load(goods_img2).apply(new RequestOptions().error(R.drawable.add_image)).into(qmuiRadiusImageView);
                              break;
                          case 2:
                              goods_img3 = response.body().data;
                              Glide.with(ChatPtActivity.this).load(goods_img3).apply(new RequestOptions().error(R.drawable.add_image)).into(qmuiRadiusImageView);
                              break;
                      }
                }
            }
        });
    }

    /**
     * 权限申请回调
     *
     * @param requestCode  权限申请code
     * @param permissions  权限数组
     * @param grantResults 申请结果数组，里面存放的是PackageManager.PERMISSION_GRANTED 或 PackageManager.PERMISSION_DENIED
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Pays with the stored order string only when the first result is a grant.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//回调成功，
                    if (!TextUtils.isEmpty(alipay_info)) {
                        setAliPay(alipay_info);
                    } else {
                        showMessage("支付信息为空，请重试");
                    }
                } else {
                    showMessage("你拒绝了权限申请，可能无法进行支付哟！");
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled pickers return nothing here, so no message is sent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 16://视频
                    if(intent != null){
                        List<LocalMedia> object = PictureSelector.obtainMultipleResult(intent);
                        // Videos use the original path, while images below use the compressed one,
                        // which the picker's compress setting produces.
                        String video = object.get(0).getPath();
                        if (!TextUtils.isEmpty(video)) {
                            // 23: 视频消息类型
                            mPresenter.postUploadYLYFile(23, video, String.valueOf(0), getName() + ":" + "[视频]");
                        } else {
                            showMessage("没有找到小视频");
                        }
                    }
                    break;
                case 8://地理位置
                    // The picker returns lat, lon and address extras.
                    sendPostionMessage(intent.getStringExtra("lat"), intent.getStringExtra("lon"), intent.getStringExtra("address"));
                    break;
                case 6://相册
                    if(intent != null){
                        List<LocalMedia> object1 = PictureSelector.obtainMultipleResult(intent);
                        String image = object1.get(0).getCompressPath();
                        if (!TextUtils.isEmpty(image)) {
                            // 22: 图片消息类型
                            mPresenter.postUploadYLYFile(22, image, String.valueOf(0), getName() + ":" + "[图片]");
                        } else {
                            showMessage("没有找到图片");
                        }
                    }
                    break;
                case 0:
                    // Cases 0 to 2 come from openFallery and upload a goods image for the matching
                    // slot.
                    String result = PictureSelector.obtainMultipleResult(intent).get(0).getPath();
                    if (!TextUtils.isEmpty(result)) {
                        postUploadFile(result,requestCode);
                    }else {
                        showMessage("选择图片出错，请重试!");
                    }
                    break;
                case 1:
                    String result2 = PictureSelector.obtainMultipleResult(intent).get(0).getPath();
                    if (!TextUtils.isEmpty(result2)) {
                        postUploadFile(result2,requestCode);
                    }else {
                        showMessage("选择图片出错，请重试!");
                    }
                    break;
                case 2:
                    String result3 = PictureSelector.obtainMultipleResult(intent).get(0).getPath();
                    if (!TextUtils.isEmpty(result3)) {
                        postUploadFile(result3,requestCode);
                    }else {
                        showMessage("选择图片出错，请重试!");
                    }
                    break;
            }
        }

    }

    /**
     * Loads the map picture of a position message: AMap's static map of lngLat (the message's
     * "lng,lat" text) with a marker on that point. The system property "amap.rest" (e.g.
     * http://127.0.0.1:8080), when set, asks that host instead of AMap's.
     */
    public void getMapImage(String lngLat, BitmapCallback callback) throws UnsupportedEncodingException {
        // The "lng,lat" text is encoded once and reused for both location and marker, so
        // "114.3,30.5" becomes "114.3%2C30.5".
        String location = URLEncoder.encode(lngLat, "UTF-8");
        // Tagged with this activity so the request can be cancelled by tag; the result is handed
        // to the caller's callback.
        OkGo.<Bitmap>get(System.getProperty("amap.rest", "https://restapi.amap.com") + "/v3/staticmap?location=" + location + "&zoom=16&size=400*200&markers=mid,,A:"
                + location + "&key=YOUR_AMAP_WEB_KEY").tag(this).execute(callback);
    }
}
