/*
 * Shows the intercom channels returned by a POST to /Intercom/lists as one list: the single public
 * channel first, then every private channel, each tagged with a section title. A pull-to-refresh,
 * or an EventBus event about creating, joining, pinning, listening to or leaving a channel,
 * fetches the list again. A mute event only re-renders the list and toggles the top banner. One
 * list object, mDataList, is given to the adapter and to the section decoration, and it is always
 * refilled in place. Tapping a row opens ChannelRoomActivity for that channel.
 */
package lium.buz.zzdbusiness.quicktalk;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.bean.ChannelItemBean;
import lium.buz.zzdbusiness.bean.ChannelListBean;
import lium.buz.zzdbusiness.jingang.base.BaseFragment;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.quicktalk.listener.NoDoubleItemClickListener;
import lium.buz.zzdbusiness.utils.MessageEvent;
import lium.buz.zzdbusiness.view.DividerItemDecoration;
import lium.buz.zzdbusiness.view.SectionItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChannelListFragment extends BaseFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    private ChannelListAdapter mAdapter;
    /**
     * The adapter and SectionItemDecoration both receive this same object, so it must be cleared
     * and refilled, never reassigned, or they would keep showing the old data.
     */
    public List<ChannelItemBean> mDataList = new ArrayList<>();

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // initView can run again for the same instance while it is still registered, and EventBus
        // throws if an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refresh.setEnableLoadMore(false);
        refresh.setEnableRefresh(true);
        // Only pull-to-refresh is enabled, and each pull reissues the full list request.
        refresh.setOnRefreshListener(refreshLayout -> ChannelListFragment.this.getChannelList());
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new ChannelListAdapter(mDataList);
        recycler.setAdapter(mAdapter);
        SectionItemDecoration sectionItemDecoration = new SectionItemDecoration(getContext(), mDataList);
        // Index 0 puts the section decoration ahead of the divider in the decoration order, so it
        // is drawn first.
        recycler.addItemDecoration(sectionItemDecoration, 0);
        recycler.addItemDecoration(new DividerItemDecoration(getContext()));
        mAdapter.setOnItemClickListener(new NoDoubleItemClickListener() {
            @Override
            public void onNoDoubleClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ChannelRoomActivity.class);
                // The position indexes mDataList directly, since that list is the adapter's data.
                intent.putExtra("channel_id", mDataList.get(position).getId());
                // p_number is sent as an int, so it is parsed from its string form here.
                intent.putExtra("p_number", Integer.parseInt(mDataList.get(position).getP_number()));
                startActivity(intent);
            }
        });
        // The adapter shows this view in place of rows whenever the list is empty, for example
        // before the first response or when both channel fields come back null.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_transparent, null);
        TextView tvEmpty = inflate.findViewById(R.id.tvEmpty);
        tvEmpty.setText("当前暂无频道");
        mAdapter.setEmptyView(inflate);
        // Sets the banner from the current global mute state without waiting for a mute event.
        updateMuteState();
    }

    @Override
    public void initData() {
        getChannelList();
    }

    /**
     * Each call replaces the whole list. For example, a public channel plus two private ones
     * yields three rows, with the public one at index 0.
     */
    private void getChannelList() {
        postData("/Intercom/lists", null, new DialogCallback<ResponseBean<ChannelListBean>>(getBaseActivity()) {
            @Override
            public void onSuccess(Response<ResponseBean<ChannelListBean>> response) {
                // Only code 100 counts as success. On any other code the spinners stop and the old
                // list stays on screen.
                refresh.finishRefresh();
                refresh.finishLoadMore();
                if (response.body().code == 100) {
                    // Cleared before refilling so repeated refreshes do not append duplicates.
                    mDataList.clear();
                    // The public channel is a single object, not a list, and it is added only when
                    // present.
                    if (response.body().data.getPublicX() != null) {
                        response.body().data.getPublicX().setSection("公有频道");
                        mDataList.add(response.body().data.getPublicX());
                    }
                    if (response.body().data.getPrivateX() != null) {
                        // Each private entry gets the same section title, so the decoration can
                        // group them under one header.
                        for (int i = 0; i < response.body().data.getPrivateX().size(); i++) {
                            response.body().data.getPrivateX().get(i).setSection("私有频道");
                        }
                        mDataList.addAll(response.body().data.getPrivateX());
                    }
                    // The list was mutated in place, so the adapter must be told to redraw
                    // everything.
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response<ResponseBean<ChannelListBean>> response) {
                super.onError(response);
                // The spinners are stopped on failure too, otherwise a failed pull would leave the
                // refresh header showing.
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }
        });
    }

    /**
     * Shows the top banner when all channels are muted. Rows are re-bound as well because each row
     * picks its animation from the mute state.
     */
    private void updateMuteState() {
        rlTop.setVisibility(TRTCManager.getInstance().isAllMute() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent o) {
        // Event types not listed here are ignored.
        switch (o.getType()) {
            case CHANNEL_CREATE:
            case CHANNEL_JOIN:
            case CHANNEL_SET_TOP:
            case CHANNEL_SET_LISTEN:
            case CHANNEL_EXIT:
                getChannelList();
                break;
            case CHANNEL_SET_MUTE:
                updateMuteState();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy, rather than when the view is destroyed, keeps events
        // arriving for the fragment's whole lifetime.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_channel_list;
    }

    /**
     * Binds one ChannelItemBean to item_channel_list per row.
     */
    public static class ChannelListAdapter extends BaseQuickAdapter<ChannelItemBean, BaseViewHolder> {
        public ChannelListAdapter(@Nullable List<ChannelItemBean> data) {
            super(R.layout.item_channel_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChannelItemBean bean) {
            QMUIRadiusImageView qivImage = helper.getView(R.id.qivImage);
            Glide.with(mContext).load(bean.getImage())
                    .apply(new RequestOptions().error(R.drawable.order_img_default))
                    .into(qivImage);
            helper.setText(R.id.tvName, bean.getName());
            helper.setText(R.id.tvTime, bean.getLast_time());
            helper.setText(R.id.tvIntroduction, String.format("频道成员：%d", bean.getC_number()));
            helper.setText(R.id.tvOnline, String.format("当前在线：%d", bean.getZ_number()));
            // setVisible(false) makes the tip invisible but keeps its space in the layout.
            helper.setVisible(R.id.tvTips, bean.getZt() == 1);
            // A row counts as the active channel when its p_number, parsed to int, equals
            // TRTCManager's current channel number.
            if (TRTCManager.getInstance().getChannelNumber() == Integer.parseInt(bean.getP_number())) {
                // With true, setGone makes the view visible. The gray animation marks the channel
                // as muted and the green one as live.
                helper.setGone(R.id.ivChannelGif, true);
                helper.setImageResource(R.id.ivChannelGif, TRTCManager.getInstance().getRealMuteState() ? R.drawable.gif_channel_item_gray : R.drawable.gif_channel_item_green);
            } else {
                helper.setGone(R.id.ivChannelGif, false);
            }
            if (bean.getTop() == 1) {
                // Pinned rows (top == 1) get a faint translucent tint with alpha 0x10. Every other
                // row is reset to white, because views are recycled and would otherwise keep a
                // stale tint.
                helper.setBackgroundColor(R.id.clBackground, 0x1089B929);
            } else {
                helper.setBackgroundColor(R.id.clBackground, Color.WHITE);
            }
        }
    }
}
