/*
 * Uses the same start and finish dialog pairing as DialogCallback, but takes a
 * BaseNoButterKnifeActivity and uses LoadingDialog1.
 */
package lium.buz.zzdbusiness.jingang.callbck;

import com.lzy.okgo.request.base.Request;

import lium.buz.zzdbusiness.jingang.base.BaseNoButterKnifeActivity;
import lium.buz.zzdbusiness.jingang.view.LoadingDialog1;

/**
 * 这个类是Activity封装的Dialog回调函数
 */
public abstract class DialogCallback1<T> extends JsonCallback<T> {

    BaseNoButterKnifeActivity activity;

    public DialogCallback1(BaseNoButterKnifeActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // The instance is fetched again for each use rather than cached. A failure in show is
        // swallowed, so the request still runs.
        if (LoadingDialog1.getInstance(activity)!=null){
        try{
            LoadingDialog1.getInstance(activity).show();
        }catch (Exception e){
        }
        }
    }

    @Override
    public void onFinish() {
        // This dismiss pairs with the show in onStart. The null check skips it when no dialog
        // instance is available.
        if (LoadingDialog1.getInstance(activity)!=null){
            LoadingDialog1.getInstance(activity).dismiss();
        }
    }
}
