/*
 * Shows a paged list of orders from a URL and type given at creation, always using adapter mode 0
 * and sending the token with each request. initView reads url and type back from the arguments and
 * builds the list. Becoming visible or pulling to refresh reloads page 1, and load-more fetches
 * the next page. postOrderList's callback replaces or extends dataList and stops paging once a
 * page returns fewer than ten rows. Tapping a row opens ChatActivity for that order.
 */
package lium.buz.zzdbusiness.jingang.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import lium.buz.zzdbusiness.bean.OrderListResultBean;
import lium.buz.zzdbusiness.jingang.adapter.OrderAdapter;
import lium.buz.zzdbusiness.jingang.base.BaseLazyFragment;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.chat.ChatActivity;

@SuppressLint("ValidFragment")
public class OrderTotalListFragment extends BaseLazyFragment {
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEmptyView;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    private String type;
    private OrderAdapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Holds every row loaded since the last page-1 reply. The item click reads the order id from
     * it by position.
     */
    private List<OrderListResultBean> dataList = new ArrayList<>();
    private String url;


    public OrderTotalListFragment() {
    }

    /** The values are kept as arguments, which a fragment that the system restores reads back. */
    public OrderTotalListFragment(String url, String type) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        url = getArguments().getString("url");
        type = getArguments().getString("type");
        tvEmpty.setText("没单没数据，赶紧接单去~");
        setAdapter();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            page = 1;
            // Load-more is turned back on here, since a short page may have turned it off on an
            // earlier visit.
            lRecyclerView.setNoMore(false);
            postOrderList(url, type, page, 10);
        }
    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerView.setFooterViewHint("拼命加载中", "已加载全部", "网络不给力，请刷新重试");
        lRecyclerView.setEmptyView(mEmptyView);
        // The mode is fixed at 0 here, whereas OrderListFragment derives it from type1.
        mAdapter = new OrderAdapter(getActivity(), 0);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setOnRefreshListener(() -> {
            page = 1;
            postOrderList(url, type, page, 10);
        });
        lRecyclerView.setOnLoadMoreListener(() -> {
            // This advances the inherited page counter, which refresh and visibility reset to 1.
            page++;
            postOrderList(url, type, page,10);
        });

        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            startActivity(new Intent(getActivity(),ChatActivity.class).putExtra("order_id",dataList.get(position).getOrder_id()).putExtra("fride_id",""));
        });
    }

    public void postOrderList(String url, String type, int page,int pageSize) {
        HashMap<String, String> map = new HashMap<>();
        // The token from the base class is sent alongside type, page and pagesize on every
        // request.
        map.put("token", getToken());
        map.put("type", type);
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        postData(url, map, new DialogCallback<ResponseBean<ArrayList<OrderListResultBean>>>(getBaseActivity()) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<OrderListResultBean>>> response) {
                // The loading indicator is ended before the reply code is checked, so it stops
                // even when the code is not 100.
                lRecyclerView.refreshComplete(10);
                if (response.body().code == 100) {
                    // page is the request's own parameter, so a page-1 reply replaces the rows and
                    // later pages are appended.
                    if (page == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);
                    // Fewer than 10 rows, for example 3, means no further page, so load-more is
                    // switched off.
                    if (response.body().data.size() < 10)
                        lRecyclerView.setNoMore(true);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<OrderListResultBean>>> response) {
                super.onError(response);
                // The indicator is also stopped after a failed request.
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
