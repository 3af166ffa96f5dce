/*
 * Shows study totals and a course list fetched from the /iteration/my_study endpoint, reloading
 * each time the fragment resumes and on pull-to-refresh. Both triggers call getData. Its success
 * handler fills the three counters, then refills mDataList in place before notifying the adapter.
 * The adapter was built around that same list, and the item click handler reads it too, so list
 * positions and screen positions line up. Tapping an item opens CourseDetailActivity with that
 * item's course id under the "id" extra.
 */
package lium.buz.zzdbusiness.jingang;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.bean.CourseMineBean;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.base.BaseFragment;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;

public class CourseMineFragment extends BaseFragment {
    @BindView(R.id.tvTodayTime)
    TextView tvTodayTime;
    @BindView(R.id.tvTotalTime)
    TextView tvTotalTime;
    @BindView(R.id.tvSeries)
    TextView tvSeries;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    /**
     * Created in initView; getData's callbacks use it and mRefresh, so both must be set up before
     * a request returns.
     */
    private CourseListAdapter mAdapter;
    /**
     * Shared backing list: the adapter renders it and the click handler indexes it by position, so
     * it is cleared and refilled rather than reassigned.
     */
    List<CourseMineBean.DataBean> mDataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_mine;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        Log.i("BaseFragment", "CourseMineFragment_initView");

        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        // Only pull-to-refresh is offered, since each load replaces the whole list and there is no
        // next page to fetch.
        mRefresh.setEnableLoadMore(false);


        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new CourseListAdapter(mDataList);
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position comes from the adapter and indexes mDataList directly, which works because
            // both refer to the same list.
            startActivity(new Intent(mActivity, CourseDetailActivity.class).putExtra("id", mDataList.get(position).getCourse_id()));
        });
    }

    @Override
    public void initData() {
        Log.i("BaseFragment", "CourseMineFragment_initData");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("BaseFragment", "CourseMineFragment---onResume---");
        // Reloads on every resume, so counts and progress are fetched again each time the fragment
        // comes back to the foreground.
        getData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("BaseFragment", "CourseMineFragment---onHiddenChanged---" + hidden);
    }

    private void getData() {
        postData("/iteration/my_study", null, new DialogCallback<ResponseBean<CourseMineBean>>((BaseActivity) mActivity) {
            @Override
            public void onSuccess(Response<ResponseBean<CourseMineBean>> response) {
                // Only code 100 updates the screen; any other code leaves the old data. The
                // spinners end in onFinish for every outcome.
                if (response.body().code == 100) {
                    // Appending "" turns the value into a String, so the CharSequence form of
                    // setText is used; a count of 30 shows as "30".
                    tvTodayTime.setText(response.body().data.getToday_num() + "");
                    tvTotalTime.setText(response.body().data.getAll_num() + "");
                    // getStudys fills the %d slot, so a value of 5 puts 5 into the template; a
                    // non-integer value would make String.format throw.
                    tvSeries.setText(String.format("~ 连续学习%d天 ~", response.body().data.getStudys()));
                    mDataList.clear();
                    mDataList.addAll(response.body().data.getData());
                    mAdapter.notifyDataSetChanged();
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

    private class CourseListAdapter extends BaseQuickAdapter<CourseMineBean.DataBean, BaseViewHolder> {
        public CourseListAdapter(@Nullable List<CourseMineBean.DataBean> data) {
            super(R.layout.item_course_mine, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseMineBean.DataBean item) {
            QMUIRadiusImageView qmuiRadiusImageView = (QMUIRadiusImageView) helper.getView(R.id.qivImage);
            // If the image fails to load, ic_placeholder is shown in its place.
            Glide.with(mContext)
                    .load(item.getImage())
                    .apply(new RequestOptions()
                            .error(R.drawable.ic_placeholder))
                    .into(qmuiRadiusImageView);
            helper.setText(R.id.tvTitle, item.getName());
            // Progress and browse count are wrapped in fixed text, e.g. a browse value of 12 shows
            // as 12 followed by the fixed suffix.
            helper.setText(R.id.tvProgress, "已学" + item.getProgress());
            helper.setText(R.id.tvNumber, item.getBrowse() + "次浏览");
        }
    }
}
