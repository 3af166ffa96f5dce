/*
 * Lists the driver's coupons from /driver/myBonus inside WalletActivity, with no paging. Becoming
 * visible or a pull-to-refresh reloads the whole list, and becoming visible also points the host's
 * right title button at coupon management. A tap inside a row toggles that coupon's show flag,
 * while a tap on the row itself opens the detail screen for its discount_id.
 */
package lium.buz.zzdbusiness.jingang.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.activity.CouponManageActivity;
import lium.buz.zzdbusiness.jingang.activity.HuodongDetailActivity;
import lium.buz.zzdbusiness.jingang.activity.WalletActivity;
import lium.buz.zzdbusiness.jingang.adapter.CouponAdapter;
import lium.buz.zzdbusiness.jingang.base.BaseLazyFragment;
import lium.buz.zzdbusiness.jingang.bean.CouponData;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;

@SuppressLint("ValidFragment")
public class WalletYhqFragment extends BaseLazyFragment {

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;

    @BindView(R.id.emptyView)
    View mEmptyView;

    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private CouponAdapter mAdapter;
    private List<CouponData> dataList = new ArrayList<>();
    /**
     * Set by the constructor, or cast from the attached activity on the first visibility if still
     * null.
     */
    private WalletActivity activity;

    public WalletYhqFragment() {
    }

    public WalletYhqFragment(WalletActivity activity) {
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
            activity.getTvRight().setText("管理");
            activity.getTvRight().setOnClickListener(v -> activity.goToActivity(CouponManageActivity.class));
            getMyCoupon();
        }
    }

    @Override
    public void initData() {

    }

    private void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerView.setEmptyView(mEmptyView);
        mAdapter = new CouponAdapter(getActivity());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // Uses the same request as the visibility handler, so both replace dataList.
        lRecyclerView.setOnRefreshListener(this::getMyCoupon);

        // Flips the show flag of the tapped coupon, then hands the list back to the adapter so the
        // row is drawn in its new state. The flag lives only in memory, because a reload replaces
        // the objects with new ones from the response.
        mAdapter.setOnItemClickListener((view, position) -> {
            if (dataList.get(position).isShow()) {
                dataList.get(position).setShow(false);
            } else {
                dataList.get(position).setShow(true);
            }
            mAdapter.setDataList(dataList);
        });

        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            // discount_id is sent as a string extra named id.
            startActivity(new Intent(getActivity(), HuodongDetailActivity.class).putExtra("id", String.valueOf(mAdapter.getDataList().get(position).getDiscount_id())));
        });


    }

    public void getMyCoupon() {
        HashMap<String, String> map = new HashMap<>();
        // No parameters are sent, and the empty map still goes through postData.
        postData("/driver/myBonus", map, new DialogCallback<ResponseBean<ArrayList<CouponData>>>(getBaseActivity()) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<CouponData>>> response) {
                lRecyclerView.refreshComplete(10);
                // A code other than 100 keeps the current coupons, and the refresh indicator has
                // already stopped either way.
                if (response.body().code == 100) {
                    dataList.clear();
                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<CouponData>>> response) {
                super.onError(response);
                lRecyclerView.refreshComplete(10);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_lrecyclerview;
    }
}
