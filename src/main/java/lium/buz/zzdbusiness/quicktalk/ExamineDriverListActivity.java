/*
 * Lists drivers who applied to join channels, ten per request from /Intercom/driver_list_d, and
 * lets the reviewer approve or refuse each one in place or open a detail screen. Pull-to-refresh
 * resets pageNumber to 1, load-more reuses the current pageNumber, and handleResult advances it
 * only after a full page. Review actions post /Intercom/review_driver and, on success, set the
 * row's type and redraw that row. The detail screen reports back through onActivityResult, which
 * patches the same row by index or reloads from page one if the index no longer fits. mDataList is
 * shared with the adapter and the section decoration, so it is only cleared and appended to, never
 * replaced.
 */
package lium.buz.zzdbusiness.quicktalk;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.bean.IntercomPendingReviewDriverBean;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.view.SectionItemDecoration;

/**
 * 待审核的司机列表，审核入驻频道的司机，
 */
public class ExamineDriverListActivity extends BaseActivity {

    /**
     * Request code that lets onActivityResult recognise a return from the detail screen.
     */
    private static final int OPENDETAILS = 0x1001;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private List<IntercomPendingReviewDriverBean> mDataList = new ArrayList<>();
    private DriverListAdapter mAdapter;
    /**
     * The 1-based page to request next.
     */
    private int pageNumber = 1;

    public ExamineDriverListActivity() {

    }

