/*
 * Shows a paged course list under an image banner, both filled from the "/iteration/schedule"
 * response. Each resume or pull-to-refresh resets pageNumber to 1 and calls getData, while
 * load-more calls it with the current page. handleData then clears the shared mDataList on page 1,
 * appends the returned items and decides whether more pages can be loaded. The adapter renders
 * mDataList directly, so item-click positions index that same list.
 */
package lium.buz.zzdbusiness.jingang;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.Interface.IAction;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.base.BaseFragment;
import lium.buz.zzdbusiness.jingang.bean.CourseMainBean;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.utils.CustomIndicator;
import lium.buz.zzdbusiness.utils.DateUtil;
import lium.buz.zzdbusiness.utils.GlideImageLoader;

public class CourseMainFragment_First extends BaseFragment {
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.rlSearch)
    RelativeLayout rlSearch;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.indicator)
    CustomIndicator indicator;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    private CourseListAdapter mAdapter;
    /**
     * Banner image URLs; once a response supplies a non-empty list, later responses no longer
     * touch the banner.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Page to request next: reset to 1, then advanced by handleData only after a full page of 10
     * arrives.
     */
    private int pageNumber = 1;
    /**
     * Backing list shared with mAdapter; handleData changes it in place and then notifies the
     * adapter.
     */
    List<CourseMainBean.DataBean> mDataList = new ArrayList<>();

    public static CourseMainFragment_First newInstance() {
        return new CourseMainFragment_First();
    }

    /**
     * Set through setActionSearch, which returns this so the call chains onto newInstance().
     */
    private IAction onClickSearch;

    public CourseMainFragment_First setActionSearch(IAction onClickSearch) {
        this.onClickSearch = onClickSearch;
        return this;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        banner.updateBannerStyle(0);
        // Keeps the custom indicator in step with the banner by passing the image count and the
        // selected page.
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageChanged(images.size(), position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Pull-down restarts at page 1; pull-up requests pageNumber, which handleData already
        // advanced after the last full page.
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageNumber = 1;
                getData();

            }
        });

        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new CourseListAdapter(mDataList);
        mRecycler.setAdapter(mAdapter);
        // Positions map straight into mDataList because the adapter was built on that list; the
        // course id goes to the detail screen as the "id" extra.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            startActivity(new Intent(mActivity, CourseDetailActivity.class).putExtra("id", mDataList.get(position).getId()));
        });

    }

    /**
     * Reloads from page 1 on every resume, so the list is rebuilt rather than appended to.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageNumber = 1;
        getData();
        Log.i(BaseFragment.class.getSimpleName(), "CourseMainFragment_First---onResume---");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i(BaseFragment.class.getSimpleName(), "CourseMainFragment_First---onHiddenChanged---" + hidden);

    }

    /**
     * Requests one page of 10 at the current pageNumber; the host activity must be a BaseActivity
     * or the cast throws.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "" + pageNumber);
        map.put("pageSize", "10");
        postData("/iteration/schedule", map, new DialogCallback<ResponseBean<CourseMainBean>>(((BaseActivity) mActivity)) {
            @Override
            public void onSuccess(Response<ResponseBean<CourseMainBean>> response) {
                // Only code 100 applies the page; the spinners end in onFinish for every outcome.
                if (response.body().code == 100) {
                    handleData(response.body().data);
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both finish calls run on every outcome, so whichever spinner started the request
                // stops.
                mRefresh.finishRefresh();
                mRefresh.finishLoadMore();
            }
        });
    }

    private void handleData(CourseMainBean courseMainBean) {
        //banner
        if (images == null || images.size() <= 0) {
            images = courseMainBean.getBanner();
            banner.setImages(images)
                    .setImageLoader(new GlideImageLoader()).start();
            indicator.onPageChanged(images.size(), 0);
        }
        List<CourseMainBean.DataBean> data = courseMainBean.getData();
        if (pageNumber == 1) {
            mDataList.clear();
        }
        if (data == null) {
            // No data list means no further pages; the list is redrawn in case it was cleared.
            mRefresh.setEnableLoadMore(false);//没有更多了
            mAdapter.notifyDataSetChanged();
            return;
        }
        // A short page ends paging and a full one moves on. Example: page 1 returns 10 items, so
        // pageNumber becomes 2 and load-more stays on; page 2 returns 4, giving 14 items,
        // load-more off and pageNumber still 2.
        if (data.size() < 10) {
            mRefresh.setEnableLoadMore(false);//没有更多了
        } else {
            pageNumber++;
            mRefresh.setEnableLoadMore(true);
        }
        mDataList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Opens the search activity only when setActionSearch was given a non-null action; that action
     * is not invoked here.
     */
    @OnClick(R.id.rlSearch)
    public void onClick(View view) {

        if (view.getId() == R.id.rlSearch) {
            if (onClickSearch != null) {
                startActivity(new Intent(getActivity(), CourseSearchActivity.class));

            }

        }
    }


    @Override
    public void initData() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_main_first;
    }

    /**
     * Binds each item_course row: cover image, name, creation date, view count and a new marker.
     */
    private class CourseListAdapter extends BaseQuickAdapter<CourseMainBean.DataBean, BaseViewHolder> {

        public CourseListAdapter(@Nullable List<CourseMainBean.DataBean> data) {
            super(R.layout.item_course, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseMainBean.DataBean item) {
            QMUIRadiusImageView qivImage = helper.getView(R.id.qivImage);

            Glide.with(mContext).load(item.getImage())
                    .apply(new RequestOptions().error(R.drawable.ic_placeholder)).
                    into(qivImage);
            helper.setText(R.id.tvTitle, item.getName());
            // Creation time is shown as yyyy/MM/dd via DateUtil, and a failed image load shows
            // ic_placeholder.
            helper.setText(R.id.tvTime, DateUtil.getDateToString(item.getCreate_time(), "yyyy/MM/dd"));
            helper.setText(R.id.tvNumber, item.getNum() + "次浏览");
            // The new marker shows only for items whose is_read is 0.
            helper.setVisible(R.id.ivNew,item.getIs_read()==0);
        }
    }
}
