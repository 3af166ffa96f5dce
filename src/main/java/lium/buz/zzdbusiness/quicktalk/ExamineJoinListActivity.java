/*
 * Lists channel join applications, ten per page from /Intercom/review_channel, with a status label
 * on each and no actions. Paging works as in the driver list: refresh resets pageNumber to 1,
 * load-more reuses it, and handleResult advances it only after a full page. Before appending,
 * handleResult gives each item a section string made from its creation date in yyyy-MM-dd form.
 * The same list is handed to SectionItemDecoration.
 */
package lium.buz.zzdbusiness.quicktalk;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrarel.utils.ToastUtils;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.bean.ChannelExamineJoinBean;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.utils.DateUtil;
import lium.buz.zzdbusiness.view.SectionItemDecoration;

/**
 * 待审核入驻列表
 */
public class ExamineJoinListActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Shared with the adapter and the decoration, so it is only cleared and appended to, never
     * reassigned.
     */
    public List<ChannelExamineJoinBean> mDataList = new ArrayList<>();
    private ChannelListAdapter mAdapter;
    /**
     * The 1-based page to request next.
     */
    private int pageNumber = 1;

    public ExamineJoinListActivity() {

    }

    @Override
    public int setCotentLayout() {
        return R.layout.activity_examine_join_list;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("待审核频道");
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNumber = 1;
                getChannelList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getChannelList();
            }
        });
        mAdapter = new ChannelListAdapter(mDataList);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(mAdapter);
        // The decoration holds this same list, so it sees every change to it.
        recycler.addItemDecoration(new SectionItemDecoration(this, mDataList),0);
    }

    @Override
    public void initData() {
        getChannelList();
    }

    private void getChannelList() {
        Map<String, String> params = new HashMap<>();
        params.put("page", pageNumber + "");
        // This page size must match the 10 in handleResult's short-page test.
        params.put("pagesize", 10 + "");
        postData("/Intercom/review_channel", params, new DialogCallback<ResponseBean<List<ChannelExamineJoinBean>>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<List<ChannelExamineJoinBean>>> response) {
                // Both indicators are stopped whichever gesture started the request; onError does
                // the same.
                refresh.finishRefresh();
                refresh.finishLoadMore();
                if (response.body().code == 100) {
                    handleResult(response.body().data);
                } else {
                    ToastUtils.showToast(response.body().msg);
                }
            }

            @Override
            public void onError(Response<ResponseBean<List<ChannelExamineJoinBean>>> response) {
                super.onError(response);
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }
        });
    }

    private void handleResult(List<ChannelExamineJoinBean> datas) {
        // Only a first page clears; the single notify at the end redraws after both the clear and
        // the append.
        if (pageNumber == 1) {
            mDataList.clear();
        }
        // Example: 10 items set pageNumber to 2 and keep load-more on, while 4 items or null turn
        // it off and leave pageNumber as it is.
        if (datas == null || datas.size() < 10) {
            refresh.setEnableLoadMore(false);
        } else {
            pageNumber++;
            refresh.setEnableLoadMore(true);
        }
        if (datas != null) {
            // 按创建日期分组
            for (int i = 0; i < datas.size(); i++) {
                // The section is set before the items join mDataList, so every row carries its
                // date string when the decoration sees it.
                datas.get(i).setSection(DateUtil.getDateToString(datas.get(i).getCreate_time(), "yyyy-MM-dd"));
            }
            mDataList.addAll(datas);
        }
        // This runs even for null data, so a cleared first page is redrawn empty.
        mAdapter.notifyDataSetChanged();
    }

    public static class ChannelListAdapter extends BaseQuickAdapter<ChannelExamineJoinBean, BaseViewHolder> {

        public ChannelListAdapter(@Nullable List<ChannelExamineJoinBean> data) {
            super(R.layout.item_examine_join_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChannelExamineJoinBean item) {
            QMUIRadiusImageView qivImage = helper.getView(R.id.qivImage);
            Glide.with(mContext).load(item.getImage())
                    .apply(new RequestOptions().error(R.drawable.order_img_default))
                    .into(qivImage);
            helper.setText(R.id.tvName, item.getName());
            // %d needs an integral p_number; any other type throws when formatted.
            helper.setText(R.id.tvNumber, String.format("（频道号:%d）", item.getP_number()));
            helper.setText(R.id.tvIntroduction, item.getReason());
            // The status codes match the driver list: 0 pending, 1 passed, 2 refused, 3 expired.
            switch (item.getType()) {
                case 0:
                    helper.setText(R.id.tvStatus, "待审核");
                    break;
                case 1:
                    helper.setText(R.id.tvStatus, "已通过");
                    break;
                case 2:
                    helper.setText(R.id.tvStatus, "已拒绝");
                    break;
                case 3:
                    helper.setText(R.id.tvStatus, "已过期");
                    break;
            }
        }
    }
}
