package lium.buz.zzdbusiness.jingang.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.adapter.FlashTalkAdapter;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.bean.FlashTalkData;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.chat.ChatActivity;

/**
 * 闪电对讲订单: the driver's flash-talk orders, 10 a page; a row opens the order's chat.
 */
public class FlashTalkActivity extends BaseActivity {

    private LRecyclerView lRecyclerView;
    private FlashTalkAdapter mAdapter;
    private List<FlashTalkData> dataList = new ArrayList<>();

    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("闪电对讲");
        lRecyclerView = findViewById(R.id.lRecyclerView);
        ((TextView) findViewById(R.id.tvEmpty)).setText("暂无订单");
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setEmptyView(findViewById(R.id.emptyView));
        mAdapter = new FlashTalkAdapter(this);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setOnRefreshListener(() -> {
            page = 1;
            getFlashTalkList(page, 10);
        });
        lRecyclerView.setOnLoadMoreListener(() -> {
            page++;
            getFlashTalkList(page, 10);
        });
        lRecyclerViewAdapter.setOnItemClickListener((view, position) ->
                startActivity(new Intent(this, ChatActivity.class).putExtra("order_id", dataList.get(position).getOrder_id()).putExtra("fride_id", "")));
    }

    @Override
    public void initData() {
        getFlashTalkList(page, 10);
    }

    private void getFlashTalkList(int page, int pagesize) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pagesize));
        postData("/order/get_flash_order_list", params, new DialogCallback<ResponseBean<ArrayList<FlashTalkData>>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<FlashTalkData>>> response) {
                lRecyclerView.refreshComplete(10);
                if (response.body().code == 100) {
                    // The first page replaces the list, a later page is appended.
                    if (page == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);
                    if (response.body().data.size() < 10) {
                        lRecyclerView.setNoMore(true);
                    }
                }
            }
        });
    }
}
