/*
 * Shows the user's own circle posts in a paged list, and lets the user comment, reply, like,
 * expand and delete rows. initView creates the presenter and the list. initData and the
 * pull-to-refresh and load-more listeners each ask the presenter for a page of 10 rows of type
 * "2", and the presenter answers through sucessLcountyCircle or error. Inline comments go through
 * the presenter and end in sucess, which reloads page one, while likes and deletes post straight
 * to the server and patch the shown row. The fields id, user, uid and pl_position hold the row and
 * person picked by the last comment tap, and onClick and onActivityResult read them later.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lium.buz.zzdbusiness.App;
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
import lium.buz.zzdbusiness.utils.IAlertDialog;

public class XianQMyActivity extends BaseActivity implements XianQView {
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEmptyView;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.no_network_view)
    View noNetWorkView;
    @BindView(R.id.emptyView_xianquan)
    View emptyView_xianquan;

    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private XianQPresenter mPresenter;

    /**
     * Trimmed text of the inline comment box, read again on each send click.
     */
    private String content;
    /**
     * Post id of the row last picked for commenting, which onClick sends along with user and uid.
     */
    String id;
    String user;
    String uid;
    XiangQAdapter mAdapter;
    List<XianQData> dataList = new ArrayList<>();
    /**
     * A single like entry named after the current user, filled in initView and appended as-is to a
     * row's like list on each successful like, so several rows can hold the same object.
     */
    XianQData.LikeBean likeBean = new XianQData.LikeBean();
    XianQData.CommentBean commentBean = new XianQData.CommentBean();
    /**
     * Like flag of the row last tapped, as the adapter passes it: 1 makes setdianzan treat success
     * as an unlike, and any other value as a like.
     */
    int like;
    int pl_position;
    /**
     * True only while a load-more request is in flight, so error knows whether to step page back.
     */
    boolean loadingMore;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_xianq_my;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("我的线圈");
        // Must run before any like, because likeBean is appended without being copied or renamed.
        likeBean.setName(getName());
        // Created before setAdapter because every list listener calls into the presenter.
        mPresenter = new XianQPresenter(this,this);

        setAdapter();
    }

    @Override
    public void initData() {
        // The result arrives in sucessLcountyCircle, and a failure arrives in error.
        mPresenter.findLcountyCircle(getAid(), "2",page, 10);

    }

    @OnClick(R.id.tv_send_comment)
    public void onClick(View view){
        content = etComment.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_send_comment://评论
                // A blank or spaces-only box (trimmed to "") only shows a prompt; otherwise the
                // comment is posted with empty user and uid for a top-level comment, or with the
                // values onItemComment set for a reply.
                if (TextUtils.isEmpty(content)) {
                    showMessage("请输入评论内容");
                } else
                    mPresenter.setpinglun(id,user,content,uid);
                break;
            default:
                break;
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    public void setAdapter(){
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The list shows this view in its place while the adapter holds no rows.
        lRecyclerView.setEmptyView(emptyView_xianquan);
        //初始化适配器
        mAdapter = new XiangQAdapter(this,2);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerViewAdapter.setOnItemClickListener(new LRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        lRecyclerView.setOnRefreshListener(()->{
                //下拉刷新
            page = 1;
            mPresenter.findLcountyCircle(getAid(), "2",page, 10);

        });
        // page is bumped before the request; error rolls it back if the load-more fails.
        lRecyclerView.setOnLoadMoreListener(()->{
            page++;
            loadingMore = true;
            mPresenter.findLcountyCircle(getAid(), "2",page, 10);
        });

        mAdapter.setOnItemClickListener(new OnItemXianQClickListener() {
            @Override
            public void onItemPinglun(View view, int position) {
                // A plain comment tap clears user and uid so the send goes out as a top-level
                // comment, not as a reply to whoever was picked last.
                id = mAdapter.getDataList().get(position).getId();
                pl_position = position;
                XianQMyActivity.this.user = "";
                XianQMyActivity.this.uid = "";
                // Screen Y of the tapped view's bottom edge, measured before the keyboard opens.
                int y = getCoordinateY(view)+view.getHeight();
                etComment.requestFocus();
                KeyboardUtil.showSoftInput(XianQMyActivity.this);
                llComment.setVisibility(View.VISIBLE);
                // After 300 ms, once keyboard and bar have settled, scrolls by the gap between the
                // tapped view's bottom and 20 px above the bar; e.g. bottom 1500 and bar top 1100
                // scroll by 1500 - 1080 = 420 px.
                view.postDelayed(() -> {
                    int y1 = getCoordinateY(llComment)-20;
                    int y2 = y-y1;

                    lRecyclerView.smoothScrollBy(0,y2);
                },300);

            }

            @Override
            public void onItemDianZan(View view, int position, int like,int bid) {
                // Kept in a field because setdianzan's callback reads it later to choose between
                // adding and removing.
                XianQMyActivity.this.like = like;
                String id = dataList.get(position).getId();
                setdianzan(id,position);

            }

            @Override
            public void onItemDelete(View view, int position) {
                String id = dataList.get(position).getId();
                showDialogDelete(id,position);

            }

            @Override
            public void onItemOpen(View view, int position, boolean isopen) {
                // Stored on the bean, so the expanded state survives when the row is rebound.
                dataList.get(position).setIsopen(isopen);
                mAdapter.notifyItemChanged(position);
            }

            // user and uid name the person being replied to; they stay set until sucess or
            // onItemPinglun clears them.
            @Override
            public void onItemComment(View view, int position,String user,String uid,String name) {
                // The hint shows the name of the person being replied to.
                etComment.setHint(name);
                id = mAdapter.getDataList().get(position).getId();
                pl_position = position;
                XianQMyActivity.this.user = user;
                XianQMyActivity.this.uid = uid;
                int y = getCoordinateY(view)+view.getHeight();
                etComment.requestFocus();
                KeyboardUtil.showSoftInput(XianQMyActivity.this);
                llComment.setVisibility(View.VISIBLE);
                view.postDelayed(() -> {
                    int y1 = getCoordinateY(llComment)-20;
                    int y2 = y-y1;

                    lRecyclerView.smoothScrollBy(0,y2);
                },300);
            }

        });
        // While the comment bar is open, any touch on the list closes it and the keyboard and
        // consumes the touch, so that first touch neither scrolls nor clicks.
        lRecyclerView.setOnTouchListener((view, motionEvent) -> {
            if (llComment.getVisibility()==View.VISIBLE) {
                llComment.setVisibility(View.GONE);
                KeyboardUtil.hideSoftInput(this);
                return true;
            }
            return false;
        });

    }

    /**
     * Returns the view's top edge in screen coordinates, which is index 1 of getLocationOnScreen.
     */
    final int getCoordinateY(View view){

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    @Override
    public void sucessLcountyCircle(ArrayList<XianQData> mDatas) {
        // Ends whichever refresh or load-more indicator is showing.
        lRecyclerView.refreshComplete(10);
        loadingMore = false;

        // Page 1 replaces the list and later pages append to it; a page with fewer than 10 rows
        // (e.g. 7 on page 3) turns load-more off.
        if (page == 1) {
            dataList.clear();
        }
        dataList.addAll(mDatas);
        mAdapter.setDataList(dataList);

        if (mDatas.size() < 10){
            lRecyclerView.setNoMore(true);
        }
        App.getInstance().freshRedDot();
    }

    @Override
    public void error(String msg) {
        // Only a failed load-more steps page back (e.g. 3 to 2) so the next load-more asks for the
        // same page again; a failed refresh leaves page unchanged.
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
        lRecyclerView.refreshComplete(10);
        showMessage(msg);
    }

    /**
     * Reloads the first page of the driver's own posts ("2", as the paging calls use), replacing
     * the rows already shown.
     */
    @Override
    public void sucess(String msg) {

        // Clearing user and uid ends reply mode, and setNoMore(false) turns load-more back on
        // after an earlier short page turned it off.
        user = "";
        uid = "";
        page = 1;
        lRecyclerView.setNoMore(false);
        mPresenter.findLcountyCircle(getAid(), "2",page, 10);

        // Closes the keyboard and comment bar and empties the box for the next comment.
        KeyboardUtil.hideSoftInput(this);
        llComment.setVisibility(View.GONE);
        etComment.setText("");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Request code 0 carries the comment text back; a new comment object is appended
            // for each result.
            case 0:
                if (null != data){
                    String result = data.getStringExtra("content");
                    commentBean = new XianQData.CommentBean();
                    commentBean.setName(getName());
                    commentBean.setContent(result);
                    // pl_position is the row whose comment was last opened.
                    dataList.get(pl_position).getComment().add(commentBean);
                    mAdapter.notifyItemChanged(pl_position);

                }
                break;
            // Request code 6 reloads page one with type "1", while every other load in this class
            // uses "2".
            case 6:
                page = 1;
                mPresenter.findLcountyCircle(getAid(), "1",page, 10);
                break;
        }


    }

    /**
     * Only the confirm button runs setdelete; cancelling sends nothing.
     */
    final void showDialogDelete(String id,int position) {
        IAlertDialog.showDialog(this, "提示", "确定删除？", "确认", "取消", (dialog, which) ->
            setdelete(id,position)

        );
    }

    /**
     * On code 100, patches the row instead of reloading: with like == 1 it lowers like_num, clears
     * ulike and drops entries named after the current user; otherwise it raises like_num (e.g. 5
     * to 6), sets ulike and appends likeBean. The server message is shown for every code.
     */
    final void setdianzan(String id,int position){
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("user", "2");
        postDataUser("/find/dcounty_circle",params,new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {
                    if (like == 1) {
                        int like_num = dataList.get(position).getLike_num() - 1;
                        dataList.get(position).setUlike(0);
                        dataList.get(position).setLike_num(like_num);
                        for (int i=0;i<dataList.get(position).getLike().size();i++){
                            if (dataList.get(position).getLike().get(i).getName().equals(getName())){
                                dataList.get(position).getLike().remove(i);
                            }
                        }
                    } else {
                        int like_num = dataList.get(position).getLike_num() + 1;
                        dataList.get(position).setUlike(1);
                        dataList.get(position).setLike_num(like_num);
                        dataList.get(position).getLike().add(likeBean);
                    }
                    mAdapter.notifyItemChanged(position);

                }
                showMessage(response.body().msg);
            }
        });

    }

    /**
     * The row leaves the adapter only on code 100, at the position captured when it was tapped,
     * and the server message is shown for every code.
     */
    private void setdelete(String id,int position){
        Map<String, String> params = new HashMap<>();
        params.put("id",id);
        params.put("user","2");
        postDataUser("/find/del_county_circle",params,new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {
                    mAdapter.remove(position);
                }
                showMessage(response.body().msg);
            }
        });


    }

}
