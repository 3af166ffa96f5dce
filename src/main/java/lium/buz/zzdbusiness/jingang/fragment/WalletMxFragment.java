/*
 * Shows the driver's earnings entries and two totals inside WalletActivity. initView builds the
 * list. Each time the tab becomes visible, it takes over the host's right title button to open
 * cash-out, fills today's and overall amounts from getDriverInfo(), and reloads the entries from
 * /driver/earningItem. Pull-to-refresh sends the same request, and each successful response
 * replaces dataList as a whole, with no paging.
 */
package lium.buz.zzdbusiness.jingang.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.activity.CashOutActivity;
import lium.buz.zzdbusiness.jingang.activity.WalletActivity;
import lium.buz.zzdbusiness.jingang.adapter.WalletMxAdapter;
import lium.buz.zzdbusiness.jingang.base.BaseLazyFragment;
import lium.buz.zzdbusiness.jingang.bean.WalletMxData;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.chat.ChatActivity;

/**
 * Wallet detail tab. It holds the host WalletActivity, passed to its constructor or taken from
 * the attached activity after a restore, and uses that activity's right-hand title button.
 */
@SuppressLint("ValidFragment")
public class WalletMxFragment extends BaseLazyFragment {

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;

    @BindView(R.id.tvWalletTodayPrice)
    TextView tvTodayPrice;

    @BindView(R.id.tvWalletPrice)
    TextView tvPrice;

    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private WalletMxAdapter mAdapter;
    private List<WalletMxData> dataList = new ArrayList<>();
    Unbinder unbinder;

    /**
     * Stays null after the empty constructor until the tab first becomes visible, when the
     * attached activity is cast into it. A host that is not a WalletActivity throws
     * ClassCastException there.
     */
    private WalletActivity activity;

    public WalletMxFragment() {
    }

    public WalletMxFragment(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setAdapter();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            if (activity == null) {
                activity = (WalletActivity) getActivity();
            }
            // The coupon tab sets its own text and click target on this same button when it
            // becomes visible. Each tab therefore resets the button on every visibility change
            // rather than once.
            activity.getTvRight().setText("收益提现");
            activity.getTvRight().setOnClickListener(v -> activity.goToActivity(CashOutActivity.class));
            // The totals are read when the tab is shown, and neither pull-to-refresh nor a new
            // entries response updates them.
            tvTodayPrice.setText(getDriverInfo().getData().getDay_price());
            tvPrice.setText(getDriverInfo().getData().getMoney());
            postEarningItem("1");
        }
    }

    @Override
    public void initData() {

    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new WalletMxAdapter(getActivity());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);

        // Tapping an entry opens the chat screen for that entry's order, with an empty fride_id.
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            startActivity(new Intent(getActivity(), ChatActivity.class)
                    .putExtra("order_id", mAdapter.getDataList().get(position).getOrder_id())
                    .putExtra("fride_id", ""));
        });
        lRecyclerView.setOnRefreshListener(() -> postEarningItem("1"));
    }


    /**
     * type is sent as given, and both callers pass "1".
     */
    public void postEarningItem(String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        postData("/driver/earningItem", map, new DialogCallback<ResponseBean<ArrayList<WalletMxData>>>(getBaseActivity()) {

            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<WalletMxData>>> response) {
                // The indicator stops before the code is checked, so it ends even on a rejected
                // request. A code other than 100 keeps the previous rows.
                lRecyclerView.refreshComplete(10);
                if (response.body().code == 100) {
                    dataList.clear();
                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<WalletMxData>>> response) {
                super.onError(response);
                lRecyclerView.refreshComplete(10);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_wallet_mx;
    }

}
