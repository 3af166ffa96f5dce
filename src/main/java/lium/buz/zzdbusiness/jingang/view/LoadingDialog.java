/*
 * Builds and tracks one loading dialog per BaseActivity. getInstance returns whatever dialog the
 * activity already holds, which may be a subclass such as ChatLoadingDialog, or else builds a new
 * untitled, uncancelable one. show() then records the dialog on the activity so later calls reuse
 * it. Until show() runs nothing is recorded, so each getInstance call made before then builds a
 * fresh dialog.
 */
package lium.buz.zzdbusiness.jingang.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Window;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.view.MyGifView;

/**
 * 统一加载界面
 */

public class LoadingDialog extends AlertDialog{
    private static LoadingDialog loadingDialog;
    /**
     * Set by every getInstance call, including ChatLoadingDialog's, and used by show() when the
     * dialog has no owner.
     */
    static BaseActivity baseActivity;
    private MyGifView mGif;
    private BaseActivity owner;
    public static LoadingDialog getInstance(BaseActivity bActivity){
        baseActivity = bActivity;
        if (baseActivity!=null){
            if (baseActivity.loadingDialog!=null){
                return baseActivity.loadingDialog;
            }else{
                loadingDialog = new LoadingDialog(baseActivity, R.style.dialogNoBg);
                // Must come before setContentView, which runs in onCreate during the first show().
                loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(false);
                return loadingDialog;
            }
        }
        return null;
    }
    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Null when the dialog was built on a context that is not a BaseActivity.
        owner = context instanceof BaseActivity ? (BaseActivity) context : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        mGif = (MyGifView) findViewById(R.id.gif);
    }

    @Override
    public void show() {
        super.show();
        // Registers the dialog on the activity it was built for, falling back to the static
        // activity from the latest getInstance call.
        (owner != null ? owner : baseActivity).loadingDialog = this;
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }
}
