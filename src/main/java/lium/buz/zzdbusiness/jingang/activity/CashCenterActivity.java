/*
 * Shows the withdrawable balance and a paged income list fetched from /driver/cash_center, and
 * lets the user request a withdrawal. initView wires the LRecyclerView, its adapter and the
 * refresh and load-more listeners, and initData loads page 1. Each response updates mType, mMoney
 * and the balance text, and either replaces or extends dataList. The tvCashAll click reads mType
 * and mMoney from the latest response to choose between the confirm dialog and a toast. A
 * successful withdrawal shows a success dialog and reloads page 1, and the inherited page counter
 * is shared by all these requests.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ralrarel.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.bean.CashCenterBean;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.base.BaseAdapter;
import lium.buz.zzdbusiness.jingang.base.ViewHolder;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.callbck.SimpleResponse;
import lium.buz.zzdbusiness.utils.DateUtil;

/**
 * 收益提现中心
 */
public class CashCenterActivity extends BaseActivity {


    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEmptyView;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;

    /**
     * Backing list shared with mAdapter; cleared on page-1 responses and appended to on later
     * pages.
     */
    private List<CashCenterBean.CashData> dataList = new ArrayList<>();

    private CashAdapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    /**
     * Withdrawal flag from the last list response; 1 opens the confirm dialog, and any other value
     * only shows a toast.
     */
    private int mType;
    /**
     * Balance string from the last list response; it is null until the first successful response,
     * so until then the withdraw click does nothing.
     */
    private String mMoney;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_cash_center;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("提现中心");

        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setEmptyView(mEmptyView);
        mAdapter = new CashAdapter(this);
        mAdapter.setDataList(dataList);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // Pull-to-refresh restarts at page 1 so the response handler clears dataList before
        // adding.
        lRecyclerView.setOnRefreshListener(() -> {
            page = 1;
            getCashList();
        });
        // Load-more reuses the current page value, which the previous full response has already
        // advanced.
        lRecyclerView.setOnLoadMoreListener(this::getCashList);
    }

    @Override
    public void initData() {
        page = 1;
        getCashList();
    }

    @OnClick({R.id.tvCashAll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCashAll:
                // No response has arrived yet, so there is no balance to check.
                if (mMoney == null) {
                    break;
                }
                if (mType == 1) {
                    openCashDialog();
                } else {
                    // Float.valueOf parses the balance string; e.g. "0.50" is below 1 and gets the
                    // minimum-amount toast, while "12.00" gets the once-a-day toast.
                    if (Float.valueOf(mMoney) < 1) {
                        ToastUtils.showToast("当前金额小于1元,不可提现");
                    } else {
                        ToastUtils.showToast("一天只可以提现一次哦！");
                    }
                }
                break;
        }
    }

    /**
     * 获取收益列表
     */
    private void getCashList() {
        // Requests one page of 10 records for the current page and merges it into dataList; type
        // and balance are refreshed from every successful page, not just the first.
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(10));

        postData("/driver/cash_center", map, new DialogCallback<ResponseBean<CashCenterBean>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<CashCenterBean>> response) {
                // Ends the refresh or load-more indicator with the page size 10 before the result
                // code is checked, so it stops on server errors too.
                lRecyclerView.refreshComplete(10);
                if (response.body().code == 100) {
                    mType = response.body().data.getType();
                    mMoney = response.body().data.getMoney();
                    tvMoney.setText(mMoney);

                    // Page 1 means a fresh load, so old rows are dropped and loading more is
                    // enabled again.
                    if (page == 1) {
                        lRecyclerView.setLoadMoreEnabled(true);
                        dataList.clear();
                    }

                    List<CashCenterBean.CashData> list = response.body().data.getList();
                    // A null list ends paging and returns before the adapter is updated.
                    if (list == null) {
                        lRecyclerView.setLoadMoreEnabled(false);
                        lRecyclerView.setNoMore(true);
                        return;
                    }
                    // A short page means the server has no more rows; e.g. 7 items disables
                    // load-more and leaves page unchanged, while exactly 10 advances page from 1
                    // to 2 for the next load-more.
                    if (list.size() < 10) {
                        lRecyclerView.setLoadMoreEnabled(false);
                        lRecyclerView.setNoMore(true);
                    } else {
                        page++;
                        lRecyclerView.setLoadMoreEnabled(true);
                    }

                    dataList.addAll(response.body().data.getList());
                    mAdapter.setDataList(dataList);
                } else {
                    // Any code other than 100 shows the server message and leaves the list as it
                    // was.
                    ToastUtils.showToast(response.body().msg);
                }
            }

            @Override
            public void onError(Response<ResponseBean<CashCenterBean>> response) {
                super.onError(response);
                // Stops the indicator on network failure as well, so the list can be pulled again.
                lRecyclerView.refreshComplete(10);
            }
        });
    }

    /**
     * 提现
     */
    private void getCash() {
        // Posts the withdrawal request with no parameters; on code 100 it shows the success dialog
        // and reloads from page 1 so the new balance and list appear. The server message is
        // toasted whatever the code.
        Map<String, String> map = new HashMap<>();
        postData("/driver/cash_ecord", map, new DialogCallback<SimpleResponse>(this) {
            @Override
            public void onSuccess(Response<SimpleResponse> response) {
                ToastUtils.showToast(response.body().msg);
                if (response.body().code == 100) {
                    openSuccessDialog();
                    page = 1;
                    getCashList();
                }
            }
        });
    }

    /**
     * 打开提现弹窗
     */
    private void openCashDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The transparent window background lets the inflated layout draw its own shape.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = View.inflate(this, R.layout.dialog_cash_ailipay, null);
        dialog.setView(view);
        dialog.show();

        // Confirm sends the request and closes the dialog at once, without waiting for the
        // response.
        view.findViewById(R.id.tvConfrim).setOnClickListener(v -> {
            getCash();
            dialog.dismiss();
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * 打开提现成功弹窗
     */
    private void openSuccessDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = View.inflate(this, R.layout.dialog_cash_success, null);
        dialog.setView(view);
        dialog.show();

        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * Binds each income row: avatar with a default placeholder, registration time formatted as
     * yyyy-MM-dd HH:mm, amount with a leading plus sign, and name.
     */
    public class CashAdapter extends BaseAdapter<CashCenterBean.CashData> {

        public CashAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_cash_center;
        }

        @Override
        public void onBindItemHolder(ViewHolder holder, int position) {
            // Glide is given the application context here, not the activity.
            Glide.with(getApplicationContext()).load(mDataList.get(position).getHeadimg())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_default_head))
                    .into((ImageView) holder.getView(R.id.qivHead));
            ((TextView) holder.getView(R.id.tvTime)).setText(String.format("注册时间：%s",
                    DateUtil.getDateToString(mDataList.get(position).getCreate_time(), "yyyy-MM-dd HH:mm")));
            ((TextView) holder.getView(R.id.tvMoney)).setText("+" + mDataList.get(position).getMoney());
            ((TextView) holder.getView(R.id.tvName)).setText(mDataList.get(position).getName());
        }
    }
}
