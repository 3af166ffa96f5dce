/*
 * Shows the user's messages as a paged list and routes each tapped message to a chat, a detail
 * page or the wallet, according to its numeric type. The page field inherited from BaseActivity
 * drives paging: onResume and pull-to-refresh reset it to 1, load-more increments it, and each
 * path calls postMessageList with a page size of 10. postMessageList clears dataList for page 1,
 * appends each page's results and hands the list to MsgAdapter. It marks the end of the data when
 * a page returns fewer than 10 items.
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

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.adapter.MsgAdapter;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.bean.MsgData;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.chat.ChatActivity;

/**
 * 我的消息
 */

public class MsgActivity extends BaseActivity {
    /**
     * Holds the rows on screen. LRecyclerViewAdapter wraps it, and item clicks read the tapped
     * message back through its getDataList.
     */
    private MsgAdapter mAdapter;
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    @BindView(R.id.emptyView)
    View mEmptyView;

    /**
     * Accumulates every page fetched since the last reset to page 1; postMessageList passes it to
     * mAdapter after each page arrives.
     */
    private List<MsgData> dataList = new ArrayList<>();

    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("我的消息");
        setAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // page is inherited from BaseActivity. Each resume resets to page 1 and fetches it, using
        // a page size of 10.
        page = 1;
        // Clears the end-of-data flag so load-more works again after the reset to page 1.
        lRecyclerView.setNoMore(false);
        postMessageList(page, 10);
    }

    @Override
    public void initData() {

    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(MsgActivity.this));
        lRecyclerView.setEmptyView(mEmptyView);
        mAdapter = new MsgAdapter(MsgActivity.this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // Captured for the lambdas below, which reach page, mAdapter and postMessageList through
        // the activity.
        MsgActivity activity = this;
        lRecyclerView.setOnRefreshListener(() -> {
            page = 1;
            activity.postMessageList(page, 10);
        });

        // Load-more advances the page before requesting it. For example, after page 1 the next
        // scroll to the end asks for page 2 with 10 items.
        lRecyclerView.setOnLoadMoreListener(() -> {
            page = page + 1;
            activity.postMessageList(page, 10);
        });

        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            // Types 1 and 2 open a chat keyed by the message's extend_id and id. Types 5 and 7
            // open MsgDetailActivity with title and time, passing brief as the content for 5 and
            // content for 7. Type 6 opens WalletActivity with page 1, and any other type does
            // nothing.
            switch (activity.mAdapter.getDataList().get(position).getType()) {
                case 1:
                case 2:
                    activity.startActivity(new Intent(activity, ChatActivity.class)
                            .putExtra("order_id", activity.mAdapter.getDataList().get(position).getExtend_id())
                            .putExtra("fride_id", String.valueOf(activity.mAdapter.getDataList().get(position).getId())));
                    break;
                case 5:
                    activity.startActivity(new Intent(activity, MsgDetailActivity.class)
                            .putExtra("title", activity.mAdapter.getDataList().get(position).getTitle())
                            .putExtra("time", activity.mAdapter.getDataList().get(position).getCreate_date())
                            .putExtra("content", activity.mAdapter.getDataList().get(position).getBrief()));
                    break;
                case 6:
                    activity.startActivity(new Intent(activity, WalletActivity.class).putExtra("page",1));
                    break;
                case 7:
                    activity.startActivity(new Intent(activity, MsgDetailActivity.class)
                            .putExtra("title", activity.mAdapter.getDataList().get(position).getTitle())
                            .putExtra("time", activity.mAdapter.getDataList().get(position).getCreate_date())
                            .putExtra("content", activity.mAdapter.getDataList().get(position).getContent()));
                    break;
            }
        });
    }

    /**
     * The page parameter shadows the field, so the callback compares against the page that was
     * requested, not whatever the field holds when the reply arrives. user is always sent as "2".
     */
    public void postMessageList(int page, int pageSize) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        map.put("user", "2");
        postData("/driver/messageList", map, new DialogCallback<ResponseBean<ArrayList<MsgData>>>(MsgActivity.this) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<MsgData>>> response) {
                // Called before the code check, and again in onError, so the list's refresh or
                // load indicator ends on every reply.
                lRecyclerView.refreshComplete(10);
                if (response.body().code == 100) {
                    // Page 1 replaces earlier rows and later pages append. A page with fewer than
                    // 10 items ends paging: with 23 messages, pages 1 and 2 bring 10 each and page
                    // 3 brings 3, so no further loads follow. With exactly 20, page 3 returns 0
                    // and ends it.
                    if (page == 1)
                        dataList.clear();
                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);
                    if (response.body().data.size() < 10)
                        lRecyclerView.setNoMore(true);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<MsgData>>> response) {
                super.onError(response);
                lRecyclerView.refreshComplete(10);
            }
        });
    }
}
