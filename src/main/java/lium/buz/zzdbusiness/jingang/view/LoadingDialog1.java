/*
 * The same loading dialog for BaseNoButterKnifeActivity screens. getInstance returns the
 * activity's recorded dialog or builds an untitled, uncancelable one. show() records the dialog on
 * the activity stored by the most recent getInstance call, so getInstance has to run first, with
 * the activity the dialog belongs to.
 */
package lium.buz.zzdbusiness.jingang.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Window;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseNoButterKnifeActivity;
import lium.buz.zzdbusiness.view.MyGifView;

/**
 * 统一加载界面
 */

public class LoadingDialog1 extends AlertDialog{
    private static LoadingDialog1 loadingDialog;
    private static BaseNoButterKnifeActivity baseActivity;
    private MyGifView mGif;
    public static LoadingDialog1 getInstance(BaseNoButterKnifeActivity bActivity){
        baseActivity = bActivity;
        if (baseActivity!=null){
            if (baseActivity.loadingDialog!=null){
                return baseActivity.loadingDialog;
            }else{
                // The new dialog is not recorded yet, so repeated calls before show() each create
                // another.
                loadingDialog = new LoadingDialog1(baseActivity, R.style.dialogNoBg);
                loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(false);
                return loadingDialog;
            }
        }
        return null;
    }
    public LoadingDialog1(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same dialog_loading layout as LoadingDialog.
        setContentView(R.layout.dialog_loading);
        mGif = (MyGifView) findViewById(R.id.gif);
    }

    @Override
    public void show() {
        super.show();
        baseActivity.loadingDialog = this;
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }
}
