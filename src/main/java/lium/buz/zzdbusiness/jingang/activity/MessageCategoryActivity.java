/*
 * Shows one category of messages, chosen by the type and title intent extras, as a paged list
 * whose entries are grouped under a date label. getMessage_List posts the type, the current page
 * and a fixed page size of 10 to the message list endpoint. handleResult appends each returned
 * group to the flat mDataList and records the group's start in mTimeList, which the adapter reads
 * to decide which rows show their time. Pull-to-refresh resets the page to 1 so the next result
 * replaces the data; load-more requests the page handleResult last advanced to. Tapping an unread
 * row marks it read locally and on the server before routing by category.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.bean.MessageCategoryBean;
import lium.buz.zzdbusiness.bean.MessageCategoryListBean;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.JsonCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.chat.ChatActivity;

public class MessageCategoryActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    /**
     * Category code from the intent. It is sent as the request type and compared with "1" to "5"
     * to choose the read endpoint and the screen a tap opens.
     */
    private String        mType;
    private String       mTitle;
    // positions in mDataList where each dated group starts
    private List<Integer> mTimeList = new ArrayList<>();
    private List<MessageCategoryBean> mDataList = new ArrayList<>();
    private MessageListAdapter mAdapter;
    /**
     * Next page to fetch. It starts at 1, advances only when a full page of 10 groups arrives, and
     * goes back to 1 on refresh.
     */
    private int pageNumber = 1;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;

    @Override
    public void initView() {

        mType = getIntent().getStringExtra("type");
        mTitle = getIntent().getStringExtra("title");
        setIvBack();
        setTvTitle(mTitle);
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new MessageListAdapter(R.layout.item_message_category, mDataList);
        mRecycler.setAdapter(mAdapter);
        // The read flag is set and the row redrawn at once, so its new-message marker disappears
        // without waiting for the server. Type 1 uses the system read call and every other type
        // the custom one; the app red dot is refreshed in both branches.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if ("1".equals(mType)) {
                if (!"1".equals(mDataList.get(position).getIs_read())) {
                    mDataList.get(position).setIs_read("1");
                    mAdapter.notifyItemChanged(position);
                    readSystemNotification(mDataList.get(position).getId());
                    App.getInstance().freshRedDot();
                }
            } else {
                if (!"1".equals(mDataList.get(position).getIs_read())) {
                    mDataList.get(position).setIs_read("1");
                    mAdapter.notifyItemChanged(position);
                    readCustomNotification(mDataList.get(position).getId());
                    App.getInstance().freshRedDot();
                }
            }
            // In type 1, item types 1 and 2 open fixed screens. Any other item opens a web page,
            // using the item's link if it has one or else a detail page built from the item id.
            // Types 2 and 3 both open the wallet, 4 opens chat for the item's extend_id, and 5
            // passes title, time and brief to a detail screen. Other types only mark the row read.
            if (mType.equals("1")) {
                if ("1".equals(mDataList.get(position).getType())) {
                    startActivity(new Intent(MessageCategoryActivity.this, AboutActivity.class));
                } else if ("2".equals(mDataList.get(position).getType())) {
                    startActivity(new Intent(MessageCategoryActivity.this, XianQActivity.class));
                } else {
                    if (!TextUtils.isEmpty(mDataList.get(position).getLink_url())) {
                        startActivity(new Intent(MessageCategoryActivity.this, WebUrlActivity.class).putExtra("title","详情").putExtra("url",mDataList.get(position).getLink_url()));
                    } else {
                        String url = "https://app.example/index.php/driver_api/login/information?id=" + mDataList.get(position).getId();
                        startActivity(new Intent(MessageCategoryActivity.this, WebUrlActivity.class).putExtra("title","详情").putExtra("url",url));
                    }
                }
            } else if (mType.equals("2")) {
                startActivity(new Intent(MessageCategoryActivity.this, WalletActivity.class));
            } else if (mType.equals("3")) {
                startActivity(new Intent(MessageCategoryActivity.this, WalletActivity.class));
            } else if (mType.equals("4")) {
                startActivity(new Intent(MessageCategoryActivity.this, ChatActivity.class)
                        .putExtra("order_id", mDataList.get(position).getExtend_id()));
            } else if (mType.equals("5")) {
                startActivity(new Intent(MessageCategoryActivity.this, MsgDetailActivity.class)
                        .putExtra("title",mDataList.get(position).getTitle())
                .putExtra("time",mDataList.get(position).getCreate_time1())
                .putExtra("content",mDataList.get(position).getBrief()));
            }
        });
        // Load-more fetches with the current pageNumber, which handleResult has already advanced.
        // Refresh rewinds it to 1 first, so handleResult clears the old lists.
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getMessage_List();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNumber = 1;
                getMessage_List();
            }
        });
        getMessage_List();

    }

    private void getMessage_List() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", mType);
        map.put("page", pageNumber + "");
        // The page size of 10 must match the threshold in handleResult, which treats fewer than 10
        // groups as the last page.
        map.put("pagesize", "10");
        map.put("token", App.getInstance().getToken());
        postData("/iteration/message_list", map, new DialogCallback<ResponseBean<List<MessageCategoryListBean>>>(this) {


            @Override
            public void onSuccess(Response<ResponseBean<List<MessageCategoryListBean>>> response) {
                // Only code 100 with non-null data is applied; the indicators end in onFinish for
                // every outcome.
                if (response.body().code == 100) {
                    if (response.body().data != null) {
                        handleResult(response.body().data);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mRefresh.finishRefresh();
                mRefresh.finishLoadMore();
            }


        });
    }

    private void readSystemNotification(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("message_id", id);
        map.put("token", App.getInstance().getToken());
        // The response is ignored. The row is already marked read locally, so a failed call leaves
        // it unread on the server, and it shows as unread again after the next refresh.
        postData("/iteration/message_read", map, new JsonCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
            }


        });
    }

    private void readCustomNotification(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("message_id", id);
        map.put("token", App.getInstance().getToken());
        postData("/iteration/read_message", map, new JsonCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                // Refreshes the red dot again after the server answers, on top of the refresh done
                // at tap time.
                App.getInstance().freshRedDot();

            }


        });
    }

    private void handleResult(List<MessageCategoryListBean> list) {
        // Page 1 clears both lists first, so a refresh replaces rather than appends. For example,
        // groups of 3 and 2 messages give mTimeList [0, 3] and five rows, where rows 0 and 3 show
        // their time. A following page adds group starts from 5 onward.
        if (pageNumber == 1) {
            mTimeList.clear();
            mDataList.clear();
        }
        if (list == null) {
            mRefresh.setEnableLoadMore(false);
            return;
        }
        // The count here is of groups, not messages. Fewer than 10 groups ends paging: load-more
        // is switched off and pageNumber stays. A full page advances pageNumber for the next
        // load-more.
        if (list.size() < 10) {
            mRefresh.setEnableLoadMore(false);
        } else {
            pageNumber++;
            mRefresh.setEnableLoadMore(true);

        }
        for (int i = 0; i < list.size(); i++) {
            mTimeList.add(mDataList.size());
            mDataList.addAll(list.get(i).getList());
        }

        mAdapter.notifyDataSetChanged();

    }


    @Override
    public int setCotentLayout() {
        return R.layout.activity_message_category;
    }

    @Override
    public void initData() {

    }

    private class MessageListAdapter extends BaseQuickAdapter<MessageCategoryBean, BaseViewHolder> {

        public MessageListAdapter(int layoutResId, @Nullable List<MessageCategoryBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageCategoryBean item) {
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_brief, item.getBrief());
            TextView mTimeView = helper.getView(R.id.tv_time);
            // indexOf finds the row by equals, so the time label appears only on the first row of
            // each group. Both indexOf and contains scan their whole list on every bind.
            if (mTimeList.contains(mDataList.indexOf(item))) {
                mTimeView.setVisibility(View.VISIBLE);
                mTimeView.setText(item.getCreate_time1());

            } else {
                helper.getView(R.id.tv_time).setVisibility(View.GONE);
            }
            // Only an is_read of "1" hides the new-message marker; null or any other value shows
            // it.
            if ("1".equals(item.getIs_read())) {
                ((ImageView) helper.getView(R.id.iv_new_message)).setVisibility(View.GONE);
            } else {
                ((ImageView) helper.getView(R.id.iv_new_message)).setVisibility(View.VISIBLE);
            }

        }
    }
}
