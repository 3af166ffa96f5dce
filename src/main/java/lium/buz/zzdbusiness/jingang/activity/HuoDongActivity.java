/*
 * Shows the activity list in a pull-to-refresh LRecyclerView, loaded from /order/activity with
 * type 2. Tapping a row opens HuodongDetailActivity with that item's id. The adapter's own item
 * callback instead claims the offer through /driver/get_discount and, on success, reloads the
 * whole list. Every load replaces dataList and hands it back to the adapter.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.adapter.HuoDongAdapter;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.bean.HuodongData;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;

/**
 * 活动
 */

public class HuoDongActivity extends BaseActivity {
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    @BindView(R.id.emptyView)
    View mEmptyView;
    /**
     * Holds the last loaded list. Each successful load clears and refills it rather than
     * appending.
     */
    private List<HuodongData> dataList = new ArrayList<>();
    private HuoDongAdapter mAdapter;

    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }


    @Override
    public void initView() {
        setIvBack();
        setTvTitle("活动");
        setAdapter();
    }

    @Override
    public void initData() {
        postActivityList();
    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setEmptyView(mEmptyView);
        mAdapter = new HuoDongAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // Pull-to-refresh repeats the full load.
        lRecyclerView.setOnRefreshListener(() -> {
            postActivityList();
        });
        // Row clicks come from the wrapping LRecyclerViewAdapter and open the detail screen. The
        // id is passed as a string because the detail screen reads it with getStringExtra.
        lRecyclerViewAdapter.setOnItemClickListener((view, i) -> {
            startActivity(new Intent(HuoDongActivity.this, HuodongDetailActivity.class)
            .putExtra("id",String.valueOf(mAdapter.getDataList().get(i).getId())));
        });
        // A separate callback raised by HuoDongAdapter itself; it claims the item's offer instead
        // of opening the details.
        mAdapter.setOnItemClickListener((view, i) -> {
            getDiscount(String.valueOf(mAdapter.getDataList().get(i).getId()));
        });
    }

    public void postActivityList() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        postDataUser("/order/activity", params, new DialogCallback<ResponseBean<ArrayList<HuodongData>>>(HuoDongActivity.this) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<HuodongData>>> response) {
                // refreshComplete runs before the code check, so the refresh indicator stops even
                // when the server reports failure.
                lRecyclerView.refreshComplete(10);
                if (response.body().code == 100) {
                    dataList.clear();
                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);
                    // Fewer than 10 items marks the list as complete. For example, 7 items turns
                    // off further loading, while exactly 10 leaves it on.
                    if (response.body().data.size() < 10) {
                        lRecyclerView.setNoMore(true);
                    }
                }
            }

            // Network errors also end the refresh indicator, so the list is not left spinning.
            @Override
            public void onError(Response<ResponseBean<ArrayList<HuodongData>>> response) {
                super.onError(response);
                lRecyclerView.refreshComplete(10);
            }
        });
    }
    private void getDiscount(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("activity_id", id);
        postData("/driver/get_discount", params, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if(response.body().code==100){
                    // A successful claim reloads the list so the item's claimed state is
                    // refreshed. The server message is shown whether or not the claim succeeded.
                    postActivityList();
                }
                showMessage(response.body().msg);
            }
        });
    }

}
