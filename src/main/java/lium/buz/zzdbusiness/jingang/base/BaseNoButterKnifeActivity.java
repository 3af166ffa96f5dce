/*
 * Sets up screens on plain AppCompat. onCreate sets the layout from setCotentLayout, then runs
 * initView and initData in that order, so initData can use views that initView looked up. No view
 * binding happens, so subclasses find their views themselves. Requests reuse BaseActivity's static
 * post with the driver API prefix.
 */
package lium.buz.zzdbusiness.jingang.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

import lium.buz.zzdbusiness.jingang.view.LoadingDialog1;

/**
 * Base of screens without a title bar or ButterKnife: shows setCotentLayout(), then calls initView()
 * and initData().
 */
public abstract class BaseNoButterKnifeActivity extends AppCompatActivity {

    /** Set by LoadingDialog1 when it is shown for this activity. */
    public LoadingDialog1 loadingDialog;

    public abstract int setCotentLayout();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setCotentLayout());
        initView();
        initData();
    }

    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** Posts params (may be null) with the login token to the driver API path url. */
    public <T> void postData(String url, Map<String, String> params, AbsCallback<T> callback) {
        // url must be a relative path, because DRIVER_API is put in front of it here.
        BaseActivity.post(this, BaseActivity.DRIVER_API + url, params, callback);
    }
}
