/*
 * Lists orders of one integer type, ten to a page, from the /porder/get_order_list endpoint.
 * initView reads the type from the arguments, sets the empty-state text and builds the list.
 * Becoming visible or pulling to refresh reloads page 1, and load-more asks for the next page.
 * getOrderList's callback replaces or extends dataList and stops paging on a short page. Tapping a
 * row opens ChatPtActivity with that order's status and id.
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
import lium.buz.zzdbusiness.jingang.adapter.OrderPtAdapter;
import lium.buz.zzdbusiness.jingang.base.BaseLazyFragment;
import lium.buz.zzdbusiness.jingang.bean.OrderData;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.chat.ChatPtActivity;

@SuppressLint("ValidFragment")
public class OrderPtFragment extends BaseLazyFragment {

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEmptyView;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    private OrderPtAdapter mAdapter;
    private int type;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Holds the rows from every page loaded since the last page-1 reply, and is handed to the
     * adapter after each reply.
     */
    private List<OrderData> dataList = new ArrayList<>();

    public OrderPtFragment() {
    }

    /** The type is kept as an argument, which a fragment that the system restores reads back. */
    public OrderPtFragment(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_lrecyclerview;
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // initView must run before any request, because every getOrderList call is passed this
        // type.
        type = getArguments().getInt("type");
        tvEmpty.setText("没单没数据，赶紧接单去~");
        setAdapter();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            page = 1;
            // A short page may have switched load-more off earlier, so becoming visible turns it
            // back on before page 1 is reloaded.
            lRecyclerView.setNoMore(false);
            getOrderList(type, page);
        }
    }

    private void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerView.setEmptyView(mEmptyView);
        mAdapter = new OrderPtAdapter(getActivity());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            // The tapped row's status and id are read from the adapter's current data at that
            // position.
            startActivity(new Intent(getActivity(), ChatPtActivity.class).putExtra("status", mAdapter.getDataList().get(position).getStatus()).putExtra("order_id", mAdapter.getDataList().get(position).getOrder_id()));
        });
        lRecyclerView.setOnRefreshListener(() -> {
            page = 1;
            getOrderList(type, page);
        });

        lRecyclerView.setOnLoadMoreListener(() -> {
            // This increments the inherited page counter, which the refresh and visibility paths
            // reset to 1.
            page++;
            getOrderList(type, page);
        });
    }

    public void getOrderList(int type, int page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("page", String.valueOf(page));
        // The page size is fixed at 10, matching the refreshComplete(10) call and the short-page
        // check in the callback.
        map.put("pagesize", String.valueOf(10));
        postDataUser("/porder/get_order_list", map, new DialogCallback<ResponseBean<ArrayList<OrderData>>>(getBaseActivity()) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<OrderData>>> response) {
                // The refresh or load-more indicator is stopped before the reply code is checked.
                lRecyclerView.refreshComplete(10);
                if (response.body().code == 100) {
                    // page here is the parameter. A page-1 reply replaces the rows and later pages
                    // add to them; for example, replies of 10, 10 and 4 rows give 24 rows and end
                    // paging.
                    if (page == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);
                    if (response.body().data.size() < 10)
                        lRecyclerView.setNoMore(true);

                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<OrderData>>> response) {
                super.onError(response);
                // The loading indicator is ended after a failure too.
                lRecyclerView.refreshComplete(10);
            }
        });
    }
}
