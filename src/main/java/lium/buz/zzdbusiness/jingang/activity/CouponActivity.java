/*
 * Shows the driver's coupon list, which it fetches from "/driver/myBonus" on every resume and on
 * pull-to-refresh. The fetch callback, the two click handlers and the adapter all work on the
 * single dataList, which is cleared and refilled in place rather than replaced. One item listener
 * flips a coupon's show flag and redraws. A row tap opens the activity detail screen with that
 * coupon's discount id. The "管理" title button opens the manage screen, where coupons can be
 * deleted.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.adapter.CouponAdapter;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.bean.CouponData;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;

public class CouponActivity extends BaseActivity {

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEmptyView;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;

    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private CouponAdapter mAdapter;

    private List<CouponData> dataList = new ArrayList<>();

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("优惠券");
        getTvRight().setText("管理");
        // No result is awaited; the list is brought up to date by the onResume fetch when the user
        // comes back.
        getTvRight().setOnClickListener(view -> goToActivity(CouponManageActivity.class));
        setAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in the empty initData means the list reloads after every
        // return to this screen, including from the manage screen.
        getMyCoupon();
    }

    @Override
    public void initData() {

    }

    //设置适配器
    private void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // LRecyclerView shows this view in place of the list when the adapter has no items.
        lRecyclerView.setEmptyView(mEmptyView);
        mAdapter = new CouponAdapter(this);
        // The LRecyclerViewAdapter wraps CouponAdapter, and the wrapper is what LRecyclerView is
        // given; data still goes into CouponAdapter through setDataList.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // Pull-to-refresh reruns the same request that onResume makes.
        lRecyclerView.setOnRefreshListener(this::getMyCoupon);
        // The tapped coupon's show flag is inverted, and the whole list is handed back so the
        // adapter redraws with the new state.
        mAdapter.setOnItemClickListener((view, i) -> {
            if (dataList.get(i).isShow()) {
                dataList.get(i).setShow(false);
            } else {
                dataList.get(i).setShow(true);
            }
            mAdapter.setDataList(dataList);
        });
        // The detail screen receives the coupon's discount id as a String extra named "id", read
        // from the adapter's own list at the tapped position.
        lRecyclerViewAdapter.setOnItemClickListener(((view, i) -> {
            startActivity(new Intent(CouponActivity.this, HuodongDetailActivity.class)
                    .putExtra("id", String.valueOf(mAdapter.getDataList()
                            .get(i).getDiscount_id()))
            );
        }));

    }

    //我的优惠券
    private void getMyCoupon() {
        HashMap children = new HashMap();
        children.put("", "");
        postData("/driver/myBonus", children, new DialogCallback<ResponseBean<ArrayList<CouponData>>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<CouponData>>> response) {
                // The refresh indicator is stopped before the code check, so it ends even when the
                // server reports failure.
                lRecyclerView.refreshComplete(10);
                // Only code 100 replaces the list; any other code leaves the previous coupons on
                // screen.
                if (response.body().code == 100) {
                    // The list is cleared and refilled in place, so the click handlers that index
                    // dataList see the new items.
                    dataList.clear();
                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<CouponData>>> response) {
                // Stops the refresh indicator on a failed request as well, so it does not keep
                // spinning.
                super.onError(response);
                lRecyclerView.refreshComplete(10);
            }
        });
    }

    @Override
    public int setCotentLayout() {
        // The layout must contain lRecyclerView, emptyView and tvEmpty, which the view binding
        // requires.
        return R.layout.layout_lrecyclerview;
    }

}
