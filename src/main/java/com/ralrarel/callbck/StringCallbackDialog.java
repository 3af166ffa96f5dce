/*
 * Wraps a string request in the activity's loading dialog, which shows when the request starts and
 * hides when it ends.
 */
package com.ralrarel.callbck;

import com.lzy.okgo.request.base.Request;
import com.ralrarel.base.BaseOldActivity;
import com.ralrarel.view.LoadingDialog;

/**
 * A StringCallback that shows the loading dialog while the request runs.
 */
public abstract class StringCallbackDialog extends StringCallback {

    private BaseOldActivity activity;

    public StringCallbackDialog(BaseOldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        // getInstance is null only for a null activity. Otherwise both calls return that
        // activity's single dialog, so show and dismiss act on the same dialog.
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
