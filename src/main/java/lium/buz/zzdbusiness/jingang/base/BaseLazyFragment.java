/*
 * Adds visibility callbacks for ViewPager pages on top of BaseFragment. The viewCreated flag makes
 * onFragmentVisibleChange fire only while a view exists. onViewCreated reports a page that is
 * already visible once, and setUserVisibleHint then reports each real change, ignoring repeated
 * calls with the same value.
 */
package lium.buz.zzdbusiness.jingang.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

/**
 * A BaseFragment for ViewPager pages: onFragmentVisibleChange tells when the page becomes visible
 * or hidden (first when its view is made, then at every change of the user-visible hint).
 */
public abstract class BaseLazyFragment extends BaseFragment {

    /** Page of a paged list, from 1. */
    protected int page = 1;

    /**
     * True from onViewCreated until onDestroyView; hint changes outside that window are stored by
     * super but not reported.
     */
    private boolean viewCreated;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        if (getUserVisibleHint()) {
            onFragmentVisibleChange(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Compared before super stores the new hint, since afterwards both values would always
        // match.
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (viewCreated && changed) {
            onFragmentVisibleChange(isVisibleToUser);
        }
    }

    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    public <T> void postDataUser(String url, Map<String, String> params, AbsCallback<T> callback) {
        // Routes through the host's postDataUser, so the host must be a BaseActivity.
        getBaseActivity().postDataUser(url, params, callback);
    }
}
