/*
 * Shows the county circle feed and handles likes and comments on it. Feed loads and comment sends
 * go through XianQPresenter, which answers on the XianQView callbacks. sucessLcountyCircle
 * replaces or extends the list, sucess finishes a sent comment and reloads, and error reports a
 * failure. The page counter inherited from BaseActivity and the loadingMore flag tie each load
 * request to its answer. dataList is the list the adapter shows, so positions from adapter clicks
 * index it directly; likes skip the presenter and post straight to the user API.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.Interface.OnItemXianQClickListener;
import lium.buz.zzdbusiness.jingang.adapter.XiangQAdapter;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.bean.XianQData;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.p.XianQPresenter;
import lium.buz.zzdbusiness.jingang.utils.KeyboardUtil;
import lium.buz.zzdbusiness.jingang.v.XianQView;

/**
 * 线圈 (county circle): the posts of the driver's county ("type" 1 of lcounty_circle), paged by 10,
 * with likes and comments; "发布" opens PublishActivity (request code 6, reloads on return) and
 * "我的线圈" the driver's own posts.
 */
public class XianQActivity extends BaseActivity implements XianQView {

    private LRecyclerView lRecyclerView;
    private LinearLayout llComment;
    private EditText etComment;

    private XianQPresenter mPresenter;
    private XiangQAdapter mAdapter;
    /**
     * The one list given to the adapter each time. Pages are added to it, and positions from
     * adapter callbacks index into it.
     */
    private List<XianQData> dataList = new ArrayList<>();
    /** The post commented on, and the commenter replied to (empty for a plain comment). */
    private String id;
    /**
     * user and uid start empty and are reset to empty after each sent comment, so a reply target
     * never carries over to the next plain comment.
     */
    private String user = "";
    private String uid = "";
    /**
     * True only between a load-more request and its answer, so error knows whether to undo the
     * page step.
     */
    private boolean loadingMore;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_xianq;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("线圈");
        getTvRight().setText("发布");
        // Request code 6 pairs with onActivityResult, which reloads only when PublishActivity also
        // answers with result 6.
        getTvRight().setOnClickListener(v -> startActivityForResult(new Intent(this, PublishActivity.class), 6));
        findViewById(R.id.tvXianQMy).setOnClickListener(v -> goToActivity(XianQMyActivity.class));
        lRecyclerView = findViewById(R.id.lRecyclerView);
        llComment = findViewById(R.id.ll_comment);
        etComment = findViewById(R.id.et_comment);
        findViewById(R.id.tv_send_comment).setOnClickListener(v -> {
            String content = etComment.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                showMessage("请输入评论内容");
            } else {
                // The comment is sent with the post and the reply target that openComment last
                // chose.
                mPresenter.setpinglun(id, user, content, uid);
            }
        });
        mPresenter = new XianQPresenter(this, this);
        setAdapter();
    }

    @Override
    public void initData() {
        // A reload always starts again at page 1, which tells sucessLcountyCircle to clear the old
        // rows.
        page = 1;
        // The page size of 10 must match the size test in sucessLcountyCircle, which ends paging.
        mPresenter.findLcountyCircle(getAid(), "1", page, 10);
    }

    private void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setEmptyView(findViewById(R.id.emptyView_xianquan));
        mAdapter = new XiangQAdapter(this, 1);
        lRecyclerView.setAdapter(new LRecyclerViewAdapter(mAdapter));
        // Pull-to-refresh reuses initData, so it also resets page to 1.
        lRecyclerView.setOnRefreshListener(this::initData);
        lRecyclerView.setOnLoadMoreListener(() -> {
            // page is raised before the request, and error lowers it again if this load fails. For
            // example, if page 3 fails, page goes back to 2, so the next load-more asks for 3
            // again.
            page++;
            loadingMore = true;
            mPresenter.findLcountyCircle(getAid(), "1", page, 10);
        });
        mAdapter.setOnItemClickListener(new OnItemXianQClickListener() {
            @Override
            public void onItemOpen(View view, int pos, boolean isOpen) {
                // The open state is kept in the data, not the view, so it survives when the row is
                // bound again.
                dataList.get(pos).setIsopen(isOpen);
                mAdapter.notifyItemChanged(pos);
            }

            @Override
            public void onItemDelete(View view, int pos) {
            }

            @Override
            public void onItemDianZan(View view, int pos, int isLike, int count) {
                // isLike is the row's current state and decides which way the local update goes.
                setdianzan(pos, isLike);
            }

            @Override
            public void onItemPinglun(View view, int pos) {
                // An empty user and uid make this a plain comment on the post, not a reply.
                openComment(pos, "", "", "请输入评论内容");
            }

            @Override
            public void onItemComment(View view, int pos, String user, String uid, String hint) {
                openComment(pos, user, uid, hint);
            }
        });
    }

    /** Shows the comment bar for the post at pos; user and uid name the commenter replied to. */
    private void openComment(int pos, String user, String uid, String hint) {
        // The post is remembered by its id, which setpinglun sends.
        id = dataList.get(pos).getId();
        this.user = user;
        this.uid = uid;
        etComment.setHint(hint);
        llComment.setVisibility(View.VISIBLE);
        // Focus is requested before the keyboard is shown, so typing goes into the comment field.
        etComment.requestFocus();
        KeyboardUtil.showSoftInput(this);
    }

    /** Likes the post at pos, or takes the like back when isLike is 1, and shows the change. */
    private void setdianzan(int pos, int isLike) {
        Map<String, String> params = new HashMap<>();
        params.put("id", dataList.get(pos).getId());
        // The request is the same whether the user is liking or unliking; only the local update
        // below depends on isLike.
        params.put("user", "2");
        postDataUser("/find/dcounty_circle", params, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {
                    XianQData data = dataList.get(pos);
                    // Unliking lowers the count by one and removes every like entry whose name
                    // equals this user's name.
                    if (isLike == 1) {
                        data.setUlike(0);
                        data.setLike_num(data.getLike_num() - 1);
                        // The loop walks backwards, so removing an entry does not shift the next
                        // one to be checked into an index already passed.
                        for (int i = data.getLike().size() - 1; i >= 0; i--) {
                            if (getName().equals(data.getLike().get(i).getName())) {
                                data.getLike().remove(i);
                            }
                        }
                    } else {
                        data.setUlike(1);
                        data.setLike_num(data.getLike_num() + 1);
                        // A new like carries only the name and is appended to the end of the likes
                        // list.
                        XianQData.LikeBean likeBean = new XianQData.LikeBean();
                        likeBean.setName(getName());
                        data.getLike().add(likeBean);
                    }
                    mAdapter.notifyItemChanged(pos);
                }
                // The server's msg is shown on success and on failure alike.
                showMessage(response.body().msg);
            }
        });
    }

    @Override
    public void sucessLcountyCircle(ArrayList<XianQData> mDatas) {
        lRecyclerView.refreshComplete(10);
        loadingMore = false;
        // Page 1 replaces the list; any later page is added after the rows already shown.
        if (page == 1) {
            dataList.clear();
        }
        dataList.addAll(mDatas);
        mAdapter.setDataList(dataList);
        // A short page means there are no more pages, so load-more stops; for example, 7 rows for
        // a page size of 10 ends paging.
        if (mDatas.size() < 10) {
            lRecyclerView.setNoMore(true);
        }
    }

    @Override
    public void sucess(String msg) {
        showMessage(msg);
        // The reply target is cleared, so the next comment is plain unless another reply is
        // opened.
        user = "";
        uid = "";
        etComment.setText("");
        llComment.setVisibility(View.GONE);
        KeyboardUtil.hideSoftInput(this);
        // The feed reloads from page 1 so the new comment shows; any later pages must be loaded
        // again.
        initData();
    }

    @Override
    public void error(String msg) {
        // A failed load-more steps the page back.
        if (loadingMore) {
            // The flag is cleared here as well as on success, so a later refresh error does not
            // lower page.
            loadingMore = false;
            page--;
        }
        // The spinner is stopped for both refresh failures and load-more failures.
        lRecyclerView.refreshComplete(10);
        showMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6 && resultCode == 6) {
            initData();
        }
    }
}
