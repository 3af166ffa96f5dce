/*
 * Lets the user search drivers by a typed query and add a chosen one to the channel whose id
 * arrives in the launching intent. The keyboard search action, pull-to-refresh and load-more all
 * lead into searchContent. searchContent posts the query, channel id and current page to the
 * driver list endpoint, and handleResult then replaces or appends rows in mDataList, which backs
 * the adapter. Tapping a row's join button posts that row's driver id to the add-user endpoint
 * and, on success, broadcasts a channel-member invite event with the channel id. pageNumber is
 * shared state: it is reset to 1 for a new search or refresh, and only handleResult advances it,
 * after a full page arrives.
 */
package lium.buz.zzdbusiness.quicktalk;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import lium.buz.zzdbusiness.bean.ChannelMemberBean;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.callbck.SimpleResponse;
import lium.buz.zzdbusiness.utils.MessageEvent;
import lium.buz.zzdbusiness.view.DividerItemDecoration;

import org.greenrobot.eventbus.EventBus;

public class SearchDriverInviteActivity extends BaseActivity {
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private DriverListAdapter mAdapter;
    public List<ChannelMemberBean> mDataList = new ArrayList<>();

    private int channel_id;
    private int pageNumber = 1;
    private String searchContent = "";

    @Override
    public void initView() {
        // Defaults to -1 when the extra is missing, and that value is still sent in both requests.
        channel_id = getIntent().getIntExtra("channel_id", -1);
        etSearch.setHint("姓名/车牌号");
        // Only the search IME action starts a query; returning false leaves the editor's default
        // handling of the action in place.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchContent = etSearch.getText().toString();
                // Starting again at page 1 makes a new term replace the list instead of appending
                // to it.
                pageNumber = 1;
                searchContent();
            }
            return false;
        });
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNumber = 1;
                searchContent();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNumber is left unchanged here because handleResult already advanced it past
                // the last full page.
                searchContent();
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // mDataList is handed to the adapter, and handleResult changes that list and then calls
        // notifyDataSetChanged to redraw the rows.
        mAdapter = new DriverListAdapter(mDataList);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null);
        TextView tvEmpty = emptyView.findViewById(R.id.tvEmpty);
        tvEmpty.setText("暂无搜索结果");
        mAdapter.setEmptyView(emptyView);
        recycler.setAdapter(mAdapter);
        recycler.addItemDecoration(new DividerItemDecoration(this));

        // Child clicks arrive only for views registered through addOnClickListener in convert,
        // which here is only tvJoin.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tvJoin) {
                inviteDriver(position);
            }
        });
    }

    /**
     * 搜索
     */
    public void searchContent() {
        hideKeyboard();
        // An empty query sends no request but still stops both refresh indicators, so neither
        // spinner is left running.
        if (TextUtils.isEmpty(searchContent)) {
            showMessage("搜索内容不能为空");
            refresh.finishRefresh();
            refresh.finishLoadMore();
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("channel_id", "" + channel_id);
        param.put("name", searchContent);
        param.put("page", "" + pageNumber);
        // Page size 10 is the same threshold handleResult uses to detect the last page.
        param.put("pagesize", "10");
        postData("/Intercom/driver_list", param,
                new DialogCallback<ResponseBean<List<ChannelMemberBean>>>(this) {
                    @Override
                    public void onSuccess(Response<ResponseBean<List<ChannelMemberBean>>> response) {
                        // Both indicators are stopped whichever gesture started the request.
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                        // Code 100 counts as success; any other code shows the server's message
                        // and leaves the list unchanged.
                        if (response.body().code == 100) {
                            handleResult(response.body().data);
                        } else {
                            ToastUtils.showToast(response.body().msg);
                        }

                    }

                    @Override
                    public void onError(Response<ResponseBean<List<ChannelMemberBean>>> response) {
                        super.onError(response);
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }
                });

    }

    private void handleResult(List<ChannelMemberBean> data) {
        // Page 1 replaces the rows; later pages append to them.
        if (pageNumber == 1) {
            mDataList.clear();
        }
        // A short or null page means no more data. For example, page 1 returns 10 rows, so
        // pageNumber becomes 2 and load-more stays on; page 2 then returns 4 rows, which are
        // appended, load-more is turned off and pageNumber stays 2.
        if (data == null || data.size() < 10) {
            refresh.setEnableLoadMore(false);
        } else {
            pageNumber++;
            refresh.setEnableLoadMore(true);
        }
        if (data != null) {
            mDataList.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 邀请司机
     */
    private void inviteDriver(int position) {
        HashMap<String, String> param = new HashMap<>();
        param.put("channel_id", "" + channel_id);
        // The adapter position is used directly as an index into mDataList.
        param.put("driver_id", "" + mDataList.get(position).getId());
        postData("/Intercom/add_user", param, new DialogCallback<SimpleResponse>(this) {
            @Override
            public void onSuccess(Response<SimpleResponse> response) {
                if (response.body().code == 100) {
                    ToastUtils.showToast("添加成功");
                    // On success a CHANNEL_MEMBER_INVITE event with the channel id is posted on
                    // the default EventBus, and the screen stays open for more invites.
                    EventBus.getDefault().post(new MessageEvent<>(MessageEvent.TYPE.CHANNEL_MEMBER_INVITE,
                            channel_id));
                } else {
                    ToastUtils.showToast(response.body().msg);
                }

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int setCotentLayout() {
        return R.layout.activity_channel_search_invite_driver;
    }

    @OnClick(R.id.ivBack)
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            finishActivity();
        }
    }

    /**
     * Renders one search-result row per ChannelMemberBean.
     */
    public static class DriverListAdapter extends BaseQuickAdapter<ChannelMemberBean, BaseViewHolder> {

        public DriverListAdapter(List<ChannelMemberBean> mDataList) {
            super(R.layout.item_channel_search_driver, mDataList);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChannelMemberBean item) {
            QMUIRadiusImageView qivImage = helper.getView(R.id.qivImage);
            // Loads the avatar and falls back to the default order image if loading fails.
            Glide.with(mContext).load(item.getImage()).apply(new RequestOptions().error(R.drawable.order_img_default)).into(qivImage);
            helper.setText(R.id.tvName, item.getDriver_name() + " - " + item.getCar_number());
            // tvTips is visible only when getZt() equals 1.
            helper.setVisible(R.id.tvTips, item.getZt() == 1);

            // Registers tvJoin so its clicks reach the child-click listener set in initView.
            helper.addOnClickListener(R.id.tvJoin);
        }
    }
}
