/*
 * Drives the fragment setup order. onCreateView inflates and binds the views, then onViewCreated
 * runs initView before initData, so data loading can use views prepared in initView. mActivity,
 * taken at attach time, is the route for requests (postData casts it to BaseActivity) and for
 * toasts. The driver helpers read the shared driver record and token from App.
 */
package lium.buz.zzdbusiness.jingang.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

import butterknife.ButterKnife;
import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.jingang.bean.DriverInfoData;

/**
 * Base of the fragments hosted by a BaseActivity: shows getLayoutId(), binds ButterKnife, then calls
 * initView() and initData() once the view exists. Requests go through the host activity.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;

    protected abstract int getLayoutId();

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    public abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Captured in onAttach, so it is set before onCreateView runs; it is never cleared after
        // detach.
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
        initData();
    }

    public BaseActivity getBaseActivity() {
        // Throws ClassCastException if the host is not a BaseActivity, and postData depends on
        // this cast.
        return (BaseActivity) mActivity;
    }

    public <T> void postData(String url, Map<String, String> params, AbsCallback<T> callback) {
        getBaseActivity().postData(url, params, callback);
    }

    public void showMessage(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    public DriverInfoData getDriverInfo() {
        return App.getInstance().getDriverInfo();
    }

    public String getToken() {
        return App.getInstance().getToken();
    }

    public int getType() {
        // Requires App's driver record and its data to be loaded already, because both are
        // dereferenced with no null check.
        return getDriverInfo().getData().getType();
    }
}
