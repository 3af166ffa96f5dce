/*
 * Shows the activity's loading dialog when a request starts and dismisses it in onFinish, which
 * OkGo calls after either success or failure. A request that errors therefore still closes the
 * dialog.
 */
package lium.buz.zzdbusiness.jingang.callbck;

import com.lzy.okgo.request.base.Request;

import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.view.LoadingDialog;

/**
 * A StringCallback that shows the activity's loading dialog while the request runs.
 */
public abstract class StringCallbackDialog extends StringCallback {

    BaseActivity activity;

    public StringCallbackDialog(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        // getInstance is called again in each method, so it must return the same dialog for the
        // same activity for show and dismiss to pair up.
        if (LoadingDialog.getInstance(activity) != null) {
            LoadingDialog.getInstance(activity).show();
        }
    }

    @Override
    public void onFinish() {
        if (LoadingDialog.getInstance(activity) != null) {
            LoadingDialog.getInstance(activity).dismiss();
        }
    }
}
