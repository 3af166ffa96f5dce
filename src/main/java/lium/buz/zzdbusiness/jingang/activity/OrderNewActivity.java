/*
 * Shows the new orders a driver can grab, filtered by order type and by a distance range, and
 * requested for the driver's current coordinates. Location fixes, pull-to-refresh, chip taps, the
 * drawer's reset and confirm buttons and order-snatched events all set page to 1 and call
 * postGetNewOrderList, while load-more advances page. Every request reads the shared type,
 * starting_distance, end_distance, lat and lng fields. Tapping an item's voice button downloads
 * its audio and plays it through one shared MediaPlayer, marking the playing row, and tapping grab
 * posts to one of two endpoints and opens the chat screen on success. The filter chips are built
 * in initData with orderTypeAdapter, which setAdapter creates from initView, so initView has to
 * run first.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.hyphenate.util.NetUtils;
import com.ralrarel.Constants;
import com.ralrarel.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.Interface.OnItemClickListener;
import lium.buz.zzdbusiness.jingang.Interface.OnItemOrderNewClickListener;
import lium.buz.zzdbusiness.jingang.adapter.OrderNewAdapter;
import lium.buz.zzdbusiness.jingang.base.BaseAdapter;
import lium.buz.zzdbusiness.jingang.base.BaseLocationActivity;
import lium.buz.zzdbusiness.jingang.base.OrderTypeData;
import lium.buz.zzdbusiness.jingang.base.ViewHolder;
import lium.buz.zzdbusiness.jingang.bean.BaseCData;
import lium.buz.zzdbusiness.jingang.bean.DriverInfoData;
import lium.buz.zzdbusiness.jingang.bean.OrderNewData;
import lium.buz.zzdbusiness.jingang.bean.PlayAudioBean;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.chat.ChatActivity;
import lium.buz.zzdbusiness.quicktalk.TRTCManager;
import lium.buz.zzdbusiness.utils.GuideRecordUtil;
import lium.buz.zzdbusiness.utils.IAlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新订单页面
 */
public class OrderNewActivity extends BaseLocationActivity {

