/*
 * Searches courses by name and shows the matches as a paged list. It uses the same
 * "/iteration/schedule" request as the course list and adds a name field when the search box is
 * not empty. The keyboard's search action, pull-to-refresh and resume all restart at page 1, while
 * load-more continues from pageNumber. handleData clears or appends to the shared mDataList and
 * turns load-more off after a short page. Cancel closes CourseSearchActivity when that is the
 * host; otherwise it runs the action set by setActionCancel.
 */
package lium.buz.zzdbusiness.jingang;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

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
import lium.buz.zzdbusiness.utils.DateUtil;

public class CourseMainFragment_Search extends BaseFragment {
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    private CourseListAdapter mAdapter;
    private int pageNumber = 1;
    List<CourseMainBean.DataBean> mDataList = new ArrayList<>();

    public static CourseMainFragment_Search newInstance() {
        return new CourseMainFragment_Search();
    }

    /**
     * Used by onClick only when the host is not CourseSearchActivity.
     */
    private IAction onClickCancel;

    public CourseMainFragment_Search setActionCancel(IAction onClickCancel) {
        this.onClickCancel = onClickCancel;
        return this;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Only the search action starts a query; returning false leaves the event to the
        // EditText's default handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                pageNumber = 1;
                getSearchCourse();
                getBaseActivity().hideKeyboard();
            }

            return false;
        });
        // Pull-down restarts at page 1; pull-up requests the pageNumber that handleData advanced
        // after the last full page.
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getSearchCourse();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageNumber = 1;
                getSearchCourse();
            }
        });
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new CourseListAdapter(mDataList);
        // Shown by the adapter while mDataList is empty, with a "no search results" message.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_empty_transparent, null);
        TextView tvEmpty = view.findViewById(R.id.tvEmpty);
        tvEmpty.setText("暂无搜索结果");
        mAdapter.setEmptyView(view);
        mRecycler.setAdapter(mAdapter);

        // The position indexes mDataList, the list the adapter was built on.
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            startActivity(new Intent(mActivity, CourseDetailActivity.class).putExtra("id", mDataList.get(position).getId()));
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(BaseFragment.class.getSimpleName(), "CourseMainFragment_Search---onResume---");
        // Reruns the search from page 1 with the current box text, so an empty box loads the
        // unfiltered list.
        pageNumber=1;
        getSearchCourse();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i(BaseFragment.class.getSimpleName(), "CourseMainFragment_Search---onHiddenChanged---" + hidden);

    }

    @OnClick(R.id.tvCancel)
    public void onClick(View view) {

        if (view.getId() == R.id.tvCancel) {
            // Inside CourseSearchActivity, cancel closes the screen; otherwise it runs the
            // callback and hides the keyboard.
            if (getActivity() instanceof CourseSearchActivity) {
                getActivity().finish();
            } else {

                if (onClickCancel != null) {
                    onClickCancel.callback();
                }
                getBaseActivity().hideKeyboard();
            }

        }
    }

    @Override
    public void initData() {
    }

    private void getSearchCourse() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "" + pageNumber);
        map.put("pageSize", "10");
        // name is sent only for non-empty text; otherwise the request matches the plain
        // course-list query.
        if (!TextUtils.isEmpty(etSearch.getText().toString())) {
            map.put("name", etSearch.getText().toString());
        }
        postData("/iteration/schedule", map, new DialogCallback<ResponseBean<CourseMainBean>>(((BaseActivity) mActivity)) {
            @Override
            public void onSuccess(Response<ResponseBean<CourseMainBean>> response) {
                // Only code 100 updates the list; the spinners end in onFinish for every outcome.
                if (response.body().code == 100) {
                    handleData(response.body().data);
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both spinners stop on every outcome, whichever one started the request.
                mRefresh.finishRefresh();
                mRefresh.finishLoadMore();
            }
        });
    }


    /**
     * Page 1 replaces the list and later pages append. A null data list or fewer than 10 items
     * turns load-more off. Example: a query whose page 1 returns 3 items shows 3 rows with
     * load-more off and pageNumber left at 1.
     */
    private void handleData(CourseMainBean courseMainBean) {
        List<CourseMainBean.DataBean> data = courseMainBean.getData();
        if (pageNumber == 1) {
            mDataList.clear();
        }
        if (data == null) {
            mRefresh.setEnableLoadMore(false);
            mAdapter.notifyDataSetChanged();
            return;
        }
        if (data.size() < 10) {
            mRefresh.setEnableLoadMore(false);
        } else {
            pageNumber++;
            mRefresh.setEnableLoadMore(true);
        }
        mDataList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_main_search;
    }

    /**
     * Binds each item_course row the same way as the course list, with the new marker shown only
     * when is_read is 0.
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
            helper.setText(R.id.tvTime, DateUtil.getDateToString(item.getCreate_time(), "yyyy/MM/dd"));
            helper.setText(R.id.tvNumber, item.getNum() + "次浏览");
            helper.setVisible(R.id.ivNew, item.getIs_read() == 0);
        }
    }


}
