/*
 * Lists the channels the user belongs to and re-fetches them from /Intercom/my_channel on start,
 * on pull-down, and whenever an event bus message reports a channel being created, exited, or
 * having its listen, top or mute setting changed. Each fetch replaces the whole list and sets the
 * red dot beside the "pending review" title-bar text, which opens ExamineDriverListActivity.
 * Tapping a row opens ChannelRoomActivity with the channel id and its numeric p_number. When the
 * list is empty, its placeholder view offers a create button that first asks the server whether
 * creation is allowed. The nested adapter draws each row and marks the row whose p_number equals
 * TRTCManager's current channel number.
 */
package lium.buz.zzdbusiness.quicktalk;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrarel.utils.ToastUtils;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.bean.ChannelItemBean;
import lium.buz.zzdbusiness.bean.ChannelMineListBean;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.callbck.SimpleResponse;
import lium.buz.zzdbusiness.quicktalk.listener.NoDoubleItemClickListener;
import lium.buz.zzdbusiness.utils.MessageEvent;
import lium.buz.zzdbusiness.view.DividerItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineChannelListActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * The adapter is built on this same list, so it must be changed in place (clear, addAll) and
     * then notified; pointing the field at a new list would leave the adapter showing the old one.
     */
    public List<ChannelItemBean> mDataList = new ArrayList<>();
    private ChannelListAdapter mAdapter;
    /**
     * Placeholder view handed to the adapter as its empty view, so it appears only while mDataList
     * has no rows; rlCreate, tvCreate and vRemind are looked up inside it, not in the activity
     * layout.
     */
    View listEmpty;
    RelativeLayout rlCreate;
    TextView tvCreate;
    View vRemind;

    @Override
    public void initView() {
        // EventBus throws if the same subscriber is registered twice, so the check keeps a
        // repeated initView call on this instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setIvBack();
        setTvTitle("我的频道");
        TextView tvRight = getTvRight();
        tvRight.setText("待审核");
        getRightRemind();
        // The red dot is cleared locally without a server call, so the next list fetch can show it
        // again.
        tvRight.setOnClickListener(v -> {
            goToActivity(ExamineDriverListActivity.class);
            updateRedDot(false);
        });

        // Only pull-down refresh is enabled, because the whole channel list arrives in one
        // response and there is no paging.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(refreshLayout -> {
            getMineChannels();
        });

        listEmpty = LayoutInflater.from(this).inflate(R.layout.layout_empty_channel_mine, null);
        rlCreate = listEmpty.findViewById(R.id.rlCreate);
        tvCreate = listEmpty.findViewById(R.id.tvCreate);
        vRemind = listEmpty.findViewById(R.id.vRemind);

        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new ChannelListAdapter(mDataList);
        mAdapter.setEmptyView(listEmpty);
        recycler.setAdapter(mAdapter);
        recycler.addItemDecoration(new DividerItemDecoration(this));
        mAdapter.setOnItemClickListener(new NoDoubleItemClickListener() {
            @Override
            public void onNoDoubleClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MineChannelListActivity.this, ChannelRoomActivity.class);
                // The click position indexes mDataList directly, which lines up with adapter rows
                // because no header view is added here.
                intent.putExtra("channel_id", mDataList.get(position).getId());
                // p_number arrives as a string; Integer.parseInt throws NumberFormatException
                // unless it is a decimal integer.
                intent.putExtra("p_number", Integer.parseInt(mDataList.get(position).getP_number()));
                startActivity(intent);
            }
        });

        rlCreate.setOnClickListener(v -> {
            // The create screen opens only after the server check in checkCreateChannel passes.
            checkCreateChannel();
        });
    }

    @Override
    public int setCotentLayout() {
        return R.layout.activity_channel_mine_list;
    }

    @Override
    public void initData() {
        getMineChannels();
    }

    private void getMineChannels() {
        postData("/Intercom/my_channel", null, new DialogCallback<ResponseBean<ChannelMineListBean>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<ChannelMineListBean>> response) {
                if (response.body().code == 100) {
                    // A response code of 100 counts as success. The dot is shown only when
                    // data.red.type equals 1 and hidden for any other value.
                    updateRedDot(response.body().data.getRed().getType() == 1);
                    // The list is replaced, not merged: with 5 old rows and 3 returned, the list
                    // shows exactly those 3.
                    mDataList.clear();
                    mDataList.addAll(response.body().data.getData());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // For any code other than 100, the list stays unchanged and the server's
                    // message is shown as a toast.
                    ToastUtils.showToast(response.body().msg);
                }
            }

            @Override
            public void onFinish() {
                // OkGo calls onFinish after both success and error, so the pull-down spinner
                // always stops here.
                super.onFinish();
                refresh.finishRefresh();
            }
        });
    }

    private void checkCreateChannel() {
        postData("/Intercom/is_create", null, new DialogCallback<SimpleResponse>(this) {
            @Override
            public void onSuccess(Response<SimpleResponse> response) {
                if (response.body().code == 100) {
                    // Any code other than 100 blocks creation and shows the server's reason
                    // instead.
                    goToActivity(CreateChannelActivity.class);
                } else {
                    ToastUtils.showToast(response.body().msg);
                }
            }
        });
    }

    private void updateRedDot(boolean show) {
        // INVISIBLE rather than GONE keeps the dot's space, so the title-bar text does not shift
        // when the dot toggles.
        getRightRemind().setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This undoes the registration made in initView, so the bus no longer delivers events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Registered with the event bus in initView; the callback runs on the main thread so it can
     * touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event != null) {
            // Each listed type triggers a full refetch; every other event type is ignored.
            switch (event.getType()) {
                case CHANNEL_CREATE:
                case CHANNEL_EXIT:
                case CHANNEL_SET_LISTEN:
                case CHANNEL_SET_TOP:
                case CHANNEL_SET_MUTE:
                    getMineChannels();
                    break;
            }
        }
    }

    /**
     * Row adapter for the user's channels. Each row shows an image, name, last time, member and
     * online counts, and a tips badge. It also shows an animated icon on the row whose channel
     * number equals the current TRTCManager channel.
     */
    public static class ChannelListAdapter extends BaseQuickAdapter<ChannelItemBean, BaseViewHolder> {

        public ChannelListAdapter(@Nullable List<ChannelItemBean> data) {
            super(R.layout.item_channel_list, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, ChannelItemBean item) {
            QMUIRadiusImageView qivImage = holder.getView(R.id.qivImage);
            // If the image cannot load, Glide shows the default order image.
            Glide.with(mContext).load(item.getImage()).apply(new RequestOptions().error(R.drawable.order_img_default)).into(qivImage);
            holder.setText(R.id.tvName, item.getName());
            holder.setText(R.id.tvTime, item.getLast_time());
            holder.setText(R.id.tvIntroduction, String.format("频道成员：%d", (item.getC_number())));
            holder.setText(R.id.tvOnline, String.format("当前在线：%d", item.getZ_number()));
            // BaseViewHolder.setVisible switches between VISIBLE and INVISIBLE, so the tips label
            // keeps its space even when zt is not 1.
            holder.setVisible(R.id.tvTips, item.getZt() == 1);
            // This is the same parseInt as in the click handler, so a non-numeric p_number fails
            // while a row is being bound.
            if (TRTCManager.getInstance().getChannelNumber() == Integer.parseInt(item.getP_number())) {
                // In BaseViewHolder, setGone(id, true) shows the view and false hides it with
                // GONE. The icon is gray when getRealMuteState() is true and green otherwise.
                holder.setGone(R.id.ivChannelGif, true);
                holder.setImageResource(R.id.ivChannelGif, TRTCManager.getInstance().getRealMuteState() ? R.drawable.gif_channel_item_gray :
                        R.drawable.gif_channel_item_green);
            } else {
                holder.setGone(R.id.ivChannelGif, false);
            }

            // Rows with top equal to 1 get a tinted background. The else branch resets the color
            // because recycled holders would otherwise keep a previous row's tint.
            if (item.getTop() == 1) {
                holder.setBackgroundColor(R.id.clBackground, 0x1089b929);
            } else {
                holder.setBackgroundColor(R.id.clBackground, 0xffffff);
            }
        }
    }
}
