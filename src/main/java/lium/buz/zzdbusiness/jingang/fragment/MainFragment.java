/*
 * Fragment that shows the driver's earnings, the platform's order total and one feature row chosen
 * by the user type. On each resume it also reloads in-progress orders and, when the ShanDian
 * module switch reports code 1, requests permissions and signs into the channel. Taps go through
 * one onClick, which starts activities, opens dialogs or posts to the server, and a draggable
 * floating button mirrors the channel state. EventBus events refresh that button and the order
 * list. The carry state in is_carry drives the status icon and a 60-second countdown; when the
 * countdown ends, the code checks for running orders and plays a reminder sound if there are none.
 * dataList, num, is_carry and the countdown flag are fields shared by these paths, and the setters
 * touch views, so they need the views to be bound.
 */
package lium.buz.zzdbusiness.jingang.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ralrarel.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.bean.ModuleSwitchBean;
import lium.buz.zzdbusiness.bean.ModuleType;
import lium.buz.zzdbusiness.jingang.CourseActivity;
import lium.buz.zzdbusiness.jingang.activity.EvaActivity;
import lium.buz.zzdbusiness.jingang.activity.FlashTalkActivity;
import lium.buz.zzdbusiness.jingang.activity.HeXActivity;
import lium.buz.zzdbusiness.jingang.activity.InviteActivity;
import lium.buz.zzdbusiness.jingang.activity.OrderActivity;
import lium.buz.zzdbusiness.jingang.activity.OrderNewActivity;
import lium.buz.zzdbusiness.jingang.activity.OrderTotalActivity;
import lium.buz.zzdbusiness.jingang.activity.PtSeekActivity;
import lium.buz.zzdbusiness.jingang.activity.RankActivity;
import lium.buz.zzdbusiness.jingang.activity.TalkActivity;
import lium.buz.zzdbusiness.jingang.adapter.ProcessAdapter;
import lium.buz.zzdbusiness.jingang.base.BaseFragment;
import lium.buz.zzdbusiness.jingang.bean.ChannelInfoBean;
import lium.buz.zzdbusiness.jingang.bean.ProcessData;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.JsonCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.callbck.SimpleResponse;
import lium.buz.zzdbusiness.jingang.chat.ChatActivity;
import lium.buz.zzdbusiness.quicktalk.ChannelRoomActivity;
import lium.buz.zzdbusiness.quicktalk.TRTCManager;
import lium.buz.zzdbusiness.utils.IAlertDialog;
import lium.buz.zzdbusiness.utils.MediaPlayerUtil;
import lium.buz.zzdbusiness.utils.MessageEvent;
import lium.buz.zzdbusiness.utils.PermissionUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

@SuppressLint("ValidFragment")
public class MainFragment extends BaseFragment {

    /**
     * Entry point to in-progress orders; getProcessing shows it only when at least one order was
     * found.
     */
    @BindView(R.id.ivMainOrder)
    ImageView ivOrder;
    /**
     * One of three feature rows; onResume hides all three and then shows the one that matches the
     * user type.
     */
    @BindView(R.id.linMainDriver)
    LinearLayout linDriver;
    @BindView(R.id.linMainPt)
    LinearLayout linPt;
    @BindView(R.id.linMainSc)
    LinearLayout linSc;
    /**
     * Points at the list inside whichever ordering dialog was opened last; each dialog call
     * replaces it.
     */
    private RecyclerView recyclerView;
    @BindView(R.id.ivHomeCarStatus)
    ImageView ivHomeCarStatus;
    @BindView(R.id.tvMainDriver2)
    public TextView tvMainDriver2;

    /**
     * In-progress orders from /order/processing, holding at most one per category and so at most
     * five entries. A successful fetch refills it, and the order icon click reads it.
     */
    private List<ProcessData.TaxiBean> dataList = new ArrayList<>();
    /**
     * Adapter of the most recently opened ordering dialog, replaced each time a dialog is built.
     */
    private ProcessAdapter mAdapter;
    /**
     * Order count from the server's num field, shown in the list dialog title. It is updated only
     * when the fetched list is not empty, so an empty fetch keeps the previous value.
     */
    private int num;
    private MediaPlayer mainMediaPlayer = null;


