/*
 * Manages a "first" child fragment and a "search" child fragment inside one container. The first
 * child is added once under "first" and stays in place. The search action adds the search child on
 * top of it under "search", and the cancel action removes it. initView gives each child the action
 * that it triggers, and onHiddenChanged passes the tab's hidden state on to whichever children are
 * added.
 */
package lium.buz.zzdbusiness.jingang;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.FrameLayout;

import butterknife.BindView;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.Interface.IAction;
import lium.buz.zzdbusiness.jingang.base.BaseFragment;

public class CourseMainFragment extends BaseFragment {
    @BindView(R.id.content_layout)
    FrameLayout content_layout;

    CourseMainFragment_First fragment_first;
    CourseMainFragment_Search fragment_search;

    IAction onSearch = () -> {
        // This adds the search child instead of replacing, so the first child remains beneath it.
        // It expects the search child not to be added yet.
        getChildFragmentManager().beginTransaction().add(R.id.content_layout, fragment_search, "search").commit();
    };

    IAction onCancel = () -> {
        getChildFragmentManager().beginTransaction().remove(fragment_search).commit();
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_main;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Both child fragments are created or restored here before being used by the search and
        // cancel actions.
        fragment_first = (CourseMainFragment_First) getChildFragmentManager().findFragmentByTag("first");
        fragment_search = (CourseMainFragment_Search) getChildFragmentManager().findFragmentByTag("search");
        // The search child is created here but not added; only onSearch adds it.
        if (fragment_search == null) fragment_search = CourseMainFragment_Search.newInstance();
        // Actions are set again on every initView, because a child restored by the system does not
        // keep these lambdas.
        fragment_search.setActionCancel(onCancel);
        if (fragment_first == null) {
            fragment_first = CourseMainFragment_First.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.content_layout, fragment_first, "first").commit();
        }
        fragment_first.setActionSearch(onSearch);
        Log.e("BaseFragment" , "CourseMainFragment_initView");
    }

    @Override
    public void initData() {
        Log.e("BaseFragment" , "CourseMainFragment_initData");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("BaseFragment","CourseMainFragment---onResume---");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("BaseFragment","CourseMainFragment---onHiddenChanged---"+hidden);
        // The isAdded checks skip the search child while it is not in the container.
        if (fragment_first.isAdded()) fragment_first.onHiddenChanged(hidden);
        if (fragment_search.isAdded()) fragment_search.onHiddenChanged(hidden);
    }
}
