/*
 * A LoadingDialog variant for chat screens that inflates chat_dialog_loading instead of
 * dialog_loading. getInstance reuses the activity's current dialog only when it is already this
 * subclass; otherwise it builds a new one. The inherited show() stores the dialog on the
 * activity's loadingDialog field so that later calls find it. The static activity that getInstance
 * writes is the one it shares with LoadingDialog.
 */
package lium.buz.zzdbusiness.jingang.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.view.MyGifView;

/**
 * 统一加载界面
 */

public class ChatLoadingDialog extends LoadingDialog{
    /**
     * Holds only the latest dialog built here; it hides the parent's field of the same name.
     */
    private static ChatLoadingDialog loadingDialog;
    private MyGifView mGif;
    /**
     * Returns the activity's shown dialog if it is one of these, otherwise a new uncancelable one;
     * returns null for a null activity.
     */
    public static ChatLoadingDialog getInstance(BaseActivity bActivity){
        baseActivity = bActivity;
        if (baseActivity!=null){
            if (baseActivity.loadingDialog instanceof ChatLoadingDialog){
                return (ChatLoadingDialog) baseActivity.loadingDialog;
            }else{
                loadingDialog = new ChatLoadingDialog(baseActivity, R.style.dialogNoBg);
                loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(false);
                return loadingDialog;
            }
        }
        return null;
    }
    public ChatLoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_dialog_loading);
        mGif = (MyGifView) findViewById(R.id.gif);
    }



    @Override
    public void dismiss() {
        super.dismiss();
    }
}
