/*
 * Searches channels by name or number, ten per page, through /Intercom/search, and lists them with
 * a join button that opens ChannelDetailActivity. The term is captured from the keyboard's search
 * action into searchChannel. pageNumber holds the next page to request: a new search or pull-down
 * resets it to 1, while load-more reuses it. handleResult either replaces or appends results and
 * decides whether more pages remain. Until a search is sent, a link to the join-review list is
 * shown, with a red dot whose state comes from /Intercom/pending_red_rdot.
 */
package lium.buz.zzdbusiness.quicktalk;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrarel.utils.ToastUtils;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.bean.ChannelSearchListBean;
import lium.buz.zzdbusiness.bean.RedDotBean;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.JsonCallbackNoBindContext;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.view.DividerItemDecoration;

public class SearchChannelJoinActivity extends BaseActivity {

    @BindView(R.id.rlExamine)
    RelativeLayout rlExamine;
    @BindView(R.id.tvExamine)
    TextView tvExamine;
    @BindView(R.id.vRemind)
    View vRemind;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    public List<ChannelSearchListBean> mDataList = new ArrayList<>();
    private ChannelListAdapter mAdapter;
    /**
     * Page to send with the next request. It starts at 1 and is advanced in handleResult only
     * after a full page comes back.
     */
    private int pageNumber = 1;
    /**
     * Last submitted term, not the live text box. Pull-down and load-more query this value, so
     * typing without pressing search changes nothing.
     */
    private String searchChannel = "";

    @Override
    public void initView() {
        hideAppBar();
        // Sets the paint's underline flag, so the whole review label is drawn underlined.
        tvExamine.getPaint().setUnderlineText(true);
        etSearch.setHint("频道名称/频道号");

        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchChannel = etSearch.getText().toString();
                pageNumber = 1;
                searchChannel();
            }
            // Returning false leaves the IME's default handling of the action in place.
            return false;
        });

        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNumber = 1;
                searchChannel();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNumber is not touched here because handleResult already advanced it after
                // the previous full page.
                searchChannel();
            }
        });

        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new ChannelListAdapter(mDataList);
        recycler.setAdapter(mAdapter);
        recycler.addItemDecoration(new DividerItemDecoration(this));
        // Only tvJoin clicks reach this listener, because the adapter registers that child id.
        // Tapping elsewhere on a row does nothing.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int i = view.getId();
            if (i == R.id.tvJoin) {
                Intent intent = new Intent(SearchChannelJoinActivity.this, ChannelDetailActivity.class);
                intent.putExtra("channel_id", mDataList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // Only the red dot is loaded at start; the list stays empty until the first search.
        getRedDotStatus();
    }

    @Override
    public int setCotentLayout() {
        return R.layout.activity_channel_search;
    }

    private void updateRedDot(boolean show) {
        vRemind.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    private void getRedDotStatus() {
        // This callback has no error handling here, so a failed request leaves the dot unchanged.
        postData("/Intercom/pending_red_rdot", null, new JsonCallbackNoBindContext<ResponseBean<RedDotBean>>() {
            @Override
            public void onSuccess(Response<ResponseBean<RedDotBean>> response) {
                if (response.body().code == 100) {
                    updateRedDot(response.body().data.getType() == 1);
                } else {
                    ToastUtils.showToast(response.body().msg);
                }
            }
        });
    }

    @OnClick({R.id.ivBack, R.id.rlExamine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finishActivity();
                break;

            case R.id.rlExamine:
                goToActivity(ExamineJoinListActivity.class);
                // The dot is cleared locally; it is shown again only if getRedDotStatus runs
                // again.
                updateRedDot(false);
                break;

            default:
                break;
        }
    }

    public void searchChannel() {
        hideKeyboard();
        // An empty term sends no request, but both spinners are still stopped so a pull-down or
        // load-more started with no term does not hang.
        if (TextUtils.isEmpty(searchChannel)) {
            showMessage("搜索内容不能为空");
            refresh.finishRefresh();
            refresh.finishLoadMore();
            return;
        }
        // Once a non-empty search is sent, the review link is hidden, and nothing in this class
        // shows it again.
        rlExamine.setVisibility(View.GONE);
        HashMap<String, String> params = new HashMap<>();
        params.put("name", searchChannel);
        params.put("page", "" + pageNumber);
        // The page size of 10 must match the size check in handleResult, which uses 10 to decide
        // whether another page may exist.
        params.put("pagesize", "10");

        postData("/Intercom/search", params, new DialogCallback<ResponseBean<List<ChannelSearchListBean>>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<List<ChannelSearchListBean>>> response) {
                if (response.body().code == 100) {
                    handleResult(response.body().data);
                }
                refresh.finishRefresh();
                refresh.finishLoadMore();
                // The server message is shown on every successful HTTP response, whether or not
                // the code is 100.
                showMessage(response.body().msg);
            }

            @Override
            public void onError(Response<ResponseBean<List<ChannelSearchListBean>>> response) {
                // On network or parse errors the spinners are stopped here; otherwise they would
                // keep spinning.
                super.onError(response);
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }
        });
    }

    private void handleResult(List<ChannelSearchListBean> dataList) {
        // On page 1 the old rows are cleared first, so a new search replaces results instead of
        // adding to them.
        if (pageNumber == 1) {
            refresh.setEnableLoadMore(true);
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
        }
        // Null data leaves the list as it is (empty after page 1) and disables load-more.
        if (dataList == null) {
            refresh.setEnableLoadMore(false);
            return;
        }
        // Example: page 1 returns 10 rows, so pageNumber becomes 2 and load-more stays on. Page 2
        // then returns 4 rows, which are appended for 14 in total, and load-more is turned off.
        if (dataList.size() < 10) {
            refresh.setEnableLoadMore(false);
        } else {
            pageNumber++;
            refresh.setEnableLoadMore(true);
        }
        mDataList.addAll(dataList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Row adapter for search results, showing image, name, channel number and introduction, plus a
     * join button.
     */
    public static class ChannelListAdapter extends BaseQuickAdapter<ChannelSearchListBean, BaseViewHolder> {

        public ChannelListAdapter(List<ChannelSearchListBean> data) {
            super(R.layout.item_channel_search_join, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChannelSearchListBean item) {
            QMUIRadiusImageView qivImage = helper.getView(R.id.qivImage);
            Glide.with(mContext).load(item.getImage()).apply(new RequestOptions().error(R.drawable.order_img_default)).into(qivImage);
            helper.setText(R.id.tvName, item.getName());
            // getNumber is inserted with %s, so it is shown as text inside the full-width
            // brackets.
            helper.setText(R.id.tvNumber, String.format("（频道号:%s）", item.getNumber()));
            helper.setText(R.id.tvIntroduction, item.getContent());
            // This registers tvJoin with the item-child click listener set in initView; without
            // it, join taps would not be reported.
            helper.addOnClickListener(R.id.tvJoin);
        }
    }
}