    //载客状态
    private int is_carry = 0;

    public int getIs_carry() {
        return is_carry;
    }

    /**
     * Applies a carry state passed in from outside. A value of 1 shows the carrying icon and
     * starts the reminder countdown; any other value shows the empty icon and cancels it.
     * ivHomeCarStatus must already be bound.
     */
    public void setIs_carry(int is_carry) {
        this.is_carry = is_carry;
        if (is_carry == 1) {
            ivHomeCarStatus.setImageResource(R.mipmap.home_ic_zk);
            startTimer();
        } else {
            ivHomeCarStatus.setImageResource(R.mipmap.home_ic_kc);
            cancelTimer();
        }
    }

    private int business;

    public int getBusiness() {
        return business;
    }

    /**
     * A value of 0 hides the carry status icon and any other value shows it; like setIs_carry,
     * this needs the bound view.
     */
    public void setBusiness(int business) {
        this.business = business;
        if (business == 0) {
            ivHomeCarStatus.setVisibility(View.GONE);
        } else {
            ivHomeCarStatus.setVisibility(View.VISIBLE);
        }
    }

    @BindView(R.id.tvMainGains)
    public TextView tvGains;

    @BindView(R.id.tv_today_area_order_num)
    public TextView tvTodayAreaOrderNum;
    @Override
    protected int getLayoutId() {
        return R.layout.fm_main;
    }

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    /**
     * Registers with EventBus only if not already registered, so a recreated view does not
     * register twice. It also makes the channel button draggable along Y only.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The listener returns isDrag, so a touch that never moved returns false and reaches the
        // rlChannel click handler, while a gesture that moved is consumed and does not count as a
        // click.
        rlChannel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int rawX = (int) motionEvent.getRawX();
                int rawY = (int) motionEvent.getRawY();
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Stops the parent from intercepting the gesture, so an enclosing scroll
                        // does not take over the drag.
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        lastX = rawX;
                        lastY = rawY;
                        isDrag = false;
                        //处理parent区域边界的问题
                        if (view.getParent() != null) {
                            ViewGroup rLayout = (ViewGroup) view.getParent();
                            // The parent's height is captured at touch-down and used to clamp the
                            // button during the moves that follow.
                            parentHeight = rLayout.getHeight();
                            parentWidth = rLayout.getWidth();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int dx = rawX - lastX;
                        int dy = rawY - lastY;
                        // Any nonzero movement counts as a drag. For example, dx=3 and dy=4 give a
                        // distance of 5, so isDrag becomes true; dx=0 and dy=0 give 0 and leave
                        // isDrag false.
                        int distance = (int) Math.sqrt(dx * dx + dy * dy);
                        isDrag = distance > 0;
                        if (isDrag) {
                            // The new Y is clamped to the range from 0 to parent height minus
                            // button height. Example: a parent of 1000, a button of 200 and a newY
                            // of 900 give y=800, which keeps the button fully inside.
                            float newY = rlChannel.getY() + dy;
                            float bottomY = parentHeight - rlChannel.getHeight();
                            float y = 0;
                            if (newY < 0) {
                                y = 0;
                            } else if (newY > bottomY) {
                                y = bottomY;
                            } else {
                                y = newY;
                            }
                            rlChannel.setY(y);
                            // The reference point moves only after a move is applied, so each
                            // event's delta is measured from the last applied position.
                            lastX = rawX;
                            lastY = rawY;
                        }
                        break;
                }
                return isDrag;
            }
        });
    }

    @Override
    public void initData() {
        if (business == 0) {
            ivHomeCarStatus.setVisibility(View.GONE);
        } else {
            ivHomeCarStatus.setVisibility(View.VISIBLE);
        }
        if (is_carry == 1) {
            ivHomeCarStatus.setImageResource(R.mipmap.home_ic_zk);
            startTimer();
        } else {
            ivHomeCarStatus.setImageResource(R.mipmap.home_ic_kc);
            cancelTimer();
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onResume() {
        super.onResume();
        // An empty day_price from the driver info is shown as 0.00 instead of blank text.
        if(TextUtils.isEmpty(getDriverInfo().getData().getDay_price())){
            tvGains.setText("0.00");
        }else{
            tvGains.setText(getDriverInfo().getData().getDay_price());
        }
        tvTodayAreaOrderNum.setText("～平台今日订单总计："+getDriverInfo().getData().getToday_area_order_num()+"单～");
        // User type 1 shows the driver row, 3 and 5 show the Sc row and 4 shows the Pt row.
        // setVisibility hides all three first; any other type skips the switch and leaves the rows
        // as they were.
        switch (getType()) {
            case 1:
                setVisibility();
                linDriver.setVisibility(View.VISIBLE);
                break;
            case 3:
                setVisibility();
                linSc.setVisibility(View.VISIBLE);
                break;
            case 4:
                setVisibility();
                linPt.setVisibility(View.VISIBLE);
                break;
            case 5:
                setVisibility();
                linSc.setVisibility(View.VISIBLE);
                break;
        }
        // Reloads the in-progress orders on every resume, so the order icon reflects changes made
        // in other screens.
        getProcessing();
        // The module switch is requested with false. When ShanDian's code is 1 the storage and
        // location groups are requested, and ChannelSignInPermissionCallback signs in on both
        // grant and denial; any other code closes the channel. updateChannelFloat runs right after
        // request() returns, without waiting for the permission result.
        App.getInstance().requestModuleSwitch(false, ()->{
            ModuleSwitchBean.SwitchBean switchBean = App.getInstance().checkModuleSwitch(ModuleType.ShanDian);
            if (switchBean.getCode() == 1) {
                PermissionUtils.permission("android.permission-group.STORAGE", "android.permission-group.LOCATION")
                        .callback(new ChannelSignInPermissionCallback(this))
                        .request();
            } else {
                TRTCManager.getInstance().onOpenChanged(false);
            }
            updateChannelFloat();
        });
    }

    @OnClick({R.id.ivHomeSafe,
            R.id.tvMainDriver0, R.id.tvMainDriver1, R.id.tvMainDriver1_NEW, R.id.tvMainDriver2, R.id.tvMainDriver3,
            R.id.tvMainSc0, R.id.tvMainSc1, R.id.tvMainSc2, R.id.tvMainSc3,
            R.id.tvMainPt0, R.id.tvMainPt1, R.id.tvMainPt2, R.id.tvMainPt3, R.id.ivHomeCarStatus,
            R.id.rlChannel,
            R.id.linMainRank, R.id.linMainComment, R.id.ivMainOrder
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivMainOrder:
                // With exactly one order, the tap opens that order's chat, passing order_id and
                // the order's id as fride_id. Any other size opens the list dialog, titled with
                // num.
                if (dataList != null) {
                    if (dataList.size() == 1) {
                        startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("order_id", dataList.get(0).getOrder_id()).putExtra("fride_id", String.valueOf(dataList.get(0).getId())));
                    } else {
                        showDialogOrdering(num, dataList);
                    }
                }
                break;
            case R.id.linMainRank:
                startActivity(new Intent(getActivity(), RankActivity.class));
                break;
            case R.id.linMainComment:
                startActivity(new Intent(getActivity(), EvaActivity.class));
                break;
            case R.id.rlChannel:
                // The module switch is checked again on every tap. When it is on, the room opens
                // with the channel_id and p_number of the channel TRTCManager currently holds;
                // otherwise the server's message is shown and the channel is closed.
                App.getInstance().requestModuleSwitch(false, ()->{
                    ModuleSwitchBean.SwitchBean switchBean = App.getInstance().checkModuleSwitch(ModuleType.ShanDian);
                    if (switchBean.getCode() == 1) {
                        ChannelInfoBean channelInfoBean = TRTCManager.getInstance().getChannelInfo();
                        Intent intent = new Intent(getActivity(), ChannelRoomActivity.class);
                        intent.putExtra("channel_id", channelInfoBean.getChannel_id());
                        intent.putExtra("p_number", channelInfoBean.getP_number());
                        startActivity(intent);
                    } else {
                        ToastUtils.showToast(switchBean.getMsg());
                        TRTCManager.getInstance().onOpenChanged(false);
                    }
                });
                break;
            case R.id.ivHomeCarStatus:
                // Asks for the opposite carry state; is_carry itself changes only after the server
                // confirms it in changeCarStatus.
                if (is_carry == 1) {
                    changeCarStatus(0);
                } else {
                    changeCarStatus(1);
                }
                break;
            case R.id.ivHomeSafe:
                // Request code 1 matches onRequestPermissionsResult, which opens the same call
                // dialog once CALL_PHONE is granted.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                    //申请CALL_PHONE权限
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    showDialog("110");
                }
                break;
            case R.id.tvMainDriver0:
                startActivity(new Intent(getActivity(), OrderTotalActivity.class));
                break;
            case R.id.tvMainDriver1:
                showMessage("您还没有加入群组");
                break;
            case R.id.tvMainDriver1_NEW:
                // Unlike the resume and channel-button paths, this path requests the switch with
                // true. With the module on, permissions are requested and
                // ChannelMainPermissionCallback opens ChannelMainActivity only if they are
                // granted; if the module is off, the server's message is shown.
                App.getInstance().requestModuleSwitch(true, ()-> {
                    ModuleSwitchBean.SwitchBean switchBean = App.getInstance().checkModuleSwitch(ModuleType.ShanDian);
                    if (switchBean.getCode() == 1) {
                        PermissionUtils.permission("android.permission-group.STORAGE", "android.permission-group.LOCATION")
                                .callback(new ChannelMainPermissionCallback(this))
                                .request();
                    } else {
                        ToastUtils.showToast(switchBean.getMsg());
                    }
                });
                break;
            case R.id.tvMainDriver2:
                startActivity(new Intent(getActivity(), CourseActivity.class));
                break;
            case R.id.tvMainDriver3:
                Log.i("----------------", "点击附近订单");
                // Nearby orders open only when the driver info reports business 1; any other value
                // shows the hint message instead.
                if (getDriverInfo().getData().getBusiness() == 1) {
                    this.startActivity(new Intent(this.getActivity(), OrderNewActivity.class));
                } else {
                    showMessage("出车才可以接单哦~");
                }
                break;
            case R.id.tvMainPt0:
                startActivity(new Intent(getActivity(), FlashTalkActivity.class));
                break;
            case R.id.tvMainPt1:
                // Gated on business 1 in the same way as the nearby-orders entry.
                if (getDriverInfo().getData().getBusiness() == 1) {

                    startActivity(new Intent(getActivity(), TalkActivity.class));
                } else {
                    showMessage("出车后才可以使用该功能哦~");
                }
                break;
            case R.id.tvMainPt2:
                startActivity(new Intent(getActivity(), OrderNewActivity.class));
                break;
            case R.id.tvMainPt3:
                startActivity(new Intent(getActivity(), InviteActivity.class));
                break;
            case R.id.tvMainSc0:
                // Opens FlashTalkActivity only while the channel is open; otherwise the tap does
                // nothing.
                if (TRTCManager.getInstance().isOpen()) {
                    startActivity(new Intent(getActivity(), FlashTalkActivity.class));
                }
                break;
            case R.id.tvMainSc1:
                // Gated on business 1 in the same way as the driver entries, with its own hint
                // message.
                if (getDriverInfo().getData().getBusiness() == 1) {
                    startActivity(new Intent(getActivity(), PtSeekActivity.class));
                } else {
                    showMessage("开店营业才可以使用该功能哦！");
                }
                break;
            case R.id.tvMainSc2:
                startActivity(new Intent(getActivity(), HeXActivity.class));
                break;
            case R.id.tvMainSc3:
                startActivity(new Intent(getActivity(), InviteActivity.class));
                break;
        }
    }

    /**
     * Drag state shared by the touch listener: the last raw touch point, whether the current
     * gesture has moved, and the parent size captured at touch-down.
     */
    private boolean isDrag;
    private int lastX, lastY;
    private int parentHeight;
    private int parentWidth;