    /**
     * Shown as the list's empty view when a network was available at the moment setAdapter ran.
     */
    @BindView(R.id.emptyView)//空页面的布局
            View mEmptyView;
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    /**
     * Used as the empty view instead of mEmptyView when no network was detected during setAdapter.
     * Its reload button refetches the current page.
     */
    @BindView(R.id.no_network_view)
    View noNetWorkView;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.rvSlidingOrderNew)
    RecyclerView recyclerView;
    @BindView(R.id.linSlidingRight)
    LinearLayout linSliding;
    @BindView(R.id.etSlidingOrderNew0)
    EditText et0;
    @BindView(R.id.etSlidingOrderNew1)
    EditText et1;

    @BindView(R.id.btn_stroll_coil)
    Button btnStrollCoil;

    /**
     * The list view is given this wrapper around mAdapter, not mAdapter itself.
     */
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private OrderNewAdapter mAdapter;
    /**
     * Holds every page loaded so far and is cleared only when page 1 arrives. The same list is
     * handed to mAdapter and later mutated to mark which row is playing audio.
     */
    private List<OrderNewData> dataList = new ArrayList<>();
    /**
     * Filter chips in the drawer, each with an id and a checked flag. setDataDriver or
     * setDataPaotui rebuilds it, and chip taps toggle the flags in place.
     */
    private List<OrderTypeData> typeList = new ArrayList<>();
    private OrderTypeAdapter orderTypeAdapter;
    /**
     * Scratch reference reused while typeList is being built.
     */
    private OrderTypeData data;
    /**
     * Stored as strings because the request map is String to String. They stay null until the
     * first location fix and are sent as they are.
     */
    private String lat, lng;

    private AnimationDrawable voicePlayAnimation = new AnimationDrawable();
    /**
     * One player is reused for every voice clip. initVoice resets it before each new source.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private DriverInfoData.DataBean mDriverInfo;
    /**
     * 筛选
     */
    private List<OrderTypeData> stringList = new ArrayList<>();
    /**
     * Comma-separated ids of the checked chips, for example "1,3", or empty when none is checked.
     */
    private String type;
    /**
     * Raw text from et0 and et1. When both are non-empty, postGetNewOrderList parses them as ints.
     */
    private String starting_distance;
    private String end_distance;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_order_new;
    }

    /**
     * Builds the list and drawer adapters, then registers with EventBus so onOrderSnatchedAway
     * receives BaseCData events.
     */
    @Override
    public void initView() {

        Log.e("时间：", (System.currentTimeMillis() / 1000) + "");
        setAdapter();

        //注册EventBus
        EventBus.getDefault().register(this);
    }

    /**
     * mDriverInfo is read once here, and onItemQiang relies on it. Type 1 builds the two ride
     * chips and type 4 builds the four errand chips. Any other value leaves typeList empty.
     */
    @Override
    public void initData() {

        mDriverInfo = App.getInstance().getDriverInfo().getData();
        switch (getType()) {
            case 1:
                setDataDriver();
                break;
            case 4:
                setDataPaotui();
                break;
        }


    }

    /**
     * lat and lng are overwritten on each fix, so later paging requests use the newest position.
     */
    @Override
    public void onLocatioFinish(AMapLocation aMapLocation) {
        super.onLocatioFinish(aMapLocation);
        lat = String.valueOf(aMapLocation.getLatitude());
        lng = String.valueOf(aMapLocation.getLongitude());
        // Each location fix reloads the list from page 1 with the fresh lat and lng. Fixes can
        // arrive after onResume starts location again, so the list reloads once per fix.
        page = 1;
        postGetNewOrderList(page, 10);
    }

    /**
     * Location starts again on every resume, which leads to a page-1 reload through
     * onLocatioFinish. On API 23 and above, requestLocationPermissions is called before
     * initLocation.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            initLocation();
        } else {
            requestLocationPermissions();
            initLocation();
        }

    }

    /**
     * The reset button clears the chips, both distance fields and the stored filters, then reloads
     * page 1. The confirm button takes only the typed distances and keeps whatever type the last
     * chip tap computed.
     */
    @OnClick({R.id.ivOrderNewBack, R.id.tvOrderNewSliding, R.id.butSlidingOrderNew0, R.id.butSlidingOrderNew1, R.id.btn_stroll_coil})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivOrderNewBack:
                finish();
                break;
            case R.id.tvOrderNewSliding:
                drawerLayout.openDrawer(linSliding);
                break;
            case R.id.butSlidingOrderNew0:
                clearType();
                et0.setText("");
                et1.setText("");
                type = "";
                starting_distance = "";
                end_distance = "";
                page = 1;
                postGetNewOrderList(page, 10);
                drawerLayout.closeDrawers();
                break;
            case R.id.butSlidingOrderNew1:
                starting_distance = et0.getText().toString();
                end_distance = et1.getText().toString();
                page = 1;
                postGetNewOrderList(page, 10);

                drawerLayout.closeDrawers();
                break;
            case R.id.btn_stroll_coil:
                startActivity(new Intent(this, XianQActivity.class));
                break;
        }
    }

    /**
     * Chooses the empty view once, from the network state at this moment, and wires list paging,
     * item actions and the three-column chip grid.
     */
    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //判断有无网络
        if (!NetUtils.hasNetwork(this)) {
            Log.e("EMConnectionListener", "当前网络不可用，请检查网络设置");
            noNetWorkView.findViewById(R.id.btn_no_network_reload).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!NetUtils.hasNetwork(OrderNewActivity.this)) {
                        Toast.makeText(OrderNewActivity.this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                    } else {
                        // Retries with the current page value rather than resetting it to 1.
                        postGetNewOrderList(page, 10);
                    }
                }
            });
            lRecyclerView.setEmptyView(noNetWorkView);//无网络的界面

        } else {
            lRecyclerView.setEmptyView(mEmptyView);
        }

        mAdapter = new OrderNewAdapter(this, voicePlayAnimation);   //适配器
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);

        // Pull-to-refresh restarts at page 1, and load-more increments page before fetching the
        // next one.
        lRecyclerView.setOnRefreshListener(() -> {
            page = 1;
            postGetNewOrderList(page, 10);

        });
        lRecyclerView.setOnLoadMoreListener(() -> {
            page++;
            postGetNewOrderList(page, 10);
        });
        mAdapter.setOnItemOrderNewClickListener(new OnItemOrderNewClickListener() {
            @Override
            public void onItemVoice(View view, int potsition) {
                // Looks up the audio URL and the order id through the adapter's list by the tapped
                // position.
                downVoice(mAdapter.getDataList().get(potsition).getAudio(), mAdapter.getDataList().get(potsition).getOrder_id());
            }

            @Override
            public void onItemQiang(View view, int potsision) {
                // Grabbing an order is allowed only when the driver status is 2; any other status
                // shows the pending-review message. mDriverInfo is set in initData.
                if (mDriverInfo.getStatus() == 2) {
                    // Type 3 orders are grabbed through the free-ride endpoint. The return keeps
                    // postGrabOrder from also running.
                    if(mAdapter.getDataList().get(potsision).getType() == 3){  //顺风车订单
                        postGrapFreeRide(mAdapter.getDataList().get(potsision).getOrder_id());
                        return;
                    }
                    postGrabOrder(mAdapter.getDataList().get(potsision).getOrder_id());

                } else {
                    ToastUtils.showToast("当前您处于待审核状态，审核通过即可接单~");
                }
            }
        });

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        orderTypeAdapter = new OrderTypeAdapter(this);
        recyclerView.setAdapter(orderTypeAdapter);
        orderTypeAdapter.setDataList(typeList);
        // Toggles the tapped chip, rebinds the grid and reloads at once through getScreenList. No
        // confirm press is needed.
        orderTypeAdapter.setOnItemClickListener((view, potsision) -> {
            if (typeList.get(potsision).isCheck()) {
                typeList.get(potsision).setCheck(false);
            } else {
                typeList.get(potsision).setCheck(true);
            }
            orderTypeAdapter.setDataList(typeList);
            getScreenList(typeList);
        });

    }

    /**
     * Rebuilds stringList from the checked chips and joins their ids into type. For example, with
     * chips 1 and 3 checked, the first pass sets "1" and the second sets "1,3". It also reads the
     * distance fields, so typed but unconfirmed distances take effect as well.
     */
    private void getScreenList(List<OrderTypeData> list) {  //抽屉里的内容
        stringList.clear();
        type = "";
        for (int a = 0; a < list.size(); a++) {
            if (list.get(a).isCheck()) {
                stringList.add(list.get(a));
            }
        }

        for (int a = 0; a < stringList.size(); a++) {
            if (a == 0) {
                type = String.valueOf(stringList.get(a).getId());
            } else {
                type = type + "," + stringList.get(a).getId();
            }
        }
        Log.e("zzdd", "type = " + type);
        starting_distance = et0.getText().toString();
        end_distance = et1.getText().toString();

        page = 1;
        postGetNewOrderList(page, 10);
    }

    /**
     * 筛选订单列表
     *
     * @param page
     * @param pagesize
     */

    public void postGetNewOrderList(final int page, int pagesize) {  //得到新的定单列表
        // The page used in this method is the parameter, which the callback captures. A later
        // change to the field does not change which response clears the list. A page-1 request
        // re-enables load-more.
        if (page == 1) lRecyclerView.setNoMore(false);
        // The limits are compared only when both fields are filled. With 10 and 5, both fields are
        // cleared and the request goes out with empty distances.
        if (!TextUtils.isEmpty(starting_distance) && !TextUtils.isEmpty(end_distance)) {
            if (Integer.parseInt(starting_distance) > Integer.parseInt(end_distance)) {
                et0.setText("");
                et1.setText("");
                starting_distance = et0.getText().toString();
                end_distance = et1.getText().toString();
                ToastUtils.showToast("最近距离不能大于最远距离");
            }
        }
        // Every key is sent, even when its value is empty or null.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("lat", lat);
        map.put("lng", lng);
        map.put("aid", App.getInstance().getAid());
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pagesize));
        map.put("starting_distance", starting_distance);
        map.put("end_distance", end_distance);
        postData("/order/get_new_order_list", map, new DialogCallback<ResponseBean<ArrayList<OrderNewData>>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<OrderNewData>>> response) {
                // Ends the refresh or load-more spinner on success and on error alike.
                lRecyclerView.refreshComplete(10);
                // Only code 100 changes the list. Any other code leaves the rows already shown in
                // place.
                if (response.body().code == 100) {
                    if (page == 1) {
                        dataList.clear();
                    }
                    for (int a = 0; a < response.body().data.size(); a++) {
                        response.body().data.get(a).setDelay((System.currentTimeMillis() / 1000) - response.body().data.get(0).getThat_time());
                    }
                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);
                    // Fewer than 10 rows marks the end. For example, 7 rows on page 3 stops
                    // further load-more. Every caller shown passes a pagesize of 10.
                    if (response.body().data.size() < 10) {
                        lRecyclerView.setNoMore(true);
                    }
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<OrderNewData>>> response) {
                super.onError(response);
                lRecyclerView.refreshComplete(10);
            }
        });

    }

    /**
     * 抢单
     *
     * @param orderId
     */
    public void postGrabOrder(final String orderId) {
        // On code 100, records the completed order, closes the new-order notices, sets is_busy
        // through TRTCManager, opens the chat with play_phone set, and queues an audio reminder.
        // On code 201, it offers a dialog to contact service. Any other code shows the server
        // message.
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        postData("/order/grab_order", map, new DialogCallback<ResponseBean>(OrderNewActivity.this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {

                if (response.body().code == 100) {  //抢单成功
                    GuideRecordUtil.CheckCompletedOrder();
                    App.getInstance().closeAllNewOrder();


                    // An anonymous HashMap subclass holding the single is_busy entry.
                    TRTCManager.getInstance().setExtraMute(new HashMap<String, Boolean>() {{
                        put("is_busy", true);
                    }});

                    startActivity(new Intent(OrderNewActivity.this, ChatActivity.class).putExtra("order_id", orderId).putExtra("play_phone", true));

                    //添加语音播放提醒
                    App.getInstance().addPlayAudio(new PlayAudioBean(orderId+"order_reply",System.currentTimeMillis() + 120 * 1000, ""));

                } else if (response.body().code == 201) {
                    IAlertDialog.showDialog(OrderNewActivity.this, "提示", response.body().msg, "联系客服", "取消", (DialogInterface, i) -> {
                        // Dials the service phone when one is set. Otherwise it opens a support
                        // page in the browser.
                        String phone = App.getInstance().getDriverInfo().getData().getService_phone();
                        if (TextUtils.isEmpty(phone)) {
                            Intent it = new Intent(Intent.ACTION_VIEW);
                            it.setData(Uri.parse("http://support.example"));
                            startActivity(it);
                        } else {
                            Intent it = new Intent(Intent.ACTION_DIAL);
                            it.setData(Uri.parse("tel:" + phone));
                            startActivity(it);
                        }
                    });
                } else {
                    showMessage(response.body().msg);
                }

            }
        });

    }
    /**
     * 抢顺风车订单
     *
     * @param orderId
     */

    public void postGrapFreeRide(final String orderId) {
        // Follows the same flow as postGrabOrder against the free-ride endpoint, but it sets no
        // is_busy flag and passes no play_phone extra to the chat.
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        postData("/fride/grap_free_ride", map, new DialogCallback<ResponseBean>(OrderNewActivity.this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {

                if (response.body().code == 100) {  //抢单成功
                    GuideRecordUtil.CheckCompletedOrder();
                    App.getInstance().closeAllNewOrder();

                    startActivity(new Intent(OrderNewActivity.this, ChatActivity.class).putExtra("order_id", orderId));

                    //添加语音播放提醒
                    App.getInstance().addPlayAudio(new PlayAudioBean(orderId+"order_reply",System.currentTimeMillis() + 120 * 1000, ""));

                } else if (response.body().code == 201) {
                    IAlertDialog.showDialog(OrderNewActivity.this, "提示", response.body().msg, "联系客服", "取消", (DialogInterface, i) -> {
                        String phone = App.getInstance().getDriverInfo().getData().getService_phone();
                        if (TextUtils.isEmpty(phone)) {
                            Intent it = new Intent(Intent.ACTION_VIEW);
                            it.setData(Uri.parse("http://support.example"));
                            startActivity(it);
                        } else {
                            Intent it = new Intent(Intent.ACTION_DIAL);
                            it.setData(Uri.parse("tel:" + phone));
                            startActivity(it);
                        }
                    });
                } else {
                    showMessage(response.body().msg);
                }

            }
        });

    }

    /**
     * Each download gets a new file named from the current millisecond time plus ".aac", in the
     * voice cache directory under external storage. The request is tagged with this activity, and
     * a failure is only logged.
     */
    private void downVoice(String url, String oderId) {  //下载语音

        String filePath = Environment.getExternalStorageDirectory().getPath() + Constants.VOICE_CACHE_DIR;
        OkGo.<File>get(url)
                .tag(this)
                .execute(new FileCallback(filePath, System.currentTimeMillis() + ".aac") {
                    @Override
                    public void onSuccess(Response<File> response) {
                        Log.e("zzdd", "下载成功");
                        File file = new File(response.body().getAbsolutePath());
                        initVoice(file.getAbsolutePath(), oderId);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        Log.e("zzdc", "下载失败");
                    }
                });

    }

    //播放语音
    private void initVoice(String path, String oderId) {
        // The player is reset first so it can take a new data source from any earlier state. An
        // IOException from setDataSource or prepare is only printed.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnPreparedListener((mediaPlayer) -> {
            // Marks only the row whose order id matches as checked, so the adapter can show that
            // row as playing.
            for (int a = 0; a < dataList.size(); a++) {
                if (TextUtils.equals(dataList.get(a).getOrder_id(), oderId)) {
                    dataList.get(a).setCheck(true);
                } else {
                    dataList.get(a).setCheck(false);
                }
            }
            mAdapter.setDataList(dataList);
            mediaPlayer.start();
        });
        mediaPlayer.setOnCompletionListener((mediaPlayer) -> {
            // On completion, clears every row's flag and resets the player for the next clip.
            for (int a = 0; a < dataList.size(); a++) {
                dataList.get(a).setCheck(false);
            }
            mAdapter.setDataList(dataList);
            mediaPlayer.reset();
        });

    }

    /**
     * 订单类型筛选适配器
     */
    public class OrderTypeAdapter extends BaseAdapter<OrderTypeData> {
        /**
         * Grid adapter for the filter chips. It forwards chip taps to the listener that setAdapter
         * installs.
         */
        private OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public OrderTypeAdapter(Context context) {
            super(context);
        }

        @Override
        @SuppressLint("NewApi")
        public void onBindItemHolder(ViewHolder holder, int poaition) {
            // Checked chips get the green background with white text, and unchecked chips get the
            // gray frame. Context.getColor(int) needs API 23, which is why NewApi is suppressed.
            TextView textView = (TextView) holder.getView(R.id.tvItemOrderType);
            textView.setText(mDataList.get(poaition).getName());
            if (mDataList.get(poaition).isCheck()) {
                textView.setBackgroundResource(R.drawable.shape_green_panel_radius4);
                textView.setTextColor(mContext.getColor(R.color.white));
            } else {
                textView.setBackgroundResource(R.drawable.shape_gray_kuang);
                textView.setTextColor(mContext.getColor(R.color.color_999));
            }
            // The listener is attached on every bind with that bind's position. The null check
            // makes taps do nothing until setOnItemClickListener is called.
            textView.setOnClickListener((view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, poaition);
                }
            }));
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_order_type;
        }
    }

    //出租车类
    public void setDataDriver() {
        // Only loop indices 0 and 1 add a chip, so typeList ends with two entries, id 1 and id 3,
        // both unchecked. The type field is left as it was.
        typeList.clear();
        stringList.clear();
        for (int a = 0; a < 7; a++) {
            switch (a) {
                case 0:
                    data = new OrderTypeData(1, "出租车", false);
                    typeList.add(data);
                    break;
                case 1:
                    data = new OrderTypeData(3, "拼个车", false);
                    typeList.add(data);
                    break;
            }
        }
        orderTypeAdapter.setDataList(typeList);
    }
    //跑腿类
    public void setDataPaotui() {
        // Indices 3 through 6 add chips, so typeList ends with four entries in the order id 6, 4,
        // 5, 7, all unchecked.
        typeList.clear();
        stringList.clear();
        for (int a = 0; a < 7; a++) {
            switch (a) {
                case 3:
                    data = new OrderTypeData(6, "代买", false);
                    typeList.add(data);
                    break;
                case 4:
                    data = new OrderTypeData(4, "取送", false);
                    typeList.add(data);
                    break;
                case 5:
                    data = new OrderTypeData(5, "超市", false);
                    typeList.add(data);
                    break;
                case 6:
                    data = new OrderTypeData(7, "叫餐", false);
                    typeList.add(data);
                    break;


            }
        }
        orderTypeAdapter.setDataList(typeList);
    }

    /**
     * Unchecks every chip and rebinds the grid, but leaves type unchanged. The reset button clears
     * type separately.
     */
    public void clearType() {
        for (int a = 0; a < typeList.size(); a++) {
            typeList.get(a).setCheck(false);
        }
        orderTypeAdapter.setDataList(typeList);
    }

    //订单被抢走
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderSnatchedAway(BaseCData data) {
        // Runs on the main thread. Only an s value of 400 reloads page 1 and shows the toast, and
        // null or other values are ignored.
        if(data != null){
            if(data.getS() == 400){
                //刷新列表
                page = 1;
                postGetNewOrderList(page, 10);
                Toast.makeText(OrderNewActivity.this, "有订单已被抢走了哦", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
