/*
 * Shows a paged list of scenic spots in an LRecyclerView, ten items per request through
 * JingDPresenter, whose callbacks error, sucessLcountyCircle and sucessZan this activity
 * implements. The shared page counter decides whether a result replaces or extends dataList:
 * refresh and like success reset it to 1, and load-more increments it. Tapping a row opens
 * FindDetailActivity for a result, and onActivityResult patches that row's like and comment counts
 * in place using the stored check_position.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.adapter.FindAdapter;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.bean.JingDianBean;
import lium.buz.zzdbusiness.jingang.p.JingDPresenter;
import lium.buz.zzdbusiness.jingang.v.JingDView;

public class JingDActivity extends BaseActivity implements JingDView {

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private FindAdapter mAdapter;
    @BindView(R.id.emptyView)
    View mEmptyView;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    private List<JingDianBean.DataBean> dataList = new ArrayList<>();
    JingDPresenter jingDPresenter;
    /**
     * Index of the last row opened in the detail screen, read back in onActivityResult to find
     * which row to update.
     */
    int check_position;


    @Override
    public void initView() {
        setIvBack();
        setTvTitle("景点");
        jingDPresenter = new JingDPresenter(this, this);
        setAdapter();
    }

    @Override
    public void initData() {
        // Starts the first load with the current page; the rows come back in sucessLcountyCircle.
        jingDPresenter.findLcountyCircle(getAid(), page, 10);
    }

    public void setAdapter() {
        tvEmpty.setText("暂无新动态哦~");
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setFooterViewHint("拼命加载中", "瞅啥瞅，到底啦~", "网络不给力，请刷新重试");
        lRecyclerView.setEmptyView(mEmptyView);
        mAdapter = new FindAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setOnRefreshListener(() -> {
            // Resetting page to 1 makes sucessLcountyCircle clear the old rows before adding the
            // new batch.
            page = 1;
            jingDPresenter.findLcountyCircle(getAid(), page, 10);
        });
        lRecyclerView.setOnLoadMoreListener(() -> {
            // A higher page makes the next result append to dataList rather than replace it.
            page++;
            jingDPresenter.findLcountyCircle(getAid(), page, 10);
        });
        lRecyclerViewAdapter.setOnItemClickListener((v, check_position) -> {
            // The lambda parameter shadows the field, so this assignment is what lets
            // onActivityResult know the row. Request code 0 below is the one onActivityResult
            // checks.
            this.check_position = check_position;
            Log.i("主页-----------点赞状态：", "" + dataList.get(check_position).getUlike());
            String id = dataList.get(check_position).getId() + "";
            startActivityForResult(new Intent(JingDActivity.this, FindDetailActivity.class)
                    .putExtra("type", "0")
                    .putExtra("id", id)
                    .putExtra("title", "景点")
                    .putExtra("table", 2)
                    .putExtra("table_id", dataList.get(check_position).getId())
                    , 0);
        });
        // A like on a row reloads page 1 through sucessZan rather than updating the row locally.
        mAdapter.setOnItemClickListener((v, position) -> {
            jingDPresenter.setdianzan(String.valueOf(mAdapter.getDataList().get(position).getId()));
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the detail screen closes without setting a result, and then the row is
        // left unchanged.
        if (requestCode == 0 && data != null) {
            int plnum = data.getIntExtra("plnum", 0);
            int ulike = data.getIntExtra("ulike", 0);
            int likeNum = dataList.get(check_position).getLike_num();
            int oldUlike = dataList.get(check_position).getUlike();
            // A returned ulike of 2 is treated as not liked (0).
            if (ulike == 2)
                ulike = 0;

            Log.i("主页-----------点赞状态：", oldUlike + "");
            // The count moves only when the like state changed, e.g. like_num 5, old ulike 0 and
            // returned 1 gives 6, while old 1 and returned 2 (so 0) gives 4.
            if (oldUlike != ulike && ulike == 1)
                likeNum += 1;
            else if (oldUlike != ulike && ulike == 0)
                likeNum -= 1;

            dataList.get(check_position).setUlike(ulike);
            dataList.get(check_position).setComment(plnum);
            dataList.get(check_position).setLike_num(likeNum);
            mAdapter.notifyItemChanged(check_position);
        }
    }

    @Override
    public void error(String error) {
        showMessage(error);
    }


    @Override
    public void sucessLcountyCircle(ArrayList<JingDianBean.DataBean> data) {
        // Ends the refresh or load-more spinner and tells the list the page size of 10.
        lRecyclerView.refreshComplete(10);
        if (page == 1)
            dataList.clear();
        dataList.addAll(data);
        mAdapter.setDataList(dataList);
        // a page shorter than the page size means there is nothing more to load
        if (data.size() < 10)
            lRecyclerView.setNoMore(true);
    }

    @Override
    public void sucessZan(String msg) {
        showMessage(msg);
        // Reloads from page 1 so the result replaces the list instead of being appended again.
        page = 1;
        // Re-enables load-more, which an earlier short page may have turned off.
        lRecyclerView.setNoMore(false);
        jingDPresenter.findLcountyCircle(getAid(), page, 10);
    }

    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }
}