    // 闪电对讲按钮状态
    @BindView(R.id.rlChannel)
    RelativeLayout rlChannel;
    @BindView(R.id.ivChannelGif)
    GifImageView ivChannelGif;

    /**
     * The floating button is visible only while the channel is open, showing a gray animation when
     * muted and a green one otherwise. It is called after the resume module check and on every
     * channel event.
     */
    private void updateChannelFloat() {
        if (TRTCManager.getInstance().isOpen()) {
            // 显示在线状态
            rlChannel.setVisibility(View.VISIBLE);
            // 显示对讲状态
            if (TRTCManager.getInstance().isCurMute()) {
                ivChannelGif.setImageResource(R.drawable.gif_channel_home_gray);
            } else {
                ivChannelGif.setImageResource(R.drawable.gif_channel_home_green);
            }
        } else {
            rlChannel.setVisibility(View.GONE);
        }
    }

    private void OpenChannelStatus(int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type + "");
        postData("/Intercom/in_channel", params, new DialogCallback<SimpleResponse>(getBaseActivity()) {
            @Override
            public void onSuccess(Response<SimpleResponse> response) {
                int code = response.body().code;
            }
        });
    }

    private void getOrderPtList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        postData("/order/order_pt_list", params, new DialogCallback<ResponseBean>(getBaseActivity()) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {
                    startActivity(new Intent(getActivity(), OrderActivity.class).putExtra("title", "跑腿订单").putExtra("type", "4").putExtra("type1", ""));
                } else {
                    showMessage(response.body().msg);
                }
            }
        });
    }

    public void setVisibility() {
        linDriver.setVisibility(View.GONE);
        linPt.setVisibility(View.GONE);
        linSc.setVisibility(View.GONE);
    }

    /**
     * Posts the token and the requested carry value. Code 100 commits the value and updates the
     * icon and countdown. Code 101 loads the running orders and shows them in a dialog; any other
     * code shows the server message only when it is not empty.
     */
    public void changeCarStatus(int carry) {
        Log.e("当前用户的token", getToken());
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("carry", carry + "");
        postData("/iteration/is_carry", params, new DialogCallback<ResponseBean>(getBaseActivity()) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {
                    ToastUtils.showToast(response.body().msg);
                    // The requested value, not anything read from the response, becomes the new
                    // state.
                    is_carry = carry;
                    if (is_carry == 1) {
                        ivHomeCarStatus.setImageResource(R.mipmap.home_ic_zk);
                        startTimer();
                    } else {
                        ivHomeCarStatus.setImageResource(R.mipmap.home_ic_kc);
                        cancelTimer();
                    }
                } else if (response.body().code == 101) {
                    getProcessingToCarry();
                } else {
                    if (!TextUtils.isEmpty(response.body().msg)) {
                        ToastUtils.showToast(response.body().msg);
                    }
                }
            }
        });
    }

    /**
     * Rebuilds dataList from /order/processing. Only the first order in each of the five category
     * lists is kept, and it is labelled with its category name. Example: two taxi orders and one
     * errand order give two entries, while num takes whatever the server's num field holds.
     */
    private void getProcessing() {
        Log.d("TAGGG", "----------token------" + getToken());
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        postData("/order/processing", params, new DialogCallback<ResponseBean<ProcessData>>(getBaseActivity()) {
            @Override
            public void onSuccess(Response<ResponseBean<ProcessData>> response) {
                if (response.body().code == 100) {
                    // The list is cleared only on code 100; any other code leaves the previous
                    // list and icon state in place.
                    dataList.clear();
                    if (response.body().data.getTaxi().size() > 0) {
                        response.body().data.getTaxi().get(0).setName("出租车订单");
                        dataList.add(response.body().data.getTaxi().get(0));
                    }
                    if (response.body().data.getDriving().size() > 0) {
                        response.body().data.getDriving().get(0).setName("代个驾订单");
                        dataList.add(response.body().data.getDriving().get(0));
                    }
                    if (response.body().data.getCarpool().size() > 0) {
                        response.body().data.getCarpool().get(0).setName("拼个车订单");
                        dataList.add(response.body().data.getCarpool().get(0));
                    }
                    if (response.body().data.getRunleg().size() > 0) {
                        response.body().data.getRunleg().get(0).setName("跑腿订单");
                        dataList.add(response.body().data.getRunleg().get(0));
                    }
                    if (response.body().data.getShangchao().size() > 0) {
                        response.body().data.getShangchao().get(0).setName("超市订单");
                        dataList.add(response.body().data.getShangchao().get(0));
                    }
                    if (dataList.size() > 0) {
                        ivOrder.setVisibility(View.VISIBLE);
                        num = response.body().data.getNum();
                    } else {
                        ivOrder.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Does the same rebuild as getProcessing, then shows dialogs for the refused carry switch. A
     * list of one order gets a confirm dialog that can open its chat, several orders get the list
     * dialog, and an empty list shows nothing.
     */
    private void getProcessingToCarry() {
        Log.d("TAGGG", "----------token------" + getToken());
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        postData("/order/processing", params, new DialogCallback<ResponseBean<ProcessData>>(getBaseActivity()) {
            @Override
            public void onSuccess(Response<ResponseBean<ProcessData>> response) {
                if (response.body().code == 100) {
                    dataList.clear();
                    if (response.body().data.getTaxi().size() > 0) {
                        response.body().data.getTaxi().get(0).setName("出租车订单");
                        dataList.add(response.body().data.getTaxi().get(0));
                    }
                    if (response.body().data.getDriving().size() > 0) {
                        response.body().data.getDriving().get(0).setName("代个驾订单");
                        dataList.add(response.body().data.getDriving().get(0));
                    }
                    if (response.body().data.getCarpool().size() > 0) {
                        response.body().data.getCarpool().get(0).setName("拼个车订单");
                        dataList.add(response.body().data.getCarpool().get(0));
                    }
                    if (response.body().data.getRunleg().size() > 0) {
                        response.body().data.getRunleg().get(0).setName("跑腿订单");
                        dataList.add(response.body().data.getRunleg().get(0));
                    }
                    if (response.body().data.getShangchao().size() > 0) {
                        response.body().data.getShangchao().get(0).setName("超市订单");
                        dataList.add(response.body().data.getShangchao().get(0));
                    }
                    if (dataList.size() > 0) {
                        ivOrder.setVisibility(View.VISIBLE);
                        num = response.body().data.getNum();
                    } else {
                        ivOrder.setVisibility(View.GONE);
                    }
                    if (dataList.size() == 1) {
                        showDialogOrdingToCarrySingle(dataList.get(0));
                    } else if (dataList.size() > 1) {
                        showDialogOrderingToCarryMany(dataList);
                    }
                }
            }
        });
    }

    /**
     * Runs when the reminder countdown finishes, using a JsonCallback. Only the taxi, driving and
     * carpool lists count as running orders here. If there are none and App.checkIsCalling() is
     * false, the flag is cleared and the switch sound plays, and the countdown restarts after
     * playback if is_carry is still 1. Otherwise the countdown restarts at once while carrying.
     */
    private void getProcessingToTips() {
        Log.d("TAGGG", "----------token------" + getToken());
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        postData("/order/processing", params, new JsonCallback<ResponseBean<ProcessData>>(getBaseActivity()) {
            @Override
            public void onSuccess(Response<ResponseBean<ProcessData>> response) {
                if (response.body().code == 100) {
                    boolean hasOrder = false;
                    if (response.body().data.getTaxi().size() > 0) {
                        if (response.body().data.getTaxi().size() > 0) {
                            hasOrder = true;
                        }
                    }
                    if (response.body().data.getDriving().size() > 0) {
                        if (response.body().data.getDriving().size() > 0) {
                            hasOrder = true;
                        }
                    }
                    if (response.body().data.getCarpool().size() > 0) {
                        if (response.body().data.getCarpool().size() > 0) {
                            hasOrder = true;
                        }
                    }
                    if (!hasOrder && !App.getInstance().checkIsCalling()) {
                        // 允许下一次的倒计时
                        hasInTenMinutesCountDown = false;
                        // 没有进行中的订单，播放切换状态提示声
                        AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.switch_state);
                        MediaPlayerUtil.getInstance().playSound(getActivity(), file, new MediaPlayerUtil.MediaPlayerListener() {
                            @Override
                            public void OnPrepared(MediaPlayer mediaPlayer) {
                            }

                            @Override
                            public void OnCompletion(MediaPlayer mediaPlayer) {
                                // 再次开启，倒计时
                                if (is_carry == 1) {
                                    // cancelTimer comes before startTimer because it clears the
                                    // flag and drops the finished timer. Without it, startTimer
                                    // would return early on the in-countdown check instead of
                                    // building a new timer.
                                    cancelTimer();
                                    startTimer();
                                }
                            }

                            @Override
                            public void OnStop(MediaPlayer mp) {
                            }
                        });
                    } else {
                        // 再次开启，倒计时
                        if (is_carry == 1) {
                            cancelTimer();
                            startTimer();
                        }
                    }
                }
            }

            @Override
            public void onError(Response<ResponseBean<ProcessData>> response) {
                super.onError(response);
                // On a failed request the flag is cleared and, while carrying, the countdown
                // restarts so the reminder cycle continues.
                hasInTenMinutesCountDown = false;
                // 请求出错，需要开始下一次的倒计时
                if (is_carry == 1) {
                    cancelTimer();
                    startTimer();
                }
            }
        });
    }

    /**
     * Builds the in-progress list dialog on a transparent window, with the title spelling out
     * count through TooltoCh; for example, 2 gives 两. Each call replaces the shared recyclerView
     * and mAdapter fields. Tapping a row opens that order's chat and dismisses the dialog.
     */
    @SuppressLint("SetTextI18n")
    private void showDialogOrdering(int count, List<ProcessData.TaxiBean> dataList) {
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        View contentView = inflater.inflate(R.layout.dialog_ordering, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(contentView);
        TextView tvDialogTitle = contentView.findViewById(R.id.tvDialogTitle);
        recyclerView = contentView.findViewById(R.id.rvDialog);
        ImageView ivDialogClose = contentView.findViewById(R.id.ivDialogClose);

        AlertDialog bottomDialog = builder.create();
        bottomDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        bottomDialog.show();
        ivDialogClose.setOnClickListener((v) -> bottomDialog.dismiss());
        tvDialogTitle.setText("您有" + TooltoCh(count) + "个订单正在进行中");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ProcessAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setDataList(dataList);

        mAdapter.setOnItemClickListener((view, position) -> {
            startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("order_id", dataList.get(position).getOrder_id()).putExtra("fride_id", String.valueOf(dataList.get(position).getId())));
            if (bottomDialog != null) {
                bottomDialog.dismiss();
            }
        });
    }

    /**
     * Shown when switching to empty was refused because of a single running order; the positive
     * button opens that order's chat and then dismisses the dialog.
     */
    private void showDialogOrdingToCarrySingle(ProcessData.TaxiBean bean) {
        IAlertDialog.showDialog(getActivity(), "提示", "当前有订单正在进行，不可切换为空车状态哦！", "查看", "取消", (dialog, which) -> {
            startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("order_id", bean.getOrder_id()).putExtra("fride_id", String.valueOf(bean.getId())));
            if (dialog != null) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Uses the same layout and row behaviour as showDialogOrdering, but with a fixed title saying
     * the switch to empty is blocked while an order is in progress.
     */
    @SuppressLint("SetTextI18n")
    private void showDialogOrderingToCarryMany(List<ProcessData.TaxiBean> dataList) {
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        View contentView = inflater.inflate(R.layout.dialog_ordering, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(contentView);
        TextView tvDialogTitle = contentView.findViewById(R.id.tvDialogTitle);
        recyclerView = contentView.findViewById(R.id.rvDialog);
        ImageView ivDialogClose = contentView.findViewById(R.id.ivDialogClose);

        AlertDialog bottomDialog = builder.create();
        bottomDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        bottomDialog.show();
        ivDialogClose.setOnClickListener((v) -> bottomDialog.dismiss());
        tvDialogTitle.setText("当前有订单正在进行，不可切换为空车状态哦！");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ProcessAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setDataList(dataList);

        mAdapter.setOnItemClickListener((view, position) -> {
            startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("order_id", dataList.get(position).getOrder_id()).putExtra("fride_id", String.valueOf(dataList.get(position).getId())));
            if (bottomDialog != null) {
                bottomDialog.dismiss();
            }
        });
    }


    /**
     * Maps 0 to 9 to Chinese numerals, using 两 for 2. Any other value, including negatives and
     * numbers of 10 or more, falls back to its decimal digits; for example, 12 gives "12" and -1
     * gives "-1".
     */
    public static String TooltoCh(int value) {
        String Ch = "";
        switch (value) {
            case 0:
                Ch = "零";
                break;
            case 1:
                Ch = "一";
                break;
            case 2:
                Ch = "两";
                break;
            case 3:
                Ch = "三";
                break;
            case 4:
                Ch = "四";
                break;
            case 5:
                Ch = "五";
                break;
            case 6:
                Ch = "六";
                break;
            case 7:
                Ch = "七";
                break;
            case 8:
                Ch = "八";
                break;
            case 9:
                Ch = "九";
                break;
            default:
                Ch = value + "";
                break;
        }
        return Ch;
    }


    /**
     * An empty number shows a message instead of a dialog; otherwise, confirming the dialog passes
     * the number to callPhone.
     */
    public void showDialog(String phone) {
        if (TextUtils.isEmpty(phone)) {
            showMessage("没有电话");
        } else {
            IAlertDialog.showDialog(getActivity(), "提示", "确定拨打电话" + phone, "确定", "取消", (dialog, which) -> {
                callPhone(phone);
            });
        }
    }

    //拨打电话（直接拨打电话）
    public void callPhone(String phoneNum) {
        // ACTION_CALL needs CALL_PHONE to be granted; the ivHomeSafe path checks that permission
        // before it reaches this call.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Handles request code 1 from the ivHomeSafe tap: a grant opens the call dialog for the same
     * number and a denial shows a message. Other codes go straight to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showDialog("110");
                } else {
                    // Permission Denied
                    showMessage("Permission Denied");
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus and cancels the countdown, so no reminder request fires after
        // the fragment is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        cancelTimer();
    }

    //载客状态提醒计时器
    private CountDownTimer timer;

    /**
     * Creates the countdown only when none exists: 60 seconds in total with a tick every 5
     * seconds. Ticks only set the in-countdown flag, and onFinish calls getProcessingToTips, which
     * decides whether to play the reminder and restart.
     */
    private void initTimer() {
        if (timer == null) {
            timer = new CountDownTimer(60 * 1000, 5 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    hasInTenMinutesCountDown = true;
                    Log.e("当前的倒计时", millisUntilFinished + "");
                }

                @Override
                public void onFinish() {
                    getProcessingToTips();
                }
            };
        }
    }

    // 是否在倒计时内
    private boolean hasInTenMinutesCountDown = false;

    /**
     * Starts the countdown only while is_carry is 1, and returns early if one is already marked as
     * running, so repeated calls do not restart it. When not carrying, it cancels instead.
     */
    private void startTimer() {
        if (is_carry == 1) {
            // 倒计时内，直接返回
            if (hasInTenMinutesCountDown) {
                return;
            }
            // cancelTimer sets the timer to null, so a fresh timer is built here after every
            // cancel.
            if (timer == null) {
                initTimer();
            }
            timer.start();
        } else {
            cancelTimer();
        }
    }

    /**
     * Clears the flag and discards the timer, so the next startTimer begins a full 60-second
     * countdown.
     */
    private void cancelTimer() {
        hasInTenMinutesCountDown = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MediaPlayerUtil.getInstance().stopSound(getActivity());
    }


    private LRecyclerViewAdapter lRecyclerViewAdapter;

    /**
     * Events are delivered on the main thread, so views can be updated directly. Channel open,
     * close, mute, listen, room enter and room exit events refresh the floating button, while
     * order finish and cancel events reload the in-progress orders.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChannelEvent(MessageEvent event) {
        if (event != null) {
            Log.i("MessageEvent", "MainFragment");
            switch (event.getType()) {
                case CHANNEL_OPEN:
                case CHANNEL_CLOSE:
                case CHANNEL_SET_MUTE:
                case CHANNEL_SET_LISTEN:
                case CHANNEL_ROOM_ENTER:
                case CHANNEL_ROOM_EXIT:
                    updateChannelFloat();
                    break;

                // 刷新处理中订单数据
                case ORDER_FINISH:
                case ORDER_CANCEL:
                    getProcessing();
                    break;
            }
        }
    }

}
