/*
 * JsonCallback variant that shows the activity's LoadingDialog while a request runs: it is shown
 * in onStart and dismissed in onFinish.
 */
package lium.buz.zzdbusiness.jingang.callbck;

import com.lzy.okgo.request.base.Request;

import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.view.LoadingDialog;

public abstract class DialogCallback<T> extends JsonCallback<T> {

    BaseActivity activity;

    public DialogCallback(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // Exceptions from show are swallowed, so a dialog that cannot be displayed never stops the
        // request from starting.
        if (LoadingDialog.getInstance(activity)!=null){
        try{
            LoadingDialog.getInstance(activity).show();
        }catch (Exception e){
        }
        }
    }

    @Override
    public void onFinish() {
        if (LoadingDialog.getInstance(activity)!=null){
            LoadingDialog.getInstance(activity).dismiss();
        }
    }
}
