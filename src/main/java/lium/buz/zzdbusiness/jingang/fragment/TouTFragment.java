/*
 * Shows a paged list of headline items from /find/headline, ten per page, for the aid and type
 * held in the fragment arguments. initView reads those arguments and wires the list and its
 * listeners. The list reloads from page 1 when the tab becomes visible, on pull-to-refresh, after
 * a successful like and on return from the detail screen. The inherited page field is the shared
 * cursor: load-more advances it before the request, and the error handler steps it back.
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
import lium.buz.zzdbusiness.jingang.activity.FindDetailActivity2;
import lium.buz.zzdbusiness.jingang.adapter.TouTAdapter;
import lium.buz.zzdbusiness.jingang.base.BaseLazyFragment;
import lium.buz.zzdbusiness.jingang.bean.TouTBean;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;

@SuppressLint("ValidFragment")
public class TouTFragment extends BaseLazyFragment {

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;

    @BindView(R.id.emptyView)
    View mEmptyView;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;

    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private TouTAdapter mAdapter;
    /**
     * Holds the rows of every page loaded so far, in load order. It is cleared only when a page-1
     * response arrives, and the click handlers index into it by position.
     */
    private List<TouTBean> dataList = new ArrayList<>();
    private String type;
    private String aid;

    public TouTFragment() {
    }

    /** The values are kept as arguments, which a fragment that the system restores reads back. */
    public TouTFragment(String aid, String type) {
        Bundle args = new Bundle();
        args.putString("aid", aid);
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // getArguments() must be non-null here, so the fragment has to be created through the
        // two-argument constructor or given these arguments in some other way.
        aid = getArguments().getString("aid");
        type = getArguments().getString("type");
        setAdapter();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Each time the tab becomes visible the cursor is reset, so rows added by earlier
        // load-more calls are replaced once the page-1 response arrives.
        if (isVisible) {
            page = 1;
            toutiaolist(aid, type, page, 10);
        }
    }

    public void setAdapter() {
        tvEmpty.setText("暂无新动态哦~");
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerView.setEmptyView(mEmptyView);
        // These are the three footer hints the list shows while loading, at the end of the data
        // and after a failure.
        lRecyclerView.setFooterViewHint("拼命加载中", "瞅啥瞅，到底啦~", "网络不给力，请刷新重试");
        mAdapter = new TouTAdapter(getActivity());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setOnRefreshListener(() -> {
            page = 1;
            toutiaolist(aid, type, page, 10);
        });
        lRecyclerView.setOnLoadMoreListener(() -> {
            // The page is advanced before the request is sent; a failed request steps it
            // back.
            page++;
            toutiaolist(aid, type, page, 10);
        });

        // A row tap opens the detail screen with request code 0, which onActivityResult answers.
        // The extras id and table_id carry the same item id, the first as a string.
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            check_position = position;
            String id = dataList.get(position).getId() + "";
            startActivityForResult(new Intent(getActivity(), FindDetailActivity2.class)
                    .putExtra("type", "1")
                    .putExtra("id", id)
                    .putExtra("title", "头条")
                    .putExtra("table", 1)
                    .putExtra("table_id", dataList.get(position).getId()), 0);
        });

        // Taps on child views inside a row arrive here and are told apart by view id. The like
        // area posts a like, and the comment area opens the same detail screen with scroll set.
        mAdapter.setOnItemClickListener((view, position) -> {
            switch (view.getId()) {
                case R.id.linItemFindZan:
                    toutdianzan(String.valueOf(mAdapter.getDataList().get(position).getId()));
                    break;
                case R.id.linItemFindComment:
                    String id = dataList.get(position).getId() + "";
                    startActivityForResult(new Intent(getActivity(), FindDetailActivity2.class)
                            .putExtra("type", "1")
                            .putExtra("id", id)
                            .putExtra("title", "头条")
                            .putExtra("table", 1)
                            .putExtra("scroll", true)
                            .putExtra("table_id", dataList.get(position).getId()), 0);
                    break;
            }
        });
    }


    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 0 is used by both detail launches, so coming back from either one
            // reloads the list from page 1.
            case 0:
                page = 1;
                toutiaolist(aid, type, page, 10);
                break;
        }
    }

    int check_position;

    /**
     * The page parameter shadows the field. Inside the callbacks, page means the page this request
     * asked for, not the current cursor.
     */
    public void toutiaolist(String aid, String type, int page, int pagesize) {
        HashMap<String, String> map = new HashMap<>();
        map.put("aid", aid);
        map.put("type", type);
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pagesize));
        map.put("user", "2");
        postDataUser("/find/headline", map, new DialogCallback<ResponseBean<ArrayList<TouTBean>>>(getBaseActivity()) {

            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<TouTBean>>> response) {
                // Ends the refresh or load-more indicator whatever code the server returned.
                lRecyclerView.refreshComplete(10);
                if (response.body().code == 100) {
                    // A page-1 response replaces the rows and turns load-more back on, while later
                    // pages append. A code other than 100 leaves the list untouched.
                    if (page == 1) {
                        dataList.clear();
                        lRecyclerView.setNoMore(false);
                    }
                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);
                    // A short page marks the end. With a page size of 10, a response of 7 rows
                    // sets no-more, but exactly 10 rows keeps load-more on.
                    if (response.body().data.size() < 10) {
                        lRecyclerView.setNoMore(true);
                    }
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<TouTBean>>> response) {
                super.onError(response);
                lRecyclerView.refreshComplete(10);
                // Example: the cursor is 1, load-more sets it to 2, and the page-2 request fails.
                // The field still equals 2, so it drops back to 1 and the next load-more asks for
                // page 2 again. If a refresh has already reset the field to 1, it is left alone,
                // and a failed page-1 request never moves it.
                if (page > 1 && TouTFragment.this.page == page) {
                    TouTFragment.this.page--;
                }
            }
        });
    }

    /**
     * Sends a like for one item id and shows the response message whatever its code.
     */
    private void toutdianzan(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("user", "2");
        postDataUser("/find/dheadline", map, new DialogCallback<ResponseBean>(getBaseActivity()) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {
                    // After a like succeeds, the list is fetched again from page 1 so the count
                    // shown is updated; this replaces the list.
                    page = 1;
                    toutiaolist(aid, type, page, 10);
                }
                showMessage(response.body().msg);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_lrecyclerview;
    }


}
