/*
 * Shows a paged list of orders fetched from a URL chosen when the fragment is created. initView
 * reads url, type and type1 back from the arguments and builds the list. Page 1 is requested each
 * time the fragment becomes visible and on pull-to-refresh, while load-more asks for the next
 * page. postOrderList posts the query; its callback clears the rows on page 1, appends the new
 * ones, and stops paging once a page brings fewer than ten. Tapping a row opens ChatActivity for
 * that order.
 */
package lium.buz.zzdbusiness.jingang.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import lium.buz.zzdbusiness.bean.OrderListResultBean;
import lium.buz.zzdbusiness.jingang.adapter.OrderAdapter;
import lium.buz.zzdbusiness.jingang.base.BaseLazyFragment;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.chat.ChatActivity;

@SuppressLint("ValidFragment")
public class OrderListFragment extends BaseLazyFragment {
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEmptyView;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    /**
     * type is sent as the request's type. type1 picks the adapter mode and, for types "4" and "5",
     * adds an extra filter key.
     */
    private String type;
    private OrderAdapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Holds every row loaded since the last page-1 reply. Item clicks index into it by position.
     */
    private List<OrderListResultBean> dataList = new ArrayList<>();
    private String url;

    private String type1;



    public OrderListFragment() {
    }

    /** The values are kept as arguments too, which a fragment that the system restores reads back. */
    public OrderListFragment(String url, String type, String type1) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("type", type);
        args.putString("type1", type1);
        setArguments(args);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        url = getArguments().getString("url");
        type = getArguments().getString("type");
        type1 = getArguments().getString("type1");
        tvEmpty.setText("暂时没有订单呢，逛逛线圈吧~");
        setAdapter();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Becoming visible resets page and turns load-more back on, so returning to the fragment
        // reloads the list from the start.
        if (isVisible) {
            page = 1;
            lRecyclerView.setNoMore(false);
            postOrderList(url, type, page, 10);
        }
    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerView.setFooterViewHint("拼命加载中", "已加载全部", "网络不给力，请刷新重试");
        lRecyclerView.setEmptyView(mEmptyView);
        // An empty type1 gives mode 0; otherwise type1 is parsed as a number, so "2" gives mode 2.
        mAdapter = new OrderAdapter(getActivity(), type1.isEmpty() ? 0 : Integer.parseInt(type1));
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setOnRefreshListener(() -> {
            page = 1;
            postOrderList(url, type, page, 10);
        });
        lRecyclerView.setOnLoadMoreListener(() -> {
            // page is the counter inherited from the base class and shared with the refresh and
            // visibility paths, both of which reset it to 1.
            page++;
            postOrderList(url, type, page, 10);
        });

        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("order_id", dataList.get(position).getOrder_id()).putExtra("fride_id", ""));
        });
    }

    public void postOrderList(String url, String type, int page, int pageSize) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        // Type "4" sends type1 as errand_type, and type "5" sends it as shop_type. Any other type
        // sends neither key.
        if (TextUtils.equals(type,"4")){
            map.put("errand_type", type1);
        }

        if (TextUtils.equals(type,"5")){
            map.put("shop_type", type1);
        }
        postData(url, map, new DialogCallback<ResponseBean<ArrayList<OrderListResultBean>>>(getBaseActivity()) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<OrderListResultBean>>> response) {
                // This ends the refresh or load-more indicator whatever code the reply carries,
                // before the code is checked.
                lRecyclerView.refreshComplete(10);
                if (response.body().code == 100) {
                    // page is the request's own parameter, so a page-1 reply replaces the rows and
                    // any later page extends them.
                    if (page == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);
                    // A short page marks the end: for example, 7 rows out of 10 stops load-more
                    // until the next reset.
                    if (response.body().data.size() < 10)
                        lRecyclerView.setNoMore(true);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<OrderListResultBean>>> response) {
                super.onError(response);
                // The loading indicator is also ended after a failed request, so the list does not
                // stay stuck in its loading state.
                lRecyclerView.refreshComplete(10);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_lrecyclerview;
    }


    @Override
    public void initData() {}
}
