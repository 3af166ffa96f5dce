/*
 * Shows one unpaged ranking list from /driver/rank_list for the driver's type. getRankList runs
 * once from initData and again on every pull-to-refresh, and each time it replaces the adapter's
 * whole list. Loading more is switched off, and the empty view, with its own text, appears while
 * the list has no rows.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.adapter.RankAdapter;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.bean.RankData;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;

/**
 * 排行榜: today's ranking of the drivers of the driver's own type, best first; the driver's own row
 * is marked by is_user. The list comes whole, so it only refreshes.
 */
public class RankActivity extends BaseActivity {

    private LRecyclerView lRecyclerView;
    private RankAdapter mAdapter;

    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("排行榜");
        lRecyclerView = findViewById(R.id.lRecyclerView);
        View mEmptyView = findViewById(R.id.emptyView);
        ((TextView) findViewById(R.id.tvEmpty)).setText("暂无排行");
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setEmptyView(mEmptyView);
        // getType reads the driver info stored in App, so that info must be loaded before this
        // screen opens.
        mAdapter = new RankAdapter(this, getType());
        lRecyclerView.setAdapter(new LRecyclerViewAdapter(mAdapter));
        lRecyclerView.setLoadMoreEnabled(false);
        lRecyclerView.setOnRefreshListener(this::getRankList);
    }

    @Override
    public void initData() {
        getRankList();
    }

    private void getRankList() {
        Map<String, String> params = new HashMap<>();
        // The type goes out as its decimal text; for example, type 2 is sent as "2".
        params.put("type", String.valueOf(getType()));
        postData("/driver/rank_list", params, new DialogCallback<ResponseBean<ArrayList<RankData.RankListBean>>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<RankData.RankListBean>>> response) {
                // refreshComplete runs on both the success path and the error path, so the pull
                // spinner never stays on.
                lRecyclerView.refreshComplete(10);
                // This screen treats code 100 as success. Any other code shows the server's msg
                // and keeps the previous list.
                if (response.body().code == 100) {
                    mAdapter.setDataList(response.body().data);
                } else {
                    showMessage(response.body().msg);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<RankData.RankListBean>>> response) {
                // Calling super keeps DialogCallback's own error handling, and the spinner is
                // stopped after it.
                super.onError(response);
                lRecyclerView.refreshComplete(10);
            }
        });
    }
}