    @Override
    public int setCotentLayout() {
        return R.layout.activity_examine_driverlist;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("待审核司机");
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting before the fetch makes handleResult treat the response as page one and
                // clear the list.
                pageNumber = 1;
                getExamineDrivers();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No increment is needed here, because handleResult already advanced pageNumber
                // after the previous full page.
                getExamineDrivers();
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new DriverListAdapter(mDataList);
        //设置空视图
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_flash, null);
        mAdapter.setEmptyView(emptyView);
        recycler.setAdapter(mAdapter);
        // The decoration gets the same list instance, so it sees later changes; index 0 puts it
        // first among the decorations.
        recycler.addItemDecoration(new SectionItemDecoration(this, mDataList),0);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            IntercomPendingReviewDriverBean driverBean = mDataList.get(position);
            // Only pending rows (type 0) open the detail screen; taps on decided rows are ignored.
            if (driverBean.getType() == 0) {//待审核
                Intent intent = new Intent(this, ExamineDriverDetailActivity.class);
                // The row position travels to the detail screen and comes back in the result so
                // that exact row can be patched.
                intent.putExtra("index", position);
                intent.putExtra("driver_id", driverBean.getId());
                intent.putExtra("channel_id", driverBean.getChannel_id());
                startActivityForResult(intent, OPENDETAILS);
            }
        });
        // Child clicks fire only for views registered with addOnClickListener in convert, which
        // happens only for pending rows.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tvAgree:
                    reviewDriver(mDataList.get(position), 1);//同意
                    break;
                case R.id.tvRefuse:
                    reviewDriver(mDataList.get(position), 2);//拒绝
                    break;
            }
        });
    }

    @Override
    public void initData() {
        getExamineDrivers();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("onActivityResult", "requestCode:" + requestCode + "\nresultCode:" + resultCode);
        // Result code 100 is set only after a successful review, so pressing back from the detail
        // screen changes nothing here.
        if (requestCode == OPENDETAILS && resultCode == 100) {//从详情页面返回，可以直接获取数据到刷新
            Log.d("onActivityResult", "requestCode:" + requestCode + "\nresultCode:" + resultCode);
            int index = data.getIntExtra("index", -1);

            int type = data.getIntExtra("type", -1);
            // The list may have been reloaded while the detail screen was open. For example, with
            // 10 rows now loaded a returned index of 12 fails this test and the list reloads from
            // page one.
            if (index < 0 || index >= mDataList.size() || type < 0) {//越界了
                pageNumber = 1;
                getExamineDrivers();
            } else {
                // Setting the type makes convert show the status label instead of the buttons.
                mDataList.get(index).setType(type);
                mAdapter.notifyItemChanged(index);
            }
        }
    }

    private void getExamineDrivers() {
        Map<String, String> params = new HashMap<>();
        params.put("page", pageNumber + "");
        // This page size must match the 10 in handleResult's short-page test.
        params.put("pagesize", "10");
        postData("/Intercom/driver_list_d", params, new DialogCallback<ResponseBean<List<IntercomPendingReviewDriverBean>>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<List<IntercomPendingReviewDriverBean>>> response) {
                // Both indicators are stopped because either refresh or load-more may have started
                // this request; onError does the same.
                refresh.finishRefresh();
                refresh.finishLoadMore();
                if (response.body().code == 100) {
                    //处理数据
                    handleResult(response.body().data);
                } else {
                    ToastUtils.showToast(response.body().msg);
                }
            }

            @Override
            public void onError(Response<ResponseBean<List<IntercomPendingReviewDriverBean>>> response) {
                super.onError(response);
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }
        });
    }

    private void handleResult(List<IntercomPendingReviewDriverBean> datas) {
        // A first page clears the list and turns load-more back on, in case an earlier short page
        // turned it off.
        if (pageNumber == 1) {
            refresh.setEnableLoadMore(true);
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
        }
        // With null data load-more stays off; on page one the list is left empty, so the empty
        // view shows.
        if (datas == null) {//已经 加载完毕，没有新数据
            refresh.setEnableLoadMore(false);
            return;
        }
        // Example: 10 rows on page 1 set pageNumber to 2 and keep load-more on, while 7 rows leave
        // pageNumber at 1 and turn load-more off. If the last page holds exactly 10 rows, one more
        // request is needed to reach the end.
        if (datas.size() < 10) {
            refresh.setEnableLoadMore(false);
        } else {
            refresh.setEnableLoadMore(true);
            pageNumber++;
        }
        mDataList.addAll(datas);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The bean is passed rather than a position, and its row is looked up only when the response
     * arrives, since the list may change during the request.
     */
    private void reviewDriver(final IntercomPendingReviewDriverBean driverBean, final int type) {
        Map<String, String> params = new HashMap<>();
        params.put("driver_id", driverBean.getId() + "");
        params.put("channel_id", driverBean.getChannel_id() + "");
        params.put("type", type + "");
        postData("/Intercom/review_driver", params, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {
                    driverBean.setType(type);
                    mAdapter.notifyItemChanged(mDataList.indexOf(driverBean));
                } else {
                    ToastUtils.showToast(response.body().msg);
                }
            }
        });
    }

    /**
     * 待审核司机列表适配器
     * 头像、名称
     * 申请频道
     * 说明理由
     * 通过、拒绝 或 已通过、已拒绝、已过期（由type决定）
     */
    private static class DriverListAdapter extends BaseQuickAdapter<IntercomPendingReviewDriverBean, BaseViewHolder> {

        public DriverListAdapter(@Nullable List<IntercomPendingReviewDriverBean> data) {
            super(R.layout.item_examine_driverlist, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, IntercomPendingReviewDriverBean item) {
            QMUIRadiusImageView qivImage = helper.getView(R.id.qivImage);
            Glide.with(mContext).load(item.getHeadimg())
                    .apply(new RequestOptions().error(R.drawable.order_img_default))
                    .into(qivImage);
            helper.setText(R.id.tvName, item.getDriver_name() + " - " + item.getCar_number());
            helper.setText(R.id.tvChannel, "申请频道：" + item.getName());
            helper.setText(R.id.tvReason, item.getReason());
            helper.setText(R.id.tvReason, item.getReason());
            // setGone's second argument means visible, so pending rows show both buttons and hide
            // the status text.
            if (item.getType() == 0) {//待审核状态，显示 通过 拒绝 按钮
                helper.setGone(R.id.tvRefuse, true);
                helper.setGone(R.id.tvAgree, true);
                helper.setGone(R.id.tvStatus, false);
                // Registering these ids routes their clicks to the activity's item-child click
                // listener.
                helper.addOnClickListener(R.id.tvRefuse);
                helper.addOnClickListener(R.id.tvAgree);
            } else {
                // Decided rows hide the buttons and show a status label instead.
                helper.setGone(R.id.tvRefuse, false);
                helper.setGone(R.id.tvAgree, false);
                helper.setGone(R.id.tvStatus, true);
                TextView tvStatus = helper.getView(R.id.tvStatus);
                // 1 is passed, 2 is refused and 3 is expired; any other value shows the error
                // label.
                switch (item.getType()) {
                    case 1:
                        tvStatus.setText("已通过");
                        break;
                    case 2:
                        tvStatus.setText("已拒绝");
                        break;
                    case 3:
                        tvStatus.setText("已过期");
                        break;
                    case 0:
                    default:
                        tvStatus.setText("数据出错");
                        break;
                }
            }
        }
    }
}
