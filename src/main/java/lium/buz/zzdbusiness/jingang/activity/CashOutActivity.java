/*
 * Shows the withdrawable balance and a paged history of withdrawal records from
 * /driver/with_ecord, and lets the user withdraw to WeChat or Alipay. initView sets up the list,
 * its refresh and load-more listeners, and a throttled click stream on tvCashAll, and initData
 * loads page 1. Each list response updates mType, mMoney and the balance text, which the withdraw
 * button then reads: below 1 it toasts, with mType 1 it opens SelectCashMethodDialog, and
 * otherwise it toasts a limit message. The chosen method is checked against the driver's account
 * bindings before posting, and a successful withdrawal shows a success dialog and reloads page 1.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.jakewharton.rxbinding2.view.RxView;
import com.ralrarel.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.bean.CashCenterBean;
import lium.buz.zzdbusiness.dialog.SelectCashMethodDialog;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.base.BaseAdapter;
import lium.buz.zzdbusiness.jingang.base.ViewHolder;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.callbck.SimpleResponse;
import lium.buz.zzdbusiness.utils.DateUtil;
import lium.buz.zzdbusiness.utils.IAlertDialog;

/**
 * 收益提现
 */
public class CashOutActivity extends BaseActivity {

    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEmptyView;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;

    /**
     * Rows shown by mAdapter; replaced on page-1 responses and extended on later ones.
     */
    private List<CashCenterBean.CashData> dataList = new ArrayList<>();

    private CashAdapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    /**
     * Withdraw flag from the last list response; only 1 opens the method chooser.
     */
    private int mType = 0;
    /**
     * Starts as "0.00" so the button can parse a number before any response arrives, which gives
     * the below-1 toast.
     */
    private String mMoney = "0.00";

