/*
 * Lists the intercom channels and lets the user pick one channel to listen to. getChannelList
 * fills channelBeanList with the public channel first and any private channels after it. It marks
 * the channel whose zt is 1 as both the current listen channel and the selection. In edit mode a
 * tap toggles the selection, and pressing the title button again saves the change to
 * /Intercom/listening_settings, informs TRTCManager and reloads. The adapter reads isEdit and
 * channelBeanSelect while binding rows, so every change to either one is followed by a notify
 * call.
 */
package lium.buz.zzdbusiness.quicktalk;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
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
import java.util.HashMap;
import java.util.List;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.bean.ChannelItemBean;
import lium.buz.zzdbusiness.bean.ChannelListBean;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.JsonCallbackNoBindContext;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.view.SectionItemDecoration;

public class ChannelSettingListenActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * This is the channel the server last reported with zt 1, or null if there is none. It is
     * compared by reference with channelBeanSelect to tell whether anything changed.
     */
    private ChannelItemBean channelItemListen = null;
    /**
     * This is the checked row. Null means nothing is selected, and saving in that state turns
     * listening off.
     */
    private ChannelItemBean channelBeanSelect = null;
    /**
     * The adapter and the section decoration share this one instance, so it is cleared and
     * refilled in place and never replaced.
     */
    public List<ChannelItemBean> channelBeanList = new ArrayList<>();

    private boolean isEdit = false;

    public boolean getEdit() {
        return isEdit;
    }

    /**
     * Every row is rebound because convert shows the checkbox only while editing.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        mAdapter.notifyDataSetChanged();
        if (isEdit) {
            tvRight.setText("保存");
        } else {
            tvRight.setText("编辑");
        }
    }

    private TextView tvRight;

    @Override
    public void initView() {

        setIvBack();
        setTvTitle("收听设置");
        tvRight = getTvRight();
        tvRight.setText("编辑");

        // One button serves two roles: it enters edit mode, and once editing it saves.
        tvRight.setOnClickListener(view -> {
            if (getEdit()) {
                saveChannelListen();
            } else {
                setEdit(true);
            }
        });

        refresh.setEnableLoadMore(false);
        refresh.setEnableRefresh(false);
        recycler.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        mAdapter = new ChannelListAdapter(channelBeanList);
        recycler.setAdapter(mAdapter);
        recycler.addItemDecoration(new SectionItemDecoration(this, channelBeanList), 0);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (getEdit()) {
                // Tapping the selected row clears it, so at most one row is ever checked. For
                // example, if row 0 is selected and row 2 is tapped, row 0 is refreshed to uncheck
                // it and row 2 is refreshed to check it.
                if (channelBeanList.get(position) == channelBeanSelect) {
                    channelBeanSelect = null;
                } else {
                    if (channelBeanSelect != null) {
                        int old = channelBeanList.indexOf(channelBeanSelect);
                        mAdapter.notifyItemChanged(old);
                    }
                    channelBeanSelect = channelBeanList.get(position);
                }
                mAdapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void initData() {
        getChannelList();
    }

    private void getChannelList() {
        postData("/Intercom/lists", null, new JsonCallbackNoBindContext<ResponseBean<ChannelListBean>>() {
            @Override
            public void onSuccess(Response<ResponseBean<ChannelListBean>> response) {
                // Any code other than 100 leaves the current list and selection unchanged, with no
                // message.
                if (response.body().code == 100) {

                    channelBeanList.clear();

                    // The public channel always goes first and gets the public section label; the
                    // private channels that follow get the private one.
                    response.body().data.getPublicX().setSection("公有频道");
                    channelBeanList.add(response.body().data.getPublicX());

                    if (response.body().data.getPrivateX() != null) {
                        for (int i = 0; i < response.body().data.getPrivateX().size(); i++) {
                            response.body().data.getPrivateX().get(i).setSection("私有频道");
                        }
                        channelBeanList.addAll(response.body().data.getPrivateX());
                    }

                    // If more than one channel reports zt 1, the last one in list order wins.
                    for (int i = 0; i < channelBeanList.size(); i++) {
                        if (channelBeanList.get(i).getZt() == 1) {
                            channelItemListen = channelBeanList.get(i);
                            channelBeanSelect = channelItemListen;
                        }
                    }

                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Edit mode ends before any check, so pressing save with no change simply leaves edit mode.
     */
    private void saveChannelListen() {
        setEdit(false);

        int p_id = -1;
        int p_number = -1;

        // This uses reference equality, so it also returns when both are null, and no request is
        // sent.
        if (channelItemListen == channelBeanSelect) return;

        String channel_id = "";
        String zt = "";

        // Deselecting the listened channel sends that channel's id with zt "2", and the -1
        // defaults go to TRTCManager. Every other case reaching the else branch has a non-null
        // selection, so its id is sent with zt "1".
        if (channelItemListen != null && channelBeanSelect == null) {
            channel_id = "" + channelItemListen.getId();
            zt = "2";
        } else {

            channel_id = "" + channelBeanSelect.getId();
            zt = "1";
            p_id = channelBeanSelect.getId();
            // p_number arrives as a string, and parseInt throws NumberFormatException if it is not
            // a decimal integer.
            p_number = Integer.parseInt(channelBeanSelect.getP_number());
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("channel_id", channel_id);
        map.put("zt", zt);

        // Effectively final copies are needed because the anonymous callback captures them.
        int finalP_id = p_id;
        int finalP_number = p_number;
        postData("/Intercom/listening_settings", map, new DialogCallback<ResponseBean<String>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                if (response.body().code == 100) {
                    TRTCManager.getInstance().setListenerRoom(finalP_id, finalP_number);
                    // The list is reloaded so zt values, and therefore channelItemListen and the
                    // tips label, match the server after the change.
                    getChannelList();
                } else {
                    ToastUtils.showToast(response.body().msg);
                }
            }
        });
    }

    @Override
    public int setCotentLayout() {
        return R.layout.activity_channel_setting_listen;
    }

    private ChannelListAdapter mAdapter;

    public class ChannelListAdapter extends BaseQuickAdapter<ChannelItemBean, BaseViewHolder> {

        public ChannelListAdapter(@Nullable List<ChannelItemBean> data) {
            super(R.layout.item_channel_setting_listen, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChannelItemBean item) {
            QMUIRadiusImageView qivImage = helper.getView(R.id.qivImage);
            Glide.with(mContext)
                    .load(item.getImage())
                    .apply(new RequestOptions().error(R.drawable.order_img_default))
                    .into(qivImage);
            helper.setText(R.id.tvName, item.getName());
            helper.setText(R.id.tvIntroduction, String.format("频道成员：%d", item.getC_number()));
            helper.setText(R.id.tvOnline, String.format("当前在线：%d", item.getZ_number()));

            // The tips label follows the server's zt flag and does not change with the local
            // selection.
            helper.setVisible(R.id.tvTips, item.getZt() == 1);

            CheckBox checkBox = helper.getView(R.id.checkbox);
            // A non-clickable checkbox lets the tap reach the row, where the item click listener
            // handles selection.
            checkBox.setClickable(false);
            checkBox.setChecked(item == channelBeanSelect);
            // BaseQuickAdapter's setGone shows the view when passed true and hides it with GONE
            // otherwise, so checkboxes appear only in edit mode.
            helper.setGone(R.id.checkbox, getEdit());
        }
    }
}
