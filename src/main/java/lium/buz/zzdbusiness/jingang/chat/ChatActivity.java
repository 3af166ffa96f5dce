/*
 * Runs the driver's chat screen for one order. ChatPresenter.getOrderDetail loads the order, and
 * sucessOrderDetail copies it into the fields (type, status, is_consult, pick_up and others) that
 * setUI and onClick read to label and route the bottom action button. sucessOrderDetail then asks
 * for the message history, which sucessPush turns into the list the adapter shows. Outgoing voice,
 * position and red-packet messages are echoed into that list at once through simulatedData and
 * then posted, and most successful server actions end in another getOrderDetail, so the screen is
 * redrawn from fresh data. Steps that need the driver's place start one location request whose
 * result is reverse-geocoded and then handled by order type, while onboarding tips run as a chain
 * and hold back history reloads until the chain ends.
 */
package lium.buz.zzdbusiness.jingang.chat;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import chat.activity.LMMessage;
import chat.bean.FixTalkBean;
import chat.bean.PostionBean;
import chat.bean.TalkHistoryBean;
import chat.bean.TalkHistoryDriver;
import chat.bean.TalkPostionBean;
import chat.bean.TalkVoiceBean;
import chat.bean.VoiceBean;
import chat.event.SingleTalkNewMessageEvent;
import chat.utils.MediaManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ralrarel.utils.GsonUtils;
import com.ralrarel.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ralrarel.callbck.BitmapCallback;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.activity.SendPostionMapViewActivity;
import lium.buz.zzdbusiness.dialog.NavigationSelectDialog;
import lium.buz.zzdbusiness.dialog.RedPacketDialog;
import lium.buz.zzdbusiness.dialog.TipsDialog;
import lium.buz.zzdbusiness.event.CallSendMessageEvent;
import lium.buz.zzdbusiness.event.RecordVoiceEvent;
import lium.buz.zzdbusiness.event.TalkOrderPayEndEvent;
import lium.buz.zzdbusiness.jingang.Interface.IAction;
import lium.buz.zzdbusiness.jingang.Interface.PtVoiceCallback;
import lium.buz.zzdbusiness.jingang.activity.CallAudioActivity;
import lium.buz.zzdbusiness.jingang.activity.ImgBigActivity;
import lium.buz.zzdbusiness.jingang.activity.PosActivity;
import lium.buz.zzdbusiness.jingang.activity.ReceiveRedPacketActivity;
import lium.buz.zzdbusiness.jingang.activity.VideoActivity;
import lium.buz.zzdbusiness.jingang.activity.XianQShareActivity;
import lium.buz.zzdbusiness.jingang.adapter.CarpoolHeaderAdapter;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.bean.BaseCData;
import lium.buz.zzdbusiness.jingang.bean.InsertOrderData;
import lium.buz.zzdbusiness.jingang.bean.OrderDetailData;
import lium.buz.zzdbusiness.jingang.bean.RedPacketBean;
import lium.buz.zzdbusiness.jingang.callbck.ChatDialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.JsonCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.chat.bean.CallParameterBean;
import lium.buz.zzdbusiness.jingang.chat.bean.TalkRedPacketPassiveData;
import lium.buz.zzdbusiness.jingang.event.CallPhoneStatEvent;
import lium.buz.zzdbusiness.jingang.p.ChatPresenter;
import lium.buz.zzdbusiness.jingang.utils.ShareUtils;
import lium.buz.zzdbusiness.jingang.v.ChatView;
import lium.buz.zzdbusiness.jingang.view.ChatLoadingDialog;
import lium.buz.zzdbusiness.jingang.view.PtRecordVoiceImage;
import lium.buz.zzdbusiness.jingang.view.RecordVoiceImage;
import lium.buz.zzdbusiness.utils.GPS;
import lium.buz.zzdbusiness.utils.GPSConverterUtils;
import lium.buz.zzdbusiness.utils.GuideRecordUtil;
import lium.buz.zzdbusiness.utils.IAlertDialog;
import lium.buz.zzdbusiness.utils.MediaPlayerUtil;
import lium.buz.zzdbusiness.utils.MoneyFormat;
import lium.buz.zzdbusiness.utils.MoneyTextWatcher;
import lium.buz.zzdbusiness.view.AbastractDragFloatActionButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//聊天
public class ChatActivity extends BaseActivity implements ChatView, BaseQuickAdapter.OnItemChildClickListener, RecordVoiceImage.IRecordVoice, PtVoiceCallback {

    /**
     * The single bottom action button. setUI sets its text from type and status, and the
     * tvChatSendOrder branch of onClick picks the action from the same two values, so the two
     * switches must be changed together.
     */
    @BindView(R.id.tvChatSendOrder)
    TextView tvSendOrder;

    /**
     * Raw history entries. sucessPush inserts each new page one item at a time at index 0, so a
     * page ends up reversed in front of what is already held. simulatedData copies the sender
     * fields of its first entry.
     */
    private List<TalkHistoryBean> talkHistoryBeanList = new ArrayList<>();
    /**
     * The list handed to ChatAdapter in setAdapter; sucessPush and simulatedData add to it and
     * then notify the adapter.
     */
    private List<LMMessage> dataList = new ArrayList<>();
    private ChatAdapter mAdapter;
    ChatPresenter mPresenter;
    LinearLayoutManager layoutManager;
    /**
     * The order's numeric id as text, set from orderData.getId() in sucessOrderDetail; presenter
     * calls take it alongside the string order_id, and getPush and the call room use the number
     * itself.
     */
    public String id;
    /**
     * Order type copied from the order detail. By the titles setUI sets, 1 is taxi, 2 designated
     * driving and 3 carpool; 4 and 5 only raise a toast in setUI but still have branches in
     * onClick and geocodeListener.
     */
    public int type;
    public int shop_type;
    public int errand_type;

    public OrderDetailData orderData;
    /**
     * order_id and fride_id start as intent extras and are overwritten with the server's values in
     * sucessOrderDetail, so later reloads use the server's pair.
     */
    public String order_id;
    public String fride_id;
    @BindView(R.id.tvChatPos)
    TextView tvPos;

