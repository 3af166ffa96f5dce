/*
 * JsonCallback variant that shows the activity's ChatLoadingDialog when a request starts and
 * dismisses it when the request finishes.
 */
package lium.buz.zzdbusiness.jingang.callbck;

import com.lzy.okgo.request.base.Request;

import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.view.ChatLoadingDialog;

public abstract class ChatDialogCallback<T> extends JsonCallback<T> {

    BaseActivity activity;

    public ChatDialogCallback(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // getInstance is looked up again on each use rather than cached. Any exception from show
        // is swallowed, so the request proceeds without the dialog.
        if (ChatLoadingDialog.getInstance(activity)!=null){
        try{
            ChatLoadingDialog.getInstance(activity).show();
        }catch (Exception e){
        }
        }
    }

    @Override
    public void onFinish() {
        if (ChatLoadingDialog.getInstance(activity)!=null){
            // This dismiss pairs with the show in onStart. The null check skips it when no dialog
            // instance is available.
            ChatLoadingDialog.getInstance(activity).dismiss();
        }
    }
}