    @Override
    public int setCotentLayout() {
        return R.layout.activity_cash_out;
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView() {
        setIvBack();
        setTvTitle("收益提现");

        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setEmptyView(mEmptyView);
        mAdapter = new CashAdapter(this);
        mAdapter.setDataList(dataList);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // Refresh returns to page 1, which makes the response handler clear dataList.
        lRecyclerView.setOnRefreshListener(() -> {
            page = 1;
            getCashList();
        });
        // Load-more sends the page value already advanced by the last full page.
        lRecyclerView.setOnLoadMoreListener(this::getCashList);
        // throttleFirst passes the first tap and drops further taps for the next 2 seconds, so a
        // double tap opens one chooser.
        RxView.clicks(findViewById(R.id.tvCashAll))
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(obj -> {
                    // Parses the balance string; e.g. "0.80" is under 1 and stops here, while
                    // "25.00" goes on to the mType check.
                    if (Float.valueOf(mMoney) < 1) {
                        ToastUtils.showToast("当前金额小于1元,不可提现");
                    } else {
                        if (mType == 1) {
                            // Looks for an earlier chooser under the same tag before a new one is
                            // shown.
                            Fragment prev = getFragmentManager().findFragmentByTag("SelectCashMethodDialog");
                            if (prev != null) {
                                getFragmentManager().beginTransaction().remove(prev);
                            }
                            // The callback receives the chosen method; WeChat and Alipay each need
                            // the matching account binding from getDriverInfo before a request is
                            // sent.
                            SelectCashMethodDialog.newInstance(type -> {
                                if (type == SelectCashMethodDialog.TYPE.WECHAT) {
                                    //微信
                                    if (getDriverInfo().getData().isBingdingWechat()) {
                                        getCashWechat();
                                    }else {
                                        // Unbound account: a prompt whose positive button opens
                                        // AccountBangdingActivity, while the negative button just
                                        // closes it.
                                        IAlertDialog iAlertDialog=new IAlertDialog(CashOutActivity.this,IAlertDialog.LayoutStyle.DEFAULT,Gravity.CENTER);
                                        iAlertDialog.setTitle("提示");
                                        iAlertDialog.setMsg("您暂未绑定微信账户，请前往绑定后在进行提现吧～");
                                        iAlertDialog.setPositiveMsg("去绑定");
                                        iAlertDialog.setNegativeMsg("取消");
                                        iAlertDialog.setPositiveOnClickListener((dialog, which) -> {
                                            goToActivity(AccountBangdingActivity.class);

                                        });
                                        iAlertDialog.show();
                                    }
                                } else if (type == SelectCashMethodDialog.TYPE.ALIPAY) {
                                    //支付宝
                                    if (getDriverInfo().getData().isBingdingAlipay()) {
                                        getCashAlipay();
                                    }else {
                                        IAlertDialog iAlertDialog=new IAlertDialog(CashOutActivity.this,IAlertDialog.LayoutStyle.DEFAULT,Gravity.CENTER);
                                        iAlertDialog.setTitle("提示");
                                        iAlertDialog.setMsg("您暂未绑定支付宝账户，请前往绑定后在进行提现吧～");
                                        iAlertDialog.setPositiveMsg("去绑定");
                                        iAlertDialog.setNegativeMsg("取消");
                                        iAlertDialog.setPositiveOnClickListener((dialog, which) -> {
                                            goToActivity(AccountBangdingActivity.class);

                                        });
                                        iAlertDialog.show();
                                    }
                                } else {
                                    // Reached when the callback type is neither WeChat nor Alipay.
                                    ToastUtils.showToast("请选择提现方式");
                                }
                            }).show(getFragmentManager(), "SelectCashMethodDialog");
                        } else {
                            // A balance of at least 1 with mType other than 1 only shows this
                            // message.
                            ToastUtils.showToast("一天只可以提现10次哦！");
                        }
                    }
                });
    }

    @Override
    public void initData() {
        page = 1;
        getCashList();
    }

    /**
     * 获取提现列表
     */
    private void getCashList() {
        // Fetches one page of 10 withdrawal records for the current page; type and balance are
        // refreshed from every successful page.
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(10));

        postData("/driver/with_ecord", map, new DialogCallback<ResponseBean<CashCenterBean>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<CashCenterBean>> response) {
                // Stops the refresh or load-more indicator before the code check, so it also ends
                // on server errors.
                lRecyclerView.refreshComplete(10);
                if (response.body().code == 100) {
                    mType = response.body().data.getType();
                    mMoney = response.body().data.getMoney();
                    tvMoney.setText(mMoney);

                    // First page: discard old rows and allow loading more again.
                    if (page == 1) {
                        lRecyclerView.setLoadMoreEnabled(true);
                        dataList.clear();
                    }

                    List<CashCenterBean.CashData> list = response.body().data.getList();
                    // A null list stops paging and returns without touching the adapter.
                    if (list == null) {
                        lRecyclerView.setLoadMoreEnabled(false);
                        lRecyclerView.setNoMore(true);
                        return;
                    }
                    // Fewer than 10 rows marks the end; exactly 10 moves page on, e.g. from 2 to
                    // 3, for the next load-more.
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
                    // Non-100 codes toast the server message and keep the current rows.
                    ToastUtils.showToast(response.body().msg);
                }
            }

            @Override
            public void onError(Response<ResponseBean<CashCenterBean>> response) {
                super.onError(response);
                // Network failure also ends the indicator so the user can retry by pulling.
                lRecyclerView.refreshComplete(10);
            }
        });
    }

    /**
     * 微信提现
     */
    private void getCashWechat() {
        // Posts a WeChat withdrawal with no parameters; on code 100 it shows the success dialog
        // and reloads from page 1 for the new balance. The server message is toasted on every
        // successful response.
        Map<String, String> map = new HashMap<>();
        postData("/driver/application_ecord", map, new DialogCallback<SimpleResponse>(this) {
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
     * 支付宝提现
     */
    private void getCashAlipay() {
        // Same flow as getCashWechat, but posts to the Alipay withdrawal endpoint.
        Map<String, String> map = new HashMap<>();
        postData("/driver/application_ecord_alipay", map, new DialogCallback<SimpleResponse>(this) {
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
     * 打开微信提现弹窗
     */
    private void openCashDialog() {
        // Confirmation dialog that starts a WeChat withdrawal; the transparent window background
        // lets the layout draw its own frame.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = View.inflate(this, R.layout.dialog_cash_wechat, null);
        dialog.setView(view);
        dialog.show();

        // Sends the request and closes the dialog without waiting for the result.
        view.findViewById(R.id.tvConfrim).setOnClickListener(v -> {
            getCashWechat();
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
        // Shows the withdrawal success layout, which its close icon dismisses.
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
     * Binds one withdrawal record: method label, signed amount, status, and time formatted as
     * yyyy-MM-dd HH:mm.
     */
    public class CashAdapter extends BaseAdapter<CashCenterBean.CashData> {

        public CashAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_cash_out;
        }

        @Override
        public void onBindItemHolder(ViewHolder holder, int position) {
            // pay_type 1 is labelled as a WeChat withdrawal and every other value as Alipay.
            CashCenterBean.CashData message = mDataList.get(position);

            ((TextView) holder.getView(R.id.tvContent)).setText(mDataList.get(position).getPay_type() == 1 ? "微信收益提现" : "支付宝收益提现");

            TextView tvMoney = ((TextView) holder.getView(R.id.tvMoney));
            TextView tvStatus = ((TextView) holder.getView(R.id.tvState));

            // Record type sets sign and colors: 1 (arrived) and 2 (under review) prefix the amount
            // with "-￥" in color_89b929, with status in color_89b929 or color_ffad00, and 3
            // (rejected) drops the minus and uses color_ff6565 for both. Values other than 1 to 3
            // set neither view.
            switch (message.getType()) {
                case 1://到账
                    tvMoney.setText("-￥" + mDataList.get(position).getMoney());
                    tvMoney.setTextColor(getResources().getColor(R.color.color_89b929));
                    tvStatus.setText("已到账");
                    tvStatus.setTextColor(getResources().getColor(R.color.color_89b929));
                    break;
                case 2://审核中
                    tvMoney.setText("-￥" + mDataList.get(position).getMoney());
                    tvMoney.setTextColor(getResources().getColor(R.color.color_89b929));
                    tvStatus.setText("审核中");
                    tvStatus.setTextColor(getResources().getColor(R.color.color_ffad00));
                    break;
                case 3://驳回
                    tvMoney.setText("￥" + mDataList.get(position).getMoney());
                    tvMoney.setTextColor(getResources().getColor(R.color.color_ff6565));
                    tvStatus.setText("已驳回");
                    tvStatus.setTextColor(getResources().getColor(R.color.color_ff6565));
                    break;
            }

            ((TextView) holder.getView(R.id.tvTime)).setText(String.format("提现时间：%s",
                    DateUtil.getDateToString(mDataList.get(position).getCreate_time(), "yyyy-MM-dd HH:mm")));
        }
    }
}
