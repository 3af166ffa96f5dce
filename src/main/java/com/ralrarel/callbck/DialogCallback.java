/*
 * A JSON callback that shows the activity's LoadingDialog when a request starts and dismisses it
 * when the request finishes. The same activity is passed up to JsonCallback. Each hook looks up
 * the dialog again and skips it when the lookup returns null.
 */
package com.ralrarel.callbck;

import com.ralrarel.base.BaseOldActivity;
import com.ralrarel.view.LoadingDialog;
import com.lzy.okgo.request.base.Request;

/**
 * 请求开始时显示加载对话框，请求结束时关闭
 */
public abstract class DialogCallback<T> extends JsonCallback<T> {

    BaseOldActivity activity;

    public DialogCallback(BaseOldActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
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
