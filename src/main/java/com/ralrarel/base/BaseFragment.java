/*
 * Base fragment that inflates a layout and runs subclass setup once the view exists. It also wires
 * click listeners, loads images with Glide and posts form requests with OkGo.
 */
package com.ralrarel.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

/**
 * Base of the older fragments, hosted by a BaseOldActivity: shows getLayoutId() and calls initView
 * once the view exists. Views registered with addOnClickListeners report to onClick.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected abstract int getLayoutId();

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so getView is set and initView may call
        // addOnClickListeners.
        initView(savedInstanceState);
    }

    public BaseOldActivity getBaseActivity() {
        // The cast throws ClassCastException if the host is not a BaseOldActivity.
        return (BaseOldActivity) getActivity();
    }

    protected void addOnClickListeners(int... ids) {
        for (int id : ids) {
            // Every id must be in this fragment's view, because findViewById returns null for one
            // that is not.
            getView().findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
    }

    public void displayImage(String url, ImageView imageView) {
        // Glide.with(this) ties the load to the fragment's lifecycle.
        Glide.with(this).load(url).into(imageView);
    }

    public void displayImage(String url, int placeholderRes, ImageView imageView) {
        // The placeholder also shows when loading fails.
        Glide.with(this).load(url).apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes)).into(imageView);
    }

    /** Posts the params (may be null) with the login token to the driver API path url. */
    public <T> void postData(String url, Map<String, ?> params, AbsCallback<T> callback) {
        BaseParamMap paramMap = new BaseParamMap();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Null values are sent as "" and others as their string form, so 5 becomes "5". A
                // "token" key in params replaces the one BaseParamMap added.
                paramMap.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        // The request is tagged with this fragment and is always sent as multipart form data.
        PostRequest<T> request = OkGo.<T>post("https://api.example/index.php/driver_api" + url).tag(this).isMultipart(true);
        request.getParams().put(paramMap);
        request.execute(callback);
    }
}