    private View headView;
    @BindView(R.id.flChatBottom)
    FrameLayout flBottom;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.llStateBottom)
    LinearLayout llBottom;

    @BindView(R.id.linSfc)
    LinearLayout linSfc;
    @BindView(R.id.qivPushHead)
    QMUIRadiusImageView qivHead;
    @BindView(R.id.tvPushCar)
    TextView tvCar;
    @BindView(R.id.tvPushDriver)
    TextView tvDriver;
    @BindView(R.id.tvPushPlace_name)
    TextView tvPlace_name;
    @BindView(R.id.tvPushTarget_name)
    TextView tvTarget_name;
    @BindView(R.id.tvPushMoney)
    TextView tvMoney;
    @BindView(R.id.tvPushTime)
    TextView tvTime;
    @BindView(R.id.btnAudio)
    RecordVoiceImage btnAudio;

    @BindView(R.id.ivChatPt)
    PtRecordVoiceImage ivPt;
    @BindView(R.id.rvChat)
    RecyclerView rvChat;
    @BindView(R.id.ivRedPacket)
    ImageView ivRedPacket;
    @BindView(R.id.ivChatSafe)
    AbastractDragFloatActionButton ivSafe;
    private LinearLayout linWoman;

    public String lat;
    public String lng;

    /**
     * Mirrors of the order detail set in sucessOrderDetail. is_consult 1 turns the status-3 button
     * into a bill sender, and pick_up picks between pickup and arrival for errands whose
     * errand_type is not 2.
     */
    private int status;
    /**
     * Set only when the carpool panel is filled; onClick ends a carpool at status 4 through the
     * location flow when the two are equal, and otherwise reports one drop-off.
     */
    private int car_num;
    private int bill_num;
    private int is_consult;
    private int pick_up;

    /**
     * Sent to getPush: 1 for an order id starting with "SFC" at status 3 or more, otherwise 0.
     * initData resets it to 0 before each load.
     */
    private int pushType;
    /**
     * Passed unchanged to pushAndInsert; initData resets it to 0 and nothing else in this class
     * changes it.
     */
    private int style;

    /**
     * Whether the carpool passenger list is open; the show_carpool_userlist branch of onClick
     * flips it.
     */
    private boolean showCarPoolUserList = false;

    @BindView(R.id.rvPushUser2)
    RecyclerView rvUser2;
    @BindView(R.id.show_carpool_userlist)
    ImageView ivShowCarpoolUserList;
    @BindView(R.id.butPushRemove)
    Button butRemove;
    @BindView(R.id.butPushShare)
    Button butShare;
    private final boolean isNeedOrderBill = false;
    private CarpoolHeaderAdapter carpoolHeaderAdapter;
    /**
     * Becomes true once the user drags the chat list and false after each history load scrolls to
     * the bottom. scrollby skips its jump to the end while it is true, so a user reading older
     * messages stays where they are.
     */
    private boolean isDraged = false;
    /**
     * Mirrors window focus; showTips opens nothing while the window lacks focus.
     */
    private boolean isNeedShowTips = false;
    /**
     * Non-null while a tip bubble is open. History reloads that arrive meanwhile set isNeedGetPush
     * instead of calling getPush, and dismissTipsGetPush, the last step of the tip chain, runs the
     * held-back load.
     */
    private TipsDialog tipsDialog = null;
    private boolean isNeedGetPush = false;
    /**
     * The navigation icon of the last visible incoming position message, found by checkNavigation;
     * tip 03 points at it and clears it when dismissed.
     */
    public View tipsAnchor = null;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_chat;
    }

    /**
     * Wires the recorder callbacks, the presenter and EventBus, builds the location client and
     * both lists, reads the order keys from the intent and sets up the title bar controls.
     * setAdapter must run here because it creates the header views (ll_phone, tv_phone, linWoman)
     * that setUI writes on each order load.
     */
    @Override
    public void initView() {
        setIvBack();
        btnAudio.setIRecordVoice(this);
        ivPt.setPtVoiceCallback(this);
        mPresenter = new ChatPresenter(this, this);
        // Paired with unregister in onDestroy; the @Subscribe methods below (new message, pay end,
        // record voice, call state, call message) receive nothing without it.
        EventBus.getDefault().register(this);
        setLocation();
        setAdapter();
        order_id = getIntent().getStringExtra("order_id");
        fride_id = getIntent().getStringExtra("fride_id");
        // A red-packet dialog that the system restored gets its listener again.
        Fragment redPacket = getSupportFragmentManager().findFragmentByTag("dialogFragment");
        if (redPacket instanceof RedPacketDialog) ((RedPacketDialog) redPacket).setListener(this::sendPassiveRedPacket);
        needPlayPhone = getIntent().getBooleanExtra("play_phone", false);
        // Starting a recording stops the phone-number read-out begun by playUserPhoneAudio.
        btnAudio.setonPressedListener(new RecordVoiceImage.OnPressedListener() {
            @Override
            public void onPressed() {
                stopPlayVoice();
            }
        });
        // The right-hand text button acts only while its text is the cancel label; setUI changes
        // the text to the cancelled label at status 2, after which a tap does nothing.
        getTvRight().setText("取消订单");
        getTvRight().setVisibility(View.GONE);
        getTvRight().setOnClickListener((view) -> {
            if (TextUtils.equals(getTvRight().getText().toString(), "取消订单"))
                showDialogAbandonFree();
        });
        // The "more" icon opens the popup with the voice-call and cancel entries; setUI makes it
        // visible only in some states, such as taxi status 3.
        getIvRight().setImageResource(R.drawable.sddh_ic_more);
        getIvRight().setVisibility(View.GONE);
        getIvRight().setOnClickListener((view) -> {
            showPopChatAdd();
        });
    }

    /**
     * A new order opened while this screen exists reuses it. An open tip is dismissed and dropped
     * so the reload is not held back behind it, the keys and the read-out flag are read again, and
     * initData fetches the new order.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (tipsDialog != null) {
            tipsDialog.dismiss();
            tipsDialog = null;
        }
        order_id = intent.getStringExtra("order_id");
        fride_id = intent.getStringExtra("fride_id");
        needPlayPhone = intent.getBooleanExtra("play_phone", false);
        initData();
    }

    /**
     * Resets the per-order push parameters and sets isFirst, so the first detail response for this
     * order plays the intro sounds; the detail response drives the rest of the screen.
     */
    @Override
    public void initData() {
        pushType = 0;
        style = 0;
        isFirst = true;
        mPresenter.getOrderDetail(order_id, fride_id);
    }


    /**
     * One handler for the safety button, position picker, action button, carpool list toggle,
     * remove and share buttons, and the red-packet button.
     */
    @OnClick({R.id.ivChatSafe, R.id.tvChatPos, R.id.tvChatSendOrder, R.id.show_carpool_userlist, R.id.butPushRemove, R.id.butPushShare, R.id.ivRedPacket})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivChatSafe:
                // Without CALL_PHONE the request goes out with code 1; onRequestPermissionsResult
                // answers that code by showing the same call dialog once the permission is
                // granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    showDialog("110");
                }
                break;
            case R.id.ivRedPacket:
                // Carpool orders (type 3) choose recipients from the passenger list in
                // RedPacketDialog; other types use the plain amount dialog, which sends with an
                // empty user.
                if (orderData.getType() == 3) {
                    openPassiveRedPacketDialog_Carpool();
                } else {
                    openPassiveRedPacketDialog();
                }
                break;
            case R.id.tvChatPos:
                //跳转发送位置页面
                startActivityForResult(new Intent(this, SendPostionMapViewActivity.class), 8);
                break;
            case R.id.tvChatSendOrder:
                // Dispatch by type and then by status. A type and status pair that has no case
                // here does nothing when tapped.
                switch (type) {
                    case 1://出租
                        switch (status) {
                            case 1:
                                showDialogSendPayCTC();
                                break;
                            // Statuses 3 and 4 both report boarding with the last address and
                            // coordinates held in App. removePlayAudio first drops the order's
                            // pending sound, keyed by order id plus "order_reply".
                            case 3:
                                App.getInstance().removePlayAudio(orderData.getOrder_id() + "order_reply");
                                mPresenter.confirmUserAboard(order_id, id, App.place_address, String.valueOf(App.myLatitude), String.valueOf(App.myLongitude));
                                break;
                            case 4:
                                App.getInstance().removePlayAudio(orderData.getOrder_id() + "order_reply");
                                mPresenter.confirmUserAboard(order_id, id, App.place_address, String.valueOf(App.myLatitude), String.valueOf(App.myLongitude));
                                break;
                            case 5:
                                // Confirming does not end the order directly. Restarting the
                                // location client requests one new position, and geocodeListener
                                // then opens the price dialog for types 1 and 2.
                                IAlertDialog.showDialog(this, "提示", "请确认已将乘客送达 并结束当前账单", "确定", "取消", (dialog, which) -> {
                                    stopLocation();
                                    startLocation();
                                });
                                break;
                        }
                        break;
                    case 2://代个驾
                        switch (status) {
                            case 1:
                                showDialogSendPayCTC();
                                break;
                            case 3:
                                App.getInstance().removePlayAudio(orderData.getOrder_id() + "order_reply");
                                mPresenter.confirmUserAboard(order_id, id, App.place_address, String.valueOf(App.myLatitude), String.valueOf(App.myLongitude));
                                break;
                            case 4:
                                App.getInstance().removePlayAudio(orderData.getOrder_id() + "order_reply");
                                mPresenter.confirmUserAboard(order_id, id, App.place_address, String.valueOf(App.myLatitude), String.valueOf(App.myLongitude));
                                break;
                            case 5:
                                IAlertDialog.showDialog(this, "提示", "请确认已将乘客送达 并下车结束当前账单", "确定", "取消", (dialog, which) -> {
                                    stopLocation();
                                    startLocation();
                                });
                                break;
                        }
                        break;
                    case 3://拼个车
                        switch (status) {
                            case 1:
                                showDialogSendPay();
                                break;
                            case 3:
                                // With is_consult 1 the fare is negotiated, so the button sends a
                                // bill instead of starting the pickup.
                                if (is_consult == 1) {
                                    // 发送账单
                                    showDialogSendPay();
                                } else {
                                    App.getInstance().removePlayAudio(orderData.getOrder_id() + "order_reply");
                                    mPresenter.goToPassenger(order_id, id, fride_id);
                                }
                                break;
                            case 4:
                                // With car_num 3 and bill_num 3 every seat is billed and the
                                // carpool ends through the location flow; with car_num 3 and
                                // bill_num 2, one drop-off is reported at once with the App
                                // location and the straight-line distance from the pickup point.
                                if (car_num - bill_num == 0) {
                                    IAlertDialog.showDialog(this, "提示", "请确认已将全部乘客送达 并结束当前账单", "确定", "取消", (dialog, which) -> {
                                        stopLocation();
                                        startLocation();
                                    });
                                } else {
                                    // The immediate drop-off needs an address, and
                                    // App.place_address is filled by geocodeListener, so it can
                                    // still be empty before the first location result.
                                    if (TextUtils.isEmpty(App.place_address)) {
                                        showMessage("下车地址不可为空");
                                        return;
                                    }

                                    mPresenter.arriveTheDestination(order_id, id, String.valueOf(App.myLongitude), String.valueOf(App.myLatitude), App.areaName, App.place_address, getDistance(orderData.getPlace_lat(), orderData.getPlace_lng()));
                                }
                                break;
                        }
                        break;
                    case 4://跑腿
                        // The errand branches differ only at status 3. errand_type 2 sends the
                        // two-amount bill or arrival "1"; other errands send a one-amount bill,
                        // pick up when pick_up is 0, or report arrival "1". In both, status 7
                        // sends arrival "2" and status 8 finishes through the location flow.
                        if (errand_type == 2) {
                            switch (status) {
                                case 3:
                                    if (is_consult == 1) {
                                        //发送账单
                                        showDialogPtSendPay();
                                    } else {
                                        mPresenter.ptArriveDestination(order_id, "1");
                                    }
                                    break;
                                case 7:
                                    mPresenter.ptArriveDestination(order_id, "2");
                                    break;
                                case 8:
                                    IAlertDialog.showDialog(this, "提示", "请确认已将货物送达 并提醒用户确认收货", "确定", "取消", (dialog, which) -> {
                                        stopLocation();
                                        startLocation();
                                    });

                                    break;
                            }
                        } else {
                            switch (status) {
                                case 3:
                                    if (is_consult == 1) {
                                        //发送账单
                                        showDialogSendPayCTC();
                                    } else {
                                        if (pick_up == 0) {
                                            mPresenter.pickBuyPassengers(order_id);
                                        } else {
                                            mPresenter.ptArriveDestination(order_id, "1");
                                        }
                                    }
                                    break;
                                case 7:
                                    mPresenter.ptArriveDestination(order_id, "2");
                                    break;
                                case 8:
                                    IAlertDialog.showDialog(this, "提示", "请确认已将货物送达 并提醒用户确认收货", "确定", "取消", (dialog, which) -> {
                                        stopLocation();
                                        startLocation();
                                    });
                                    break;
                            }
                        }
                        break;
                    case 5:
                        switch (status) {
                            case 3:
                                if (is_consult == 1) {
                                    //发送账单
                                    showDialogPtSendPay();
                                } else {
                                    mPresenter.ptArriveDestination(order_id, "1");
                                }
                                break;
                            case 7:
                                mPresenter.ptArriveDestination(order_id, "2");
                                break;
                            case 8:
                                IAlertDialog.showDialog(this, "提示", "请确认已将货物送达 并提醒用户确认收货", "确定", "取消", (dialog, which) -> {
                                    stopLocation();
                                    startLocation();
                                });
                                break;
                        }
                        break;
                }
                break;
            case R.id.show_carpool_userlist:
                // Each tap flips the flag; the arrow is turned 180 degrees while the list is open.
                showCarPoolUserList = !showCarPoolUserList;
                ivShowCarpoolUserList.setRotation(showCarPoolUserList ? 180 : 0);
                rvUser2.setVisibility(showCarPoolUserList ? View.VISIBLE : View.GONE);
                break;
            case R.id.butPushRemove:
                setUser();
                break;
            case R.id.butPushShare:
                // Sharing is offered only at status 3, when fewer than four users are listed and
                // the order has a target address.
                if (status == 3) {
                    if (userList != null) {
                        if (userList.size() == 4) {
                            showMessage("当前车辆已满员");
                        } else {
                            if (TextUtils.isEmpty(orderData.getTarget_address())) {
                                showMessage("当前订单未完善订单信息");
                            } else {
                                // The missing-seat count is 4 - (count + car_num) + 1; with count
                                // 1 and car_num 1 the text asks for 3 more people.
                                showDialogShare("还差" + (4 - (orderData.getCount() + orderData.getCar_num()) + 1) + "人发车，尽快加入吧~", "https://share.app.example/index.php/user_api/login/carpool?id=" + orderData.getId(), orderData.getPlace_address() + "-" + orderData.getTarget_address() + "\n" + orderData.getSchedule_time() + "\n" + orderData.getOrder_price() + "元/人", orderData.getHeadimg());
                            }
                        }
                    }
                } else {
                    showMessage("已结束拼车");
                }
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Tips are held back while the window lacks focus and can start again once it regains it.
        isNeedShowTips = hasFocus;
    }

    /**
     * Entry to the tip chain, which runs 05 (carpool list arrow), then 07 (red packet), then 03
     * (navigation icon), then the held-back history load. Nothing starts while a tip is already
     * open.
     */
    private void showTips() {
        if (tipsDialog == null && isNeedShowTips) {
            showTips05();
        }
    }

    /**
     * Tip 05 applies only to a carpool order at status 3 or more with a target address.
     * GuideRecordUtil marks it finished before it shows, so a later pass skips it; each branch
     * ends in showTips07, either at once or from the dismiss listener.
     */
    private void showTips05() {
        boolean is_need_show_tips = orderData != null && orderData.getType() == 3 && orderData.getStatus() >= 3 && !TextUtils.isEmpty(orderData.getTarget_address());
        if (is_need_show_tips) {
            if (!GuideRecordUtil.GetFinished(GuideRecordUtil.TIPS_05)) {
                GuideRecordUtil.SetFinished(GuideRecordUtil.TIPS_05);
                tipsDialog = new TipsDialog(this).addContentView(View.inflate(this, R.layout.dialog_tips_05, null)).setOffsetX(-(int) getResources().getDimension(R.dimen.dp20)).setAnchorView(ivShowCarpoolUserList).setGravity(TipsDialog.TipGravity.TOP).setDismissListener(di -> {
                    tipsDialog = null;
                    showTips07();
                });
                tipsDialog.show();
            } else {
                showTips07();
            }
        } else {
            showTips07();
        }
    }

    /**
     * Tip 07 needs status 10 or more and a visible red-packet button; like tip 05 it is marked
     * finished before showing and hands over to showTips03.
     */
    private void showTips07() {
        boolean is_need_show_tips = orderData != null && orderData.getStatus() >= 10 && ivRedPacket.getVisibility() == View.VISIBLE;
        if (is_need_show_tips) {
            if (!GuideRecordUtil.GetFinished(GuideRecordUtil.TIPS_07)) {
                GuideRecordUtil.SetFinished(GuideRecordUtil.TIPS_07);
                tipsDialog = new TipsDialog(this).addContentView(View.inflate(this, R.layout.dialog_tips_07, null)).setOffsetX(-(int) getResources().getDimension(R.dimen.dp20)).setAnchorView(ivRedPacket).setGravity(TipsDialog.TipGravity.TOP).setDismissListener(di -> {
                    tipsDialog = null;
                    showTips03();
                });
                tipsDialog.show();
            } else {
                showTips03();
            }
        } else {
            showTips03();
        }
    }

    /**
     * Tip 03 shows only when checkNavigation has found an anchor. Its dismissal clears both
     * tipsDialog and tipsAnchor, and each path ends in dismissTipsGetPush.
     */
    private void showTips03() {
        if (tipsAnchor != null) {
            if (!GuideRecordUtil.GetFinished(GuideRecordUtil.TIPS_03)) {
                GuideRecordUtil.SetFinished(GuideRecordUtil.TIPS_03);
                tipsDialog = new TipsDialog(this).addContentView(View.inflate(this, R.layout.dialog_tips_03, null)).setAnchorView(tipsAnchor).setGravity(TipsDialog.TipGravity.LEFT).setDismissListener(di -> {
                    dismissTipsGetPush();
                    tipsDialog = null;
                    tipsAnchor = null;
                });
                tipsDialog.show();
            } else {
                dismissTipsGetPush();
            }
        } else {
            dismissTipsGetPush();
        }
    }

    /**
     * Shows tip 07 at the fixed screen point (30, 500) with no anchor and without marking it
     * finished.
     */
    private void showTips__() {
        tipsDialog = new TipsDialog(this).addContentView(View.inflate(this, R.layout.dialog_tips_07, null))
                .setPoint(new Point(30, 500)).setDismissListener(di -> tipsDialog = null);
        tipsDialog.show();
    }

    /**
     * Runs the history load that was held back while a tip was open. pushType is worked out the
     * same way as in sucessOrderDetail: an "SFC" order at status 4 gives 1, any other gives 0.
     */
    private void dismissTipsGetPush() {
        if (isNeedGetPush) {
            pushType = 0;
            if (order_id.startsWith("SFC") && status >= 3) {
                pushType = 1;
            }
            isNeedGetPush = false;
            mPresenter.getPush(String.valueOf(orderData.getId()), String.valueOf(pushType), page, 10);
        }
    }

    /**
     * Looks for an incoming position message among the visible rows. Adapter positions are turned
     * into data indexes by subtracting the header count; with the two headers from setHeadView,
     * position 5 is dataList index 3. Footer rows are kept out by the loop bound, and the last
     * match found wins.
     */
    private void checkNavigation() {
        RecyclerView.LayoutManager layoutManager = rvChat.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            int firstItem = llm.findFirstVisibleItemPosition();
            int lastItem = llm.findLastVisibleItemPosition();
            tipsAnchor = null;
            for (int i = firstItem; i <= lastItem - mAdapter.getFooterLayoutCount(); i++) {
                if (i - mAdapter.getHeaderLayoutCount() >= 0) {
                    LMMessage msg = mAdapter.getData().get(i - mAdapter.getHeaderLayoutCount());
                    boolean isSelf = TextUtils.equals(msg.getFromUUID(), App.getInstance().getUuid());
                    // Type 26 is the type sendPostionMessage gives to position messages; the
                    // user's own messages are skipped.
                    if (msg.getTalkBean().getType() == 26 && !isSelf) {
                        // findViewHolderForAdapterPosition returns null for a row that is not laid
                        // out, and the anchor is then left unset for that row.
                        RecyclerView.ViewHolder viewHolder = rvChat.findViewHolderForAdapterPosition(i);
                        if (viewHolder != null && viewHolder.itemView != null) {
                            tipsAnchor = viewHolder.itemView.findViewById(R.id.iv_navigation);
                        }
                    }
                }
            }
            if (tipsAnchor != null) {
                showTips();
            }
        }
    }

    /**
     * Amount dialog for a red packet sent to no particular user, used for non-carpool orders.
     */
    private void openPassiveRedPacketDialog() {
        IAlertDialog sendRedPacket = new IAlertDialog(this, IAlertDialog.LayoutStyle.DIALOG_SEND_REDPACKET, Gravity.CENTER);
        ImageView dialog_close = (ImageView) sendRedPacket.findViewById(R.id.dialog_close);
        TextView tv_send_order = (TextView) sendRedPacket.findViewById(R.id.tv_send_order);
        EditText et_price = (EditText) sendRedPacket.findViewById(R.id.send_order_price);
        et_price.addTextChangedListener(new MoneyTextWatcher(et_price));
        dialog_close.setOnClickListener((v) -> {
            sendRedPacket.dismiss();
        });

        tv_send_order.setOnClickListener((v) -> {
            String s = et_price.getText().toString().trim();
            MoneyFormat.setPricePoint(et_price);
            // An empty field or a value of 0 or less shows the field's hint as the error; "0" is
            // refused and "5" is sent.
            if (!TextUtils.isEmpty(s) && !(Double.valueOf(s) <= 0)) {
                sendPassiveRedPacket(s, "");
                sendRedPacket.dismiss();
            } else showMessage(et_price.getHint().toString());
        });

        sendRedPacket.show();
    }

    /**
     * Removing any fragment with the same tag in the same transaction keeps one red-packet dialog
     * on screen. The tag matches the lookup in initView that gives a restored dialog its listener
     * again.
     */
    private void openPassiveRedPacketDialog_Carpool() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialogFragment");
        if (prev != null) {
            transaction.remove(prev);
        }
        RedPacketDialog newFragment = RedPacketDialog.newInstance(orderData.getUser_list(), (price, user) -> {
            sendPassiveRedPacket(price, user);
        });
        newFragment.show(transaction, "dialogFragment");
    }

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Battery-saving mode with address lookup and Wi-Fi scanning. setOnceLocation(true) is the
     * last call to that setter, so each startLocation yields a single result, and the cache
     * setting allows a cached position to be returned.
     */
    private void setLocation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(3000);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(false);
        mLocationOption.setWifiScan(true);
        mLocationOption.setLocationCacheEnable(true);
        // Each fix reaches mLocationListener, which reverse-geocodes it and then goes on by the
        // order's type (geocodeListener).
        mLocationClient.setLocationOption(mLocationOption);
    }

    /**
     * Shows the loading dialog before asking for a position, ignoring any failure to show it so
     * the request still starts; mLocationListener dismisses it.
     */
    private void startLocation() {
        if (mLocationClient != null) {
            if (ChatLoadingDialog.getInstance(this) != null) {
                try {
                    ChatLoadingDialog.getInstance(this).show();
                } catch (Exception e) {
                }
            }
            mLocationClient.startLocation();
        }
    }

    /**
     * onClick calls this right before startLocation, so each confirmation begins a new request.
     */
    private void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * Builds the chat list with its scroll hooks and the carpool passenger list, then adds the
     * header rows.
     */
    public void setAdapter() {
        mAdapter = new ChatAdapter(dataList, this);
        layoutManager = new LinearLayoutManager(this);
        rvChat.setLayoutManager(layoutManager);
        rvChat.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(rvChat);
        mAdapter.isUpFetchEnable();
        // The up-fetch listener is empty, so reaching the top of the list requests no older page
        // here.
        mAdapter.setUpFetchListener(() -> {
        });
        rvChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, the visible rows are checked for a navigation anchor for
                // tip 03.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkNavigation();
                }
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) isDraged = true;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerView.getLayoutParams();

                Log.w("rvChat", recyclerView.getWidth() + "     " + recyclerView.getHeight() + "     " + dx + "   " + dy + "   " + recyclerView.getScrollY());
            }
        });
        mAdapter.setOnItemChildClickListener(this);

        rvUser2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        carpoolHeaderAdapter = new CarpoolHeaderAdapter(null);
        rvUser2.setAdapter(carpoolHeaderAdapter);
        // Only passengers with is_fride 1, tapped on their status view, can be removed after
        // confirmation; the row position goes along to kickOut so sucessKickOut can drop the same
        // row.
        carpoolHeaderAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (carpoolHeaderAdapter.getData().get(position).getIs_fride() == 1 && view.getId() == R.id.tvStatus) {
                IAlertDialog.showDialog(this, "提示", "确定将该乘客移出群组", "确定", "取消", (dialog, which) -> {
                    mPresenter.kickOut(order_id, String.valueOf(carpoolHeaderAdapter.getData().get(position).getUid()), position);
                });
            }
        });
        setHeadView();
    }


    private TextView tv_phone;
    private LinearLayout ll_phone;
    private View headView_Phone;

    /**
     * Adds two header rows: the phone notice, hidden until setUI shows it, and the push header
     * holding the female-passenger notice. checkNavigation depends on this header count when
     * mapping rows to messages.
     */
    public void setHeadView() {
        headView_Phone = LayoutInflater.from(this).inflate(R.layout.head_phone, null);
        mAdapter.addHeaderView(headView_Phone);
        tv_phone = (TextView) headView_Phone.findViewById(R.id.tv_phone);
        ll_phone = (LinearLayout) headView_Phone.findViewById(R.id.ll_phone);
        ll_phone.setVisibility(View.GONE);

        headView = LayoutInflater.from(this).inflate(R.layout.head_push, null);
        mAdapter.addHeaderView(headView);
        linWoman = ((LinearLayout) headView.findViewById(R.id.ll_talk_alert_woman));
    }

    /**
     * Shared result listener for the share sheet; success, failure and cancel each end in a
     * message.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {


        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Log.e("bangzhu", "分享成功");
            showMessage("分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {

            Log.e("bangzhu", "分享失败" + throwable.getMessage() + "   i = " + i);
            showMessage("分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Log.e("bangzhu", "分享取消");
            showMessage("分享取消");
        }
    };

    /**
     * Bottom sheet with two ShareUtils targets and an in-app share screen that receives the whole
     * orderData; each choice closes the sheet.
     */
    public void showDialogShare(String text, String url, String place, String img) {
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View inflate = View.inflate(this, R.layout.dialog_share, null);
        TextView tvDialogShare0 = inflate.findViewById(R.id.tvDialogShare0);
        TextView tvDialogShare1 = inflate.findViewById(R.id.tvDialogShare1);
        TextView tvDialogShare2 = inflate.findViewById(R.id.tvDialogShare2);
        TextView tvDialogCancel = inflate.findViewById(R.id.tvDialogCancel);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);//设置对话框位置
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);//设置窗口弹出动画
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.show();
        tvDialogShare0.setOnClickListener(v -> {
            ShareUtils.shareWechat(text, url, place, img, platformActionListener);
            dialog.dismiss();
        });
        tvDialogShare1.setOnClickListener(v -> {
            ShareUtils.sharepyq(text, url, place, img, platformActionListener);
            dialog.dismiss();
        });
        tvDialogShare2.setOnClickListener(v -> {
            startActivity(new Intent(this, XianQShareActivity.class).putExtra("order", orderData));
            dialog.dismiss();
        });
        tvDialogCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * Flips the check mark of each passenger with is_fride 1, then colours the remove button gray
     * if any passenger is checked and red otherwise. With one unchecked friend passenger, the
     * toggle checks it and the button turns gray; an empty list leaves the button as it was.
     */
    public void setUser() {
        if (userList != null) {
            for (int i = 0; i < userList.size(); i++) {
                if (userList.get(i).getIs_fride() == 1) {
                    if (userList.get(i).isCheck()) {
                        userList.get(i).setCheck(false);
                    } else {
                        userList.get(i).setCheck(true);
                    }
                }
            }
            for (int i = 0; i < userList.size(); i++) {
                if (userList.get(i).isCheck()) {
                    butRemove.setBackgroundResource(R.drawable.shape_gray2_panel_radius4);
                    break;
                } else {
                    butRemove.setBackgroundResource(R.drawable.shape_red_panel_radius4);
                }
            }
            carpoolHeaderAdapter.setNewData(userList);
        }
    }

    /**
     * An empty message shows the input bar; a non-empty one hides it and shows the message as the
     * order's state.
     */
    private void setBottomView(String msg) {
        if (TextUtils.isEmpty(msg)) {
            flBottom.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.GONE);
        } else {
            flBottom.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            tvState.setText(msg);
        }
    }


    /**
     * The status, is_consult and pick_up parameters carry the same values as the fields set just
     * before in sucessOrderDetail, while type is read from the field. Each type sets the title,
     * the female-passenger notice (hidden when sex is 1), the phone header, the red-packet button,
     * the title-bar controls, the bottom bar and the button label.
     */
    public void setUI(int status, int is_consult, int pick_up, OrderDetailData bean) {
        switch (type) {
            case 1:
                setTvTitle("闪电对话-出租车");
                if (orderData.getSex() == 1) {
                    linWoman.setVisibility(View.GONE);
                } else {
                    linWoman.setVisibility(View.VISIBLE);
                }
                ll_phone.setVisibility(View.GONE);
                // Red-packet button rules differ by type: taxi shows it only at status 10 and
                // starts the tip chain, driving at status 9 or more, and carpool at any status but
                // 10.
                if (status == 10) {
                    ivRedPacket.setVisibility(View.VISIBLE);
                    showTips();
                } else ivRedPacket.setVisibility(View.GONE);
                switch (status) {
                    case 1:
                        tvSendOrder.setText("发送账单");
                        setBottomView("");
                        break;
                    case 2://已取消
                        getTvRight().setText("已取消");
                        // orderStatText becomes the label of the popup's cancel entry the next
                        // time showPopChatAdd builds it; only the taxi branch sets it.
                        orderStatText = "已取消";
                        getTvRight().setVisibility(View.VISIBLE);
                        getIvRight().setVisibility(View.GONE);
                        setBottomView("当前订单已取消");
                        break;
                    case 3:
                        ll_phone.setVisibility(View.VISIBLE);
                        orderStatText = "取消订单";
                        getTvRight().setVisibility(View.GONE);
                        getIvRight().setVisibility(View.VISIBLE);
                        setBottomView("");
                        getTvRight().setVisibility(View.GONE);
                        getIvRight().setVisibility(View.VISIBLE);
                        tvSendOrder.setText("乘客已上车");
                        break;
                    case 4:
                        getTvRight().setVisibility(View.GONE);
                        getIvRight().setVisibility(View.GONE);
                        setBottomView("");
                        tvSendOrder.setText("乘客已上车");
                        break;
                    case 5:
                        getTvRight().setVisibility(View.GONE);
                        getIvRight().setVisibility(View.GONE);
                        setBottomView("");
                        tvSendOrder.setText("乘客已送达");
                        ivSafe.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        getTvRight().setVisibility(View.GONE);
                        getIvRight().setVisibility(View.GONE);
                        setBottomView("");
                        tvSendOrder.setText("到达商店地点");
                        break;
                    case 9://待支付
                        getTvRight().setVisibility(View.GONE);
                        getIvRight().setVisibility(View.GONE);
                        setBottomView("订单结束，等待乘客支付");
                        ivSafe.setVisibility(View.GONE);
                        break;
                    case 10:
                        getTvRight().setVisibility(View.GONE);
                        getIvRight().setVisibility(View.GONE);
                        setBottomView("当前订单已结束");
                        break;
                    case 11:
                        getTvRight().setVisibility(View.GONE);
                        getIvRight().setVisibility(View.GONE);
                        setBottomView("当前订单已结束");
                        break;
                }
                break;
            case 2:
                setTvTitle("闪电对话-代个驾");
                if (orderData.getSex() == 1) {
                    linWoman.setVisibility(View.GONE);
                } else {
                    linWoman.setVisibility(View.VISIBLE);
                }
                ll_phone.setVisibility(View.GONE);
                ivRedPacket.setVisibility(status < 9 ? View.GONE : View.VISIBLE);

                switch (status) {
                    case 1:
                        setBottomView("");
                        tvSendOrder.setText("发送账单");
                        break;
                    case 2://已取消
                        getTvRight().setText("已取消");
                        getTvRight().setVisibility(View.VISIBLE);
                        setBottomView("当前订单已取消");

                        break;
                    case 3:
                        ll_phone.setVisibility(View.VISIBLE);
                        setBottomView("");
                        getTvRight().setVisibility(View.GONE);
                        tvSendOrder.setText("司机已上车");
                        break;
                    case 4:
                        getTvRight().setVisibility(View.GONE);
                        getIvRight().setVisibility(View.GONE);
                        setBottomView("");
                        tvSendOrder.setText("司机已上车");
                        break;
                    case 5:
                        getTvRight().setVisibility(View.GONE);
                        setBottomView("");
                        tvSendOrder.setText("乘客已送达");
                        ivSafe.setVisibility(View.VISIBLE);
                        ivSafe.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        getTvRight().setVisibility(View.GONE);
                        setBottomView("");
                        tvSendOrder.setText("到达商店地点");
                        break;
                    case 9://待支付
                        getTvRight().setVisibility(View.GONE);
                        setBottomView("订单结束，等待乘客支付");
                        ivSafe.setVisibility(View.GONE);
                        break;
                    case 10:
                        getTvRight().setVisibility(View.GONE);
                        setBottomView("当前订单已结束");
                        break;
                    case 11:
                        getTvRight().setVisibility(View.GONE);
                        setBottomView("当前订单已结束");
                        break;
                }
                break;
            case 3:
                // The title becomes a group chat once the user list has two or more entries.
                if (orderData.getUser_list().size() >= 2) {
                    setTvTitle("闪电群聊-拼个车");
                } else {
                    setTvTitle("闪电对话-拼个车");
                }

                if (linWoman != null) {
                    if (orderData.getSex() == 1) {
                        linWoman.setVisibility(View.GONE);
                    } else {
                        linWoman.setVisibility(View.VISIBLE);
                    }
                    ll_phone.setVisibility(View.GONE);
                    ivRedPacket.setVisibility(status == 10 ? View.GONE : View.VISIBLE);
                }
                switch (status) {
                    case 1:
                        getTvRight().setVisibility(View.GONE);
                        getIvRight().setVisibility(View.GONE);
                        setBottomView("");
                        tvSendOrder.setText("发送账单");
                        break;
                    case 2://已取消
                        getTvRight().setText("已取消");
                        getTvRight().setVisibility(View.VISIBLE);
                        getIvRight().setVisibility(View.GONE);
                        setBottomView("当前订单已取消");
                        break;
                    case 3:
                        getTvRight().setVisibility(View.VISIBLE);
                        getIvRight().setVisibility(View.GONE);
                        setBottomView("");
                        if (is_consult == 1) {
                            tvSendOrder.setText("发送账单");
                        } else {
                            tvSendOrder.setText("去接乘客");
                        }
                        break;
                    case 4:
                        getTvRight().setVisibility(View.VISIBLE);
                        getIvRight().setVisibility(View.GONE);
                        setBottomView("");
                        tvSendOrder.setText("到达目的地");
                        ivSafe.setVisibility(View.VISIBLE);
                        break;
                    case 9://待支付
                        getTvRight().setVisibility(View.GONE);
                        getIvRight().setVisibility(View.GONE);
                        setBottomView("订单结束，等待乘客支付");
                        ivSafe.setVisibility(View.GONE);
                        break;
                    case 10:
                        getTvRight().setVisibility(View.GONE);
                        getIvRight().setVisibility(View.GONE);
                        setBottomView("当前订单已结束");
                        break;
                    case 11:
                        getTvRight().setVisibility(View.GONE);
                        getIvRight().setVisibility(View.GONE);
                        setBottomView("当前订单已结束");
                        break;
                }
                break;
            case 4:
                ToastUtils.showToast("司机不能接收跑腿的订单");
                break;
            case 5:
                ToastUtils.showToast("司机不能接收商超的订单");
                break;

        }
        // For example, with an 11-character phone the notice shows the characters from index 7,
        // its last four; phones of four characters or fewer get no notice.
        if ((type == 1 || type == 2) && status >= 3 && orderData.getPlace_phone().length() > 4) {
            tv_phone.setText("当前订单乘客手机尾号为" + orderData.getPlace_phone().substring(orderData.getPlace_phone().length() - 4) + "，请及时与乘客确认乘车信息哦！");
        }
    }

    /**
     * Skipped while a call is in progress. Two fixed fride_id values first play a clip, whose
     * completion callback starts playUserPhoneAudio; any other value goes straight to the
     * read-out.
     */
    void setPhoneAndPlayAudio() {
        if (!App.getInstance().checkIsCalling()) {
            if (TextUtils.equals(fride_id, "12121")) {
                playVoice(R.raw.order_new, () -> {
                    playUserPhoneAudio();
                });
            } else if (TextUtils.equals(fride_id, "21212")) {
                playVoice(R.raw.voice_cs, () -> {
                    playUserPhoneAudio();
                });
            } else
                playUserPhoneAudio();
        }
    }

    /**
     * A new reader is created on each call. The last four phone characters are read only for types
     * 1 and 2 at status 3, and only once per needPlayPhone, which comes from the play_phone extra
     * and is cleared here.
     */
    void playUserPhoneAudio() {

        if (orderData == null) {
            return;
        }

        if (!App.getInstance().checkIsCalling()) {
            voicePlayInActivtiy = new VoicePlayInActivtiy(this);
            if ((orderData.getType() == 1 || orderData.getType() == 2) && (orderData.getStatus() == 3) && (orderData.getPlace_phone().length() > 4)) {
                if (voicePlayInActivtiy != null && needPlayPhone) {
                    needPlayPhone = false;
                    voicePlayInActivtiy.play(orderData.getPlace_phone().substring(orderData.getPlace_phone().length() - 4));
                }
            }
        }
    }

    /**
     * Confirmation before cancelOrder; the popup's cancel entry and the title-bar text button both
     * end here.
     */
    private void showDialogAbandonFree() {
        IAlertDialog.showDialog(this, "提示", "确定取消该订单？", "确认", "取消", (dialog, which) -> {
            mPresenter.cancelOrder(order_id, fride_id);
        });
    }

    /**
     * Carpool bill dialog. A positive amount clears the order's pending sound and goes to sendPay;
     * anything else asks for the amount.
     */
    private void showDialogSendPay() {
        IAlertDialog sendOrder = new IAlertDialog(this, IAlertDialog.LayoutStyle.SEND_PAY, Gravity.CENTER);
        ImageView dialog_close = (ImageView) sendOrder.findViewById(R.id.dialog_close);
        TextView tv_send_order = (TextView) sendOrder.findViewById(R.id.tv_send_order);
        EditText et_price = (EditText) sendOrder.findViewById(R.id.send_order_price);
        et_price.addTextChangedListener(new MoneyTextWatcher(et_price));
        dialog_close.setOnClickListener((v) -> {
            sendOrder.dismiss();
        });

        tv_send_order.setOnClickListener((v) -> {
            String s = et_price.getText().toString().trim();
            MoneyFormat.setPricePoint(et_price);
            if (!TextUtils.isEmpty(s) && !(Double.valueOf(s) <= 0)) {
                App.getInstance().removePlayAudio(orderData.getOrder_id() + "order_reply");
                mPresenter.sendPay(order_id, id, s);
                sendOrder.dismiss();
            } else showMessage("请输入账单金额");
        });

        sendOrder.show();
    }

    /**
     * Same flow as showDialogSendPay, shown with the SEND_ORDER_TO_USER layout; taxi, driving and
     * non-type-2 errands use it.
     */
    private void showDialogSendPayCTC() {
        IAlertDialog sendOrder = new IAlertDialog(this, IAlertDialog.LayoutStyle.SEND_ORDER_TO_USER, Gravity.CENTER);
        ImageView dialog_close = (ImageView) sendOrder.findViewById(R.id.dialog_close);
        TextView tv_send_order = (TextView) sendOrder.findViewById(R.id.tv_send_order);
        EditText et_price = (EditText) sendOrder.findViewById(R.id.send_order_price);
        et_price.addTextChangedListener(new MoneyTextWatcher(et_price));
        dialog_close.setOnClickListener((v) -> {
            sendOrder.dismiss();
        });

        tv_send_order.setOnClickListener((v) -> {
            String s = et_price.getText().toString().trim();
            MoneyFormat.setPricePoint(et_price);
            if (!TextUtils.isEmpty(s) && !(Double.valueOf(s) <= 0)) {
                App.getInstance().removePlayAudio(orderData.getOrder_id() + "order_reply");
                mPresenter.sendPay(order_id, id, s);
                sendOrder.dismiss();
            } else showMessage("请输入账单金额");
        });

        sendOrder.show();
    }

    /**
     * Reached from geocodeListener for types 1 and 2 with the new position's longitude, latitude,
     * city and address, which go to arriveTheDestinationWithPrice with the entered price and the
     * distance from the pickup point.
     */
    final void showDialogSendPrice(String lng, String lat, String strArea, String strPlaceName) {
        IAlertDialog sendOrder = new IAlertDialog(this, IAlertDialog.LayoutStyle.SEND_ORDER_TO_USER, Gravity.CENTER);
        ImageView dialog_close = (ImageView) sendOrder.findViewById(R.id.dialog_close);
        TextView tv_send_order = (TextView) sendOrder.findViewById(R.id.tv_send_order);
        EditText et_price = (EditText) sendOrder.findViewById(R.id.send_order_price);
        et_price.addTextChangedListener(new MoneyTextWatcher(et_price));
        dialog_close.setOnClickListener((v) -> {
            sendOrder.dismiss();
        });

        tv_send_order.setOnClickListener((v) -> {
            String s = et_price.getText().toString().trim();
            MoneyFormat.setPricePoint(et_price);
            if (!TextUtils.isEmpty(s) && !(Double.valueOf(s) <= 0)) {
                mPresenter.arriveTheDestinationWithPrice(order_id, id, String.valueOf(lng), String.valueOf(lat),
                        strArea, strPlaceName, getDistance(orderData.getPlace_lat(), orderData.getPlace_lng()), s);
                sendOrder.dismiss();
            } else showMessage("请输入账单金额");
        });

        sendOrder.show();
    }

    /**
     * Additional bill for one user, opened from SingleTalkNewMessageEvent with that user's uid;
     * both close controls only dismiss.
     */
    private void showDialogZJSendPay(String uid) {
        IAlertDialog sendOrder = new IAlertDialog(this, IAlertDialog.LayoutStyle.SEND_PAY_ZJ, Gravity.CENTER);
        ImageView dialog_close = (ImageView) sendOrder.findViewById(R.id.dialog_close);
        TextView tv_close = (TextView) sendOrder.findViewById(R.id.tv_close);
        TextView tv_send_order = (TextView) sendOrder.findViewById(R.id.tv_send_order);
        EditText et_price = (EditText) sendOrder.findViewById(R.id.send_order_price);
        et_price.addTextChangedListener(new MoneyTextWatcher(et_price));
        dialog_close.setOnClickListener((v) -> {
            sendOrder.dismiss();
        });
        tv_close.setOnClickListener(v -> {
            sendOrder.dismiss();
        });

        tv_send_order.setOnClickListener((v) -> {
            String s = et_price.getText().toString().trim();
            MoneyFormat.setPricePoint(et_price);
            if (!TextUtils.isEmpty(s) && !(Double.valueOf(s) <= 0)) {
                mPresenter.sendPayZJ(uid, order_id, s);
                sendOrder.dismiss();
            } else showMessage("请输入追加账单金额");
        });

        sendOrder.show();
    }

    /**
     * Two amounts, both required to be positive; the first is checked first, so with both empty
     * the message asks for the bill amount. Both go to sendBuyPrice.
     */
    private void showDialogPtSendPay() {
        IAlertDialog sendOrder = new IAlertDialog(this, IAlertDialog.LayoutStyle.SEND_PAY_PT, Gravity.CENTER);
        ImageView dialog_close = (ImageView) sendOrder.findViewById(R.id.dialog_close);
        TextView tv_send_order = (TextView) sendOrder.findViewById(R.id.tv_send_order);
        EditText et_price = (EditText) sendOrder.findViewById(R.id.etOrderPrice);
        EditText et_price1 = (EditText) sendOrder.findViewById(R.id.etOrderPrice1);
        et_price.addTextChangedListener(new MoneyTextWatcher(et_price));
        et_price1.addTextChangedListener(new MoneyTextWatcher(et_price1));
        dialog_close.setOnClickListener((v) -> {
            sendOrder.dismiss();
        });

        tv_send_order.setOnClickListener((v) -> {
            String s = et_price.getText().toString().trim();
            String s1 = et_price1.getText().toString().trim();//行程车费
            MoneyFormat.setPricePoint(et_price);
            if (!TextUtils.isEmpty(s) && !(Double.valueOf(s) <= 0)) {
                if (!TextUtils.isEmpty(s1) && !(Double.valueOf(s1) <= 0)) {
                    mPresenter.sendBuyPrice(order_id, s, s1);
                    sendOrder.dismiss();
                } else showMessage("请输入行程车费");
            } else showMessage("请输入账单金额");
        });

        sendOrder.show();
    }

    //计算距离
    final String getDistance(String pos_lat, String pos_lng) {
        // Straight-line distance from the last App position to the given point, in kilometres with
        // two decimals: 1530 m gives "1.53". The arguments must be numeric text, or
        // Double.parseDouble throws.
        LatLng latLng = new LatLng(App.myLatitude, App.myLongitude);
        LatLng latLng1 = new LatLng(Double.parseDouble(pos_lat), Double.parseDouble(pos_lng));
        float distance = (AMapUtils.calculateLineDistance(latLng, latLng1));
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(distance / 1000);
    }

    /**
     * Loads the map picture of a position message: AMap's static map of lngLat (the message's
     * "lng,lat" text) with a marker on that point. The system property "amap.rest" (e.g.
     * http://127.0.0.1:8080), when set, asks that host instead of AMap's.
     */
    public void getMapImage(String lngLat, BitmapCallback callback) throws UnsupportedEncodingException {
        // The comma is encoded too, so "116.40,39.90" is sent as "116.40%2C39.90". Requests are
        // tagged with the activity, so OkGo can cancel them by that tag.
        String location = URLEncoder.encode(lngLat, "UTF-8");
        OkGo.<Bitmap>get(System.getProperty("amap.rest", "https://restapi.amap.com") + "/v3/staticmap?location=" + location + "&zoom=16&size=400*200&markers=mid,,A:"
                + location + "&key=YOUR_AMAP_WEB_KEY").tag(this).execute(callback);
    }

    // 语音播放用到的
    private Boolean left = true;
    /**
     * Icon whose animation playVoice(View, LMMessage) last started.
     */
    private ImageView tempAudio;

    /**
     * Messages from this user play on the right and others on the left. A running animation on the
     * previous icon is stopped and set to its static frame before the new one starts, and playback
     * completion restores the static frame and releases MediaManager.
     */
    private void playVoice(View view, LMMessage message) {
        if (TextUtils.equals(message.getFromUUID(), getUuid())) {
            left = false;

        } else {
            left = true;
        }
        if (tempAudio != null && tempAudio.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = ((AnimationDrawable) tempAudio
                    .getDrawable());
            if (animationDrawable.isRunning()) {
                if (left) {
                    tempAudio
                            .setImageResource(R.mipmap.audio_animation_list_left_3);
                } else {
                    tempAudio
                            .setImageResource(R.mipmap.audio_animation_list_right_3);
                }
                MediaManager.reset();
                animationDrawable.stop();
            }
        }
        tempAudio = (ImageView) view.findViewById(R.id.ivAudio);
        if (left) {
            tempAudio.setImageResource(R.drawable.audio_animation_left_list);
        } else {
            tempAudio.setImageResource(R.drawable.audio_animation_right_list);
        }
        MediaManager.reset();
        AnimationDrawable animationDrawable = (AnimationDrawable) tempAudio
                .getDrawable();
        animationDrawable.start();
        MediaManager.playSound(this, message.getUrl(), mp -> {
            if (left) {
                tempAudio
                        .setImageResource(R.mipmap.audio_animation_list_left_3);
            } else {
                tempAudio
                        .setImageResource(R.mipmap.audio_animation_list_right_3);
            }
            MediaManager.release();
        });
    }

    // 右方的播放
    private ImageView tempAudioRight;

    /**
     * Stops a running animation on either side, so one voice icon animates at a time, then starts
     * this one. MediaManager.reset stops the previous sound before playSound, and completion
     * restores the static frame and releases the player.
     */
    private void playVoiceRight(View view, LMMessage message) {
        if (tempAudioLeft != null && tempAudioLeft.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = ((AnimationDrawable) tempAudioLeft.getDrawable());
            if (animationDrawable.isRunning()) {
                tempAudioLeft.setImageResource(R.mipmap.audio_animation_list_left_3);
                MediaManager.reset();
                animationDrawable.stop();
            }
        }
        if (tempAudioRight != null && tempAudioRight.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = ((AnimationDrawable) tempAudioRight.getDrawable());
            if (animationDrawable.isRunning()) {
                tempAudioRight.setImageResource(R.mipmap.audio_animation_list_right_3);
                MediaManager.reset();
                animationDrawable.stop();
            }
        }
        tempAudioRight = (ImageView) view.findViewById(R.id.ivAudio);
        tempAudioRight.setImageResource(R.drawable.audio_animation_right_list);
        MediaManager.reset();
        AnimationDrawable animationDrawable = (AnimationDrawable) tempAudioRight
                .getDrawable();
        animationDrawable.start();
        MediaManager.playSound(this, message.getUrl(), mp -> {
            tempAudioRight.setImageResource(R.mipmap.audio_animation_list_right_3);
            MediaManager.release();
        });
    }

    // 左方的播放
    private ImageView tempAudioLeft;

    /**
     * Mirror of playVoiceRight for messages from the other party, using the left-hand frames.
     */
    private void playVoiceLeft(View view, LMMessage message) {
        if (tempAudioRight != null && tempAudioRight.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = ((AnimationDrawable) tempAudioRight.getDrawable());
            if (animationDrawable.isRunning()) {
                tempAudioRight.setImageResource(R.mipmap.audio_animation_list_right_3);
                MediaManager.reset();
                animationDrawable.stop();
            }
        }
        if (tempAudioLeft != null && tempAudioLeft.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = ((AnimationDrawable) tempAudioLeft.getDrawable());
            if (animationDrawable.isRunning()) {
                tempAudioLeft.setImageResource(R.mipmap.audio_animation_list_left_3);
                MediaManager.reset();
                animationDrawable.stop();
            }
        }
        tempAudioLeft = (ImageView) view.findViewById(R.id.ivAudio);
        tempAudioLeft.setImageResource(R.drawable.audio_animation_left_list);
        MediaManager.reset();
        AnimationDrawable animationDrawable = (AnimationDrawable) tempAudioLeft
                .getDrawable();
        animationDrawable.start();
        MediaManager.playSound(this, message.getUrl(), mp -> {
            tempAudioLeft.setImageResource(R.mipmap.audio_animation_list_left_3);
            MediaManager.release();
        });
    }

    /**
     * Copy of the carpool passengers. carpoolHeaderAdapter is given this list through setNewData,
     * and setUser and sucessKickOut change it in place.
     */
    private List<OrderDetailData.UserListBean> userList = new ArrayList<>();

    /**
     * Reused for the one-image viewer; cleared before each use.
     */
    private ArrayList<String> imageList = new ArrayList<>();

    /**
     * Routes taps inside a message row by the tapped view: voice plays by sender side, pictures
     * and videos open viewers, and position messages open the map or the navigation picker.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter != null) {
            LMMessage data = mAdapter.getData().get(position);
            Log.e("zzdd", "pos = " + position + "    data = " + data);
            switch (view.getId()) {
                case R.id.chat_item_layout_content://语音按钮
                    if (TextUtils.equals(data.getFromUUID(), getUuid())) {
                        playVoiceRight(view, data);
                    } else {
                        playVoiceLeft(view, data);
                    }
                    break;
                case R.id.clRedPacket:
                    checkAndOpenCall();
                    break;
                case R.id.bivPic://图片
                    imageList.clear();
                    imageList.add(data.getUrl());
                    startActivity(new Intent(this, ImgBigActivity.class).putExtra("img", imageList).putExtra("index", 0));
                    break;
                case R.id.bivVideo://视频播放
                    if (TextUtils.isEmpty(data.getUrl())) {
                        showMessage("视频地址丢失");
                    } else {
                        startActivity(new Intent(this, VideoActivity.class).putExtra("url", data.getUrl()));
                    }
                    break;
                case R.id.postion_image://点击地图
                    // Position messages keep "lng,lat" in their url, as sendPostionMessage builds
                    // it; "116.40,39.90" gives posLng "116.40" and posLat "39.90".
                    String posLng = data.getUrl().substring(0, data.getUrl().indexOf(","));
                    String posLat = data.getUrl().substring(data.getUrl().indexOf(",")).substring(1);
                    startActivity(new Intent(this, PosActivity.class).putExtra("lat", posLat).putExtra("lng", posLng));
                    Log.e("地点信息", data.getUrl());
                    break;
                case R.id.iv_navigation://点击导航
                    // A url without a comma makes indexOf return -1 and substring throw; that and
                    // any parse error end in the no-location toast.
                    try {
                        Double strLong = Double.parseDouble(data.getUrl().substring(0, data.getUrl().indexOf(",")));
                        Double strLat = Double.parseDouble((data.getUrl().substring(data.getUrl().indexOf(","))).substring(1));
                        openNavigationDialog(strLat, strLong, data.getShowText());
                    } catch (Exception e) {
                        ToastUtils.showToast("未获取到位置信息！");
                    }
                    break;
            }
        }
    }


    /**
     * Offers three map apps for driving directions to the point. Removing an earlier fragment with
     * the same tag keeps one picker on screen.
     */
    private void openNavigationDialog(double dlat, double dlon, String name) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialogFragment_navigation");
        if (prev != null) {
            transaction.remove(prev);
        }
        NavigationSelectDialog navigationSelectDialog = NavigationSelectDialog.newInstance();
        navigationSelectDialog.setListener(new NavigationSelectDialog.SelectNavigationListener() {
            @Override
            public void onSelected(int index) {
                if (index == 1) {
                    openGaoDeMap(dlat, dlon, name);
                } else if (index == 2) {
                    // 百度的要转换坐标系
                    GPS gps = GPSConverterUtils.gcj02_To_Bd09(dlat, dlon);
                    openBaiduMap(gps.getLat(), gps.getLon(), name);
                } else if (index == 3) {
                    openTencent(dlat, dlon, name);
                }
            }
        });
        navigationSelectDialog.show(transaction, "dialogFragment_navigation");
    }

    /**
     * The first parameter receives the latitude, since openNavigationDialog passes dlat first, and
     * goes into dlat of the URI; the second goes into dlon.
     */
    private void openGaoDeMap(double strLong, double strLat, String name) {
        if (checkMapAppsIsExist(this, "com.autonavi.minimap")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.autonavi.minimap");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("androidamap://route?sourceApplication=2131820610" + "&sname=我的位置" + "&dlat=" + strLong + "&dlon=" + strLat + "&dname=" + name + "&dev=0&m=0&t=0"));
            startActivity(intent);
        } else {
            ToastUtils.showToast("未安装高德地图！");
        }
    }

    /**
     * Receives the coordinates already converted for this app, latitude first, and sends them as
     * "lat,lng" in the destination.
     */
    private void openBaiduMap(double strLong, double strLat, String name) {
        if (checkMapAppsIsExist(this, "com.baidu.BaiduMap")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("baidumap://map/direction?" + "origin=我的位置" + "&" + "destination=name:" + name + "|latlng:" + strLong + "," + strLat + "&mode=driving&sy=3&index=0&target=1"));
            startActivity(intent);
        } else {
            ToastUtils.showToast("未安装百度地图");
        }
    }

    /**
     * Receives latitude first and sends "lat,lng" as tocoord.
     */
    private void openTencent(double strLong, double strLat, String name) {
        if (checkMapAppsIsExist(this, "com.tencent.map")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&from=我的位置&fromcoord=0,0&to=" + name + "&tocoord=" + strLong + "," + strLat + "&policy=0&referer=myapp"));
            startActivity(intent);
        } else {
            ToastUtils.showToast("腾讯地图未安装");
        }
    }

    /**
     * getPackageInfo throws when the package is not installed; the catch leaves packageInfo null,
     * and the method returns false.
     */
    public boolean checkMapAppsIsExist(Context context, String packagename) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Copies the order into the fields, fills the carpool panel for "SFC" orders, starts the
     * history load or holds it behind an open tip, and calls setUI last so that the fields it
     * reads are already set.
     */
    @Override
    public void sucessOrderDetail(OrderDetailData bean) {
        orderData = bean;
        // The intro sounds play on the first response after initData, not on the reloads that
        // follow each action.
        if (isFirst) {
            isFirst = false;
            setPhoneAndPlayAudio();
        }
        order_id = orderData.getOrder_id();
        fride_id = String.valueOf(orderData.getFride_id());
        id = String.valueOf(orderData.getId());
        type = orderData.getType();
        errand_type = orderData.getErrand_type();
        shop_type = orderData.getShop_type();
        status = orderData.getStatus();
        is_consult = orderData.getIs_consult();
        pick_up = orderData.getPick_up();
        // The carpool panel appears only for "SFC" order ids at status 3 or more with a target
        // address. pushType becomes 1 for "SFC" at status 3 or more even without a target address.
        if (order_id.startsWith("SFC")) {
            if (status >= 3) {
                pushType = 1;
                if (!TextUtils.isEmpty(orderData.getTarget_address())) {
                    linSfc.setVisibility(View.VISIBLE);
                    showTips();
                    car_num = orderData.getCar_num();
                    bill_num = orderData.getBill_num();
                    Glide.with(this).load(orderData.getHeadimg()).apply(new RequestOptions().error(R.drawable.ic_default_head)).into(qivHead);
                    tvCar.setText(orderData.getCar_number());
                    tvDriver.setText(orderData.getDriver_name());
                    tvPlace_name.setText(orderData.getPlace_address());
                    tvTarget_name.setText(orderData.getTarget_address());
                    tvMoney.setText(orderData.getOrder_price());
                    tvTime.setText(orderData.getSchedule_time());
                    userList.clear();
                    userList.addAll(orderData.getUser_list());
                    carpoolHeaderAdapter.setNewData(userList);
                    // The remove button turns red if any passenger has is_fride 1 and gray
                    // otherwise; an empty list leaves it unchanged.
                    for (int i = 0; i < userList.size(); i++) {
                        if (userList.get(i).getIs_fride() == 1) {
                            butRemove.setBackgroundResource(R.drawable.shape_red_panel_radius4);
                            break;
                        } else {
                            butRemove.setBackgroundResource(R.drawable.shape_gray2_panel_radius4);
                        }
                    }
                } else {
                    linSfc.setVisibility(View.GONE);
                }
            } else {
                pushType = 0;
                linSfc.setVisibility(View.GONE);
            }
        } else {
            linSfc.setVisibility(View.GONE);
        }
        // 获取消息推送记录
        if (tipsDialog == null)
            mPresenter.getPush(String.valueOf(orderData.getId()), String.valueOf(pushType), page, 10);
        else
            isNeedGetPush = true;
        setUI(status, is_consult, pick_up, orderData);
    }

    // 历史记录使用
    @Override
    public void sucessPush(ArrayList<TalkHistoryBean> bean) {
        // Page 1 starts both lists afresh.
        if (page == 1) {
            dataList.clear();
            talkHistoryBeanList.clear();
        }
        if (bean == null || bean.size() == 0) {
            mAdapter.isUpFetchEnable();
        }

        // 将list进行逆转
        if (bean != null) {
            for (int i = 0; i < bean.size(); i++) {
                TalkHistoryBean talkHistoryBean = bean.get(i);
                talkHistoryBeanList.add(0, talkHistoryBean);
            }

            // A message gets a time label when it is first or when its create_time is more than
            // 300 past the last labelled one: with times 1000, 1200 and 1350, labels go on 1000
            // and 1350 (1350 - 1000 = 350) but not on 1200.
            float preCreateTime = 0;
            for (int i = 0; i < talkHistoryBeanList.size(); i++) {
                if (i == 0) {
                    preCreateTime = talkHistoryBeanList.get(0).getCreate_time();
                    LMMessage lmMessage = new FixTalkBean().fixMessage(talkHistoryBeanList.get(0), true, false);
                    dataList.add(lmMessage);
                } else if (talkHistoryBeanList.get(i).getCreate_time() - preCreateTime > 300) {
                    preCreateTime = talkHistoryBeanList.get(i).getCreate_time();
                    LMMessage lmMessage = new FixTalkBean().fixMessage(talkHistoryBeanList.get(i), true, false);
                    dataList.add(lmMessage);
                } else {
                    LMMessage lmMessage = new FixTalkBean().fixMessage(talkHistoryBeanList.get(i), false, false);
                    dataList.add(lmMessage);
                }
            }

            Log.e("talkHistoryBeanList", "talkHistoryBeanList = " + talkHistoryBeanList.toString());
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        // The 200 ms delay lets the new rows be laid out before scrolling to the last item, and
        // clears isDraged so later scrollby calls follow new messages again.
        rvChat.postDelayed(() -> {
            rvChat.scrollToPosition(mAdapter.getItemCount() - 1);
            isDraged = false;
        }, 200);
        // Cancelling the previous timer leaves one pending navigation check, 300 ms after the
        // latest load.
        if (tipsTiner != null) {
            tipsTiner.cancel();
        }
        tipsTiner = new Timer();
        tipsTiner.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer callback runs on the timer's own thread; checkNavigation touches the
                // views and the tip dialog, so it runs on the main thread.
                runOnUiThread(() -> checkNavigation());
            }
        }, 300);
    }

    public Timer tipsTiner = null;

    /**
     * pos is not used; the list jumps to its last item unless the user has dragged it since the
     * last history load.
     */
    public void scrollby(int pos) {
        if (!isDraged)
            rvChat.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    /**
     * After a successful send, the order's pending sound is dropped and the order reloads, and
     * that reload fetches the history again.
     */
    @Override
    public void sucessPushAndInsert(String msg) {
        App.getInstance().removePlayAudio(orderData.getOrder_id() + "order_reply");
        mPresenter.getOrderDetail(order_id, fride_id);
    }

    /**
     * Runs after the voice upload finishes and posts the message with the server URL as type 21;
     * sendAudioMessage has already echoed it locally with the file path.
     */
    @Override
    public void sucessUploadFile(String url, String audioTime) {
        String summary = getName() + ":[语音]";
        TalkVoiceBean talkVoiceBean = new TalkVoiceBean(new VoiceBean(url, audioTime));
        talkVoiceBean.setS(21);
        talkVoiceBean.setM(summary);
        String json = new Gson().toJson(talkVoiceBean);
        mPresenter.pushAndInsert(id, "0", json, summary, String.valueOf(21), String.valueOf(style));
    }

    // 踢出成功
    @Override
    public void sucessKickOut(String msg, int pos) {
        App.getInstance().removePlayAudio(orderData.getOrder_id() + "order_reply");
        showMessage(msg);
        // pos is the row index from the click in setAdapter. setUser then pushes the list to the
        // adapter, which also flips the check mark of each remaining passenger with is_fride 1.
        userList.remove(pos);
        setUser();
    }

    @Override
    public void sucess(String msg) {
        // Generic success; the screen is redrawn from a fresh order load.
        mPresenter.getOrderDetail(order_id, fride_id);
    }

    @Override
    public void sucessInsertOrder(String result) {
        // Code 100 opens ChatPtActivity with the new order's status and id; the server message is
        // shown whatever the code.
        InsertOrderData insertOrderData = GsonUtils.gsonIntance().gsonToBean(result, InsertOrderData.class);
        if (insertOrderData.getCode() == 100) {
            startActivity(new Intent(this, ChatPtActivity.class).putExtra("status", insertOrderData.getData().getStatus()).putExtra("order_id", insertOrderData.getData().getOrder_id()));
        }
        showMessage(insertOrderData.getMsg());
    }

    @Override
    public void error(String msg) {
        showMessage(msg);
    }

    /**
     * 0 shows the message that the local call minutes are used up, 1 allows the call and 2 shows
     * the data-error message; other values do nothing.
     */
    @Override
    public void remainingTime(int time) {
        switch (time) {
            case 0:
                IAlertDialog.showDialogSingle(this, "提示", "因本地通话时长已使用完毕，该功能暂不可使用，有疑问可联系当地客服！", "知道啦", null);
                break;
            case 1:
                // With no cached call, permissions are required, then cleanClientId clears the
                // room on the server, callConnect opens the call screen and a call message is
                // sent. With a cached call, the running call screen is brought back.
                if (App.getInstance().getCallCache() == null) {
                    if (isPermission()) {
                        cleanClientId("" + orderData.getId(), () -> {
                            callConnect();
                            App.getInstance().sendVoiceCallMessage(1, "发起了语音通话", 0);
                        });
                    } else {
                        Toast.makeText(this, "请允许权限才能使用该功能哦", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent intent = new Intent(App.getInstance().getApplicationContext(), CallAudioActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case 2:
                IAlertDialog.showDialogSingle(this, "提示", "数据异常，请联系客服", "知道啦", null);
                break;
        }
    }

    @Override
    public boolean canRecordVoice(RecordVoiceImage v) {
        // Recording is refused while App holds a call cache, which callConnect sets.
        if (App.getInstance().getCallCache() != null) {
            ToastUtils.showToast("正在语音通话，请稍后再试");
            return false;
        }
        return true;
    }

    @Override
    public void onFinishedRecord(File file, int duration) {
        // A missing or absent file sends nothing.
        if (file != null && file.exists()) {
            sendAudioMessage(file.getAbsolutePath(), String.valueOf(duration));
        }
    }

    /**
     * The room id is the order's numeric id, the same id callConnect uses. The action runs only
     * when the server answers code 100; other codes show its message.
     */
    private void cleanClientId(String room_id, IAction action) {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", room_id);
        postData("/site/leaveCliendIds_driver", map, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {
                    if (action != null) {
                        action.callback();
                    }
                } else {
                    ToastUtils.showToast(response.body().msg);
                }
            }
        });
    }

    /**
     * The local echo uses the file path so the message appears before the upload ends;
     * sucessUploadFile later posts it with the server URL.
     */
    private void sendAudioMessage(String path, String audioTime) {
        rvChat.scrollToPosition(mAdapter.getItemCount() - 1);
        mPresenter.postUploadYLYFile(path, audioTime);
        String summary = getName() + ":[语音]";
        TalkVoiceBean talkVoiceBean = new TalkVoiceBean(new VoiceBean(path, audioTime));
        talkVoiceBean.setS(21);
        talkVoiceBean.setM(summary);
        simulatedData(new Gson().toJson(talkVoiceBean), 21);


    }

    /**
     * The url is built as "lon,lat", the order onItemChildClick parses. Type 26 is what
     * checkNavigation looks for when anchoring tip 03.
     */
    private void sendPostionMessage(String lat, String lon, String name) {
        String summary = getName() + ":[位置]" + name;
        TalkPostionBean talkPostionBean = new TalkPostionBean(new PostionBean(lon + "," + lat, name));
        talkPostionBean.setS(26);
        talkPostionBean.setM(summary);
        String json = new Gson().toJson(talkPostionBean);
        simulatedData(json, 26);
        mPresenter.pushAndInsert(id, "0", json, summary, String.valueOf(26), String.valueOf(style));
    }

    /**
     * The price is formatted to two decimals, so "5" is sent as "5.00" and "5.678" as "5.68";
     * Float.valueOf throws on non-numeric text, so callers check the amount first. The local echo
     * (type 72) is added right after the post, before the reply arrives, and code 100 reloads the
     * order.
     */
    private void sendPassiveRedPacket(String price, String user) {
        float coast = Float.valueOf(price);

        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("title", "对话红包");
        map.put("price", String.format("%.2f", coast));
        map.put("user", user);
        postData("/order/active_red_envelope", map, new JsonCallback<ResponseBean<String>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                if (response.body().code == 100) {
                    sucessPushAndInsert(response.body().msg);
                } else {
                    ToastUtils.showToast(response.body().msg);
                }
            }
        });

        TalkRedPacketPassiveData item = new TalkRedPacketPassiveData();
        TalkRedPacketPassiveData.PBean pBean = new TalkRedPacketPassiveData.PBean();
        pBean.setPRICE(String.format("%.2f", coast));
        item.setM("对话红包");
        item.setS(72);
        item.setP(pBean);
        item.setH(1);
        simulatedData(new Gson().toJson(item), 72);
    }

    /**
     * Receive 1 opens the claim dialog; any other value goes straight to the details screen.
     */
    public void getActiveRedPacket(String push_id, String pay_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pay_id", pay_id);
        postData("/order/get_red_details", map, new ChatDialogCallback<ResponseBean<RedPacketBean>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<RedPacketBean>> response) {
                if (response.body().code == 100) {
                    if (response.body().data.getReceive() == 1) {
                        openRedPacketDialog(response.body().data, push_id, pay_id);
                    } else {
                        openRedPacketDetail(response.body().data);
                    }
                } else {
                    ToastUtils.showToast(response.body().msg);
                }
            }
        });
    }

    /**
     * Shows the sender's picture, phone and title. Tapping open claims the packet with the pay and
     * push ids; on code 100 the dialog closes, the details open and the order reloads.
     */
    private void openRedPacketDialog(RedPacketBean data, String push_id, String pay_id) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View inflate = View.inflate(this, R.layout.dialog_redpacket, null);
        alertDialog.setView(inflate);
        alertDialog.show();
        QMUIRadiusImageView qivHead = inflate.findViewById(R.id.qivHead);
        Glide.with(this).load(data.getHeadimg()).apply(new RequestOptions().error(R.drawable.order_img_default)).into(qivHead);
        ((TextView) inflate.findViewById(R.id.tvDesc)).setText(data.getPhone());
        ((TextView) inflate.findViewById(R.id.tvTips)).setText(data.getTitle());
        alertDialog.findViewById(R.id.iv_close).setOnClickListener(v -> alertDialog.dismiss());
        alertDialog.findViewById(R.id.vOpen).setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("pay_id", pay_id);
            map.put("push_id", push_id);
            map.put("title", data.getTitle());
            postData("/order/receive_red_envelope", map, new ChatDialogCallback<ResponseBean<String>>(this) {
                @Override
                public void onSuccess(Response<ResponseBean<String>> response) {
                    if (response.body().code == 100) {
                        alertDialog.dismiss();
                        openRedPacketDetail(data);
                        sucessPushAndInsert(response.body().msg);
                    } else {
                        ToastUtils.showToast(response.body().msg);
                    }
                }
            });
        });
    }


    final void openRedPacketDetail(RedPacketBean data) {
        startActivity(new Intent(this, ReceiveRedPacketActivity.class).putExtra("red_packet", data));
    }

    /**
     * Recording from the PtRecordVoiceImage button; an existing file is uploaded and then used to
     * create an order.
     */
    @Override
    public void onPtCallback(final File file, int audioTime) {
        Log.e("zzdd", "寻找跑腿 = " + file);
        if (file != null && file.exists()) {
            updateVoiceFile(file, audioTime);
        }
    }

    /**
     * The upload's data is the stored file's address, which insertOrder receives with the
     * recording length.
     */
    private void updateVoiceFile(final File file, final int audioTime) {
        postUploadFile(file, new JsonCallback<ResponseBean<String>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                mPresenter.insertOrder(order_id, response.body().data, String.valueOf(audioTime));
            }
        });
    }

    /**
     * Events without an M value are ignored; S 60 forces the recorder to finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseCData event) {
        if (event == null || event.getM() == null) {
            return;
        }
        if (event.getS() == 60) {
            btnAudio.forceFinished();
        }
    }

    /**
     * A message for this order reloads it. An event whose order_id is "49" opens the
     * additional-bill dialog for the event's uid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SingleTalkNewMessageEvent event) {
        if (event == null) {
            return;
        }
        if (TextUtils.equals(event.order_id, order_id)) {
            mPresenter.getOrderDetail(order_id, fride_id);
        } else if (TextUtils.equals(event.order_id, String.valueOf(49))) {
            showDialogZJSendPay(event.uid);
        }
    }

    /**
     * A finished payment shows the red-packet button without waiting for a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTalkOrderPayEndEvent(TalkOrderPayEndEvent event) {
        if (event != null && event.isPayEnd()) {
            ivRedPacket.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Voice code 1 stops the phone-number read-out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordVoiceEvent(RecordVoiceEvent event) {
        if (event.getVoiceCode() == 1) {
            stopPlayVoice();
        }
    }

    /**
     * An empty number shows a message instead of the confirmation.
     */
    public void showDialog(String telePhone) {
        if (TextUtils.isEmpty(telePhone)) {
            showMessage("没有电话");
            return;
        }
        IAlertDialog.showDialog(this, "提示", "确定拨打电话" + telePhone, "确定", "取消", (dialog, which) -> {
            callPhone(telePhone);
        });
    }

    public void callPhone(String number) {
        // ACTION_CALL dials at once, which is why onClick checks CALL_PHONE before coming here.
        Intent phoneIntent = new Intent("android.intent.action.CALL");
        Uri uri = Uri.parse("tel:" + number);
        phoneIntent.setData(uri);
        startActivity(phoneIntent);
    }


    // 模拟数据
    private void simulatedData(String securityMessage, int type) {
        // Copies the sender, user and time from the first history entry. With no history yet there
        // is no echo; the reload after sending shows the message.
        if (talkHistoryBeanList.isEmpty()) return;
        // The first history entry's driver object is changed in place to carry this user's
        // picture.
        TalkHistoryBean talkHistoryBean = talkHistoryBeanList.get(0);
        TalkHistoryDriver driver = talkHistoryBean.getDriver();
        driver.setHeadimg(App.getInstance().getHeadimg());
        talkHistoryBean.setDriver(driver);
        TalkHistoryBean bean = new TalkHistoryBean(

                securityMessage,
                talkHistoryBean.getCreate_time(),
                2,
                talkHistoryBean.getDriver(),
                "",
                App.getInstance().getUuid(),
                "",
                talkHistoryBean.is_read(),
                talkHistoryBean.is_receive(),
                "",
                "",
                "",
                type,
                talkHistoryBean.getUser(),
                talkHistoryBean.getUser_id(),
                talkHistoryBean.is_qun(),
                "",
                true
        );
        // The echo is built with no time label and added at the end of the list, then the list
        // scrolls to it.
        LMMessage lmMessage = new FixTalkBean().fixMessage(bean, false, true);
        dataList.add(lmMessage);
        mAdapter.notifyDataSetChanged();
        rvChat.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    private PopupWindow mPopChatAdd;

    /**
     * The popup's content is rebuilt on each opening, so its cancel label reflects the current
     * orderStatText. It is focusable and drops below the "more" icon.
     */
    private void showPopChatAdd() {
        View mContentView = getPopupWindowContentView();
        mPopChatAdd = new PopupWindow(mContentView, (int) getResources().getDimension(R.dimen.dp200), WindowManager.LayoutParams.WRAP_CONTENT, true);
        mContentView.measure(0, 0);
        mPopChatAdd.showAsDropDown(getIvRight(), Gravity.NO_GRAVITY, (int) getResources().getDimension(R.dimen.dp5));
    }

    /**
     * needPlayPhone comes from the play_phone extra and is cleared by the first read-out. isFirst
     * is set by initData and cleared by the first order response. orderStat chooses the cancel
     * entry's toast, and orderStatText is that entry's label.
     */
    private boolean needPlayPhone = false;
    private boolean isFirst;
    private int orderStat = 0;
    private String orderStatText = "取消订单";

    private View getPopupWindowContentView() {
        View mContentView = LayoutInflater.from(this).inflate(R.layout.pop_chat_add, null);
        mContentView.findViewById(R.id.tv_voice_call).setOnClickListener(v -> {
            checkAndOpenCall();
            if (mPopChatAdd != null) {
                mPopChatAdd.dismiss();
            }
        });
        ((TextView) mContentView.findViewById(R.id.tv_order_cancel)).setText(orderStatText);
        // orderStat 1 and 2 show a cancelled or ended toast; any other value opens the cancel
        // confirmation. The popup closes either way.
        mContentView.findViewById(R.id.tv_order_cancel).setOnClickListener(v -> {
            if (orderStat == 1) {
                Toast.makeText(ChatActivity.this, "该订单已被取消~！", Toast.LENGTH_SHORT).show();
            } else if (orderStat == 2) {
                Toast.makeText(ChatActivity.this, "该订单已结束", Toast.LENGTH_SHORT).show();
            } else showDialogAbandonFree();
            if (mPopChatAdd != null) {
                mPopChatAdd.dismiss();
            }
        });
        return mContentView;
    }

    /**
     * Only status 3 goes on to ask the server for remaining call time; status 2, status 5 and the
     * rest each show their own refusal.
     */
    private void checkAndOpenCall() {
        if (orderData.getStatus() == 2) {//已取消
            Toast.makeText(ChatActivity.this, "该订单已取消,不能拨打电话了哦", Toast.LENGTH_SHORT).show();
        } else if (orderData.getStatus() == 3) {
            mPresenter.remainingTime(App.getInstance().getToken());
        } else if (orderData.getStatus() == 5) {
            Toast.makeText(ChatActivity.this, "乘客已上车,不能拨打电话了哦", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(ChatActivity.this, "订单已结束,不能拨打电话了哦", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The order's numeric id serves as both order id and room id. The bean is stored as App's call
     * cache, which canRecordVoice and remainingTime check. The first user-list entry supplies the
     * passenger picture, so the list must not be empty.
     */
    private void callConnect() {
        CallParameterBean bean = new CallParameterBean();
        bean.setOrderId("" + orderData.getId());
        bean.setRoomId("" + orderData.getId());
        bean.setDriverPhone(orderData.getDriver_phone());
        bean.setPassengerHeadimg(orderData.getUser_list().get(0).getHeadimg());
        bean.setPassengerPhone(orderData.getPlace_phone());
        bean.setInitiator(true);
        App.getInstance().setCallCache(bean);
        Intent intent = new Intent(App.getInstance().getApplicationContext(), CallAudioActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * A call message triggers a history reload, held back if a tip is open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallSendMessageEvent(CallSendMessageEvent event) {
        if (tipsDialog == null)
            mPresenter.getPush(String.valueOf(orderData.getId()), String.valueOf(pushType), page, 10);
        else
            isNeedGetPush = true;
    }

    /**
     * Waiting or invited call states stop the phone-number read-out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallPhoneStatEvent(CallPhoneStatEvent event) {
        if (event != null) {
            switch (event.getCallStat()) {
                case WAIT:
                case INVITED:
                    stopPlayVoice();
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private MediaPlayer mediaPlayer = null;

    /**
     * Plays a raw sound and, when it completes, resets the player and runs action;
     * setPhoneAndPlayAudio uses this to play the phone read-out after the clip.
     */
    void playVoice(int resId, IAction action) {
        mediaPlayer = new MediaPlayer();
        AssetFileDescriptor afd = getResources().openRawResourceFd(resId);
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnPreparedListener(mp -> mediaPlayer.start());

        mediaPlayer.setOnCompletionListener(mp -> {
            mediaPlayer.reset();
            if (action != null) {
                action.callback();
            }
        });

    }

    private VoicePlayInActivtiy voicePlayInActivtiy;
    /**
     * Does nothing until playUserPhoneAudio has created a reader.
     */
    private void stopPlayVoice() {

        if (voicePlayInActivtiy != null) {
            voicePlayInActivtiy.stopPlayVoice();
            MediaPlayerUtil.getInstance().stopSound(App.getInstance());
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 is the CALL_PHONE request from the safety button; once granted, the same call
        // confirmation opens.
        if (requestCode == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showDialog("110");
            } else {
                showMessage("Permission Denied");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the position picker (code 8) is handled; its lat, lon and
        // address extras become a position message.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 8) {
                sendPostionMessage(data.getStringExtra("lat"), data.getStringExtra("lon"), data.getStringExtra("address"));
            }
        }
    }


    /**
     * A null result only dismisses the loading dialog. Error code 0 means success and starts
     * reverse geocoding; other codes show a retry message.
     */
    public AMapLocationListener mLocationListener = location -> {
        if (null != location) {
            if (ChatLoadingDialog.getInstance(this) != null)
                ChatLoadingDialog.getInstance(this).dismiss();
            if (location.getErrorCode() == 0) {
                LatLonPoint latLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
                // Looks up the address within 200 m of the point, treating the coordinates as
                // AMap's; the loading dialog shows again during the lookup.
                RegeocodeQuery query = new RegeocodeQuery(
                        latLonPoint, 200, GeocodeSearch.AMAP);
                GeocodeSearch mGeocoderSearch = new GeocodeSearch(this);
                if (ChatLoadingDialog.getInstance(this) != null) {
                    try {
                        ChatLoadingDialog.getInstance(this).show();
                    } catch (Exception e) {
                    }
                }
                mGeocoderSearch.getFromLocationAsyn(query);
                mGeocoderSearch.setOnGeocodeSearchListener(geocodeListener(location));
            } else {
                showMessage("定位失败，请重试");
                Log.e("info", "location Error, ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo());
            }
        } else if (ChatLoadingDialog.getInstance(this) != null) ChatLoadingDialog.getInstance(this).dismiss();
    };

    /**
     * Once the fix's address is known, the step it was taken for goes on by the order's type: 1 and 2
     * send a price, 3 reports the carpool's arrival, 4 and 5 finish the order; an empty address asks
     * for a retry.
     */
    final GeocodeSearch.OnGeocodeSearchListener geocodeListener(AMapLocation location) {
        return new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int i) {
                ChatLoadingDialog.getInstance(ChatActivity.this).dismiss();
                // Only result code 1000 is handled as success; other codes and a missing address
                // ask for a retry.
                if (i == 1000) {
                    if (result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
                        String address = result.getRegeocodeAddress().getFormatAddress();
                        // App.areaName and App.place_address are shared with onClick, and they are
                        // written before the empty-address check.
                        App.areaName = result.getRegeocodeAddress().getCity();
                        App.place_address = address;
                        if (TextUtils.isEmpty(address)) {
                            showMessage("定位地址丢失，请重试");
                            return;
                        }
                        String lng = String.valueOf(location.getLongitude());
                        String lat = String.valueOf(location.getLatitude());
                        // Types 1 and 2 go to the price dialog; 3 uses the district rather than
                        // the city as the area; 4 and 5 finish the errand.
                        switch (type) {
                            case 1:
                            case 2:
                                showDialogSendPrice(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()), App.areaName, address);
                                break;
                            case 3:
                                mPresenter.arriveTheDestination(order_id, id, lng, lat, location.getDistrict(), address, getDistance(orderData.getPlace_lat(), orderData.getPlace_lng()));
                                break;
                            case 4:
                            case 5:
                                mPresenter.ptOrderFinish(order_id, lng, lat, location.getDistrict(), address, getDistance(orderData.getPlace_lat(), orderData.getPlace_lng()));
                                break;
                        }
                    } else {
                        showMessage("定位失败，请重试");
                    }
                } else {
                    showMessage("定位失败，请重试");
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register in initView; the pending navigation timer and any
        // read-out are stopped, and the loading dialog is dismissed.
        EventBus.getDefault().unregister(this);
        if (tipsTiner != null) {
            tipsTiner.cancel();
        }
        if (voicePlayInActivtiy != null) {
            voicePlayInActivtiy.stopPlayVoice();
        }
        ChatLoadingDialog.getInstance(this).dismiss();
    }
}
