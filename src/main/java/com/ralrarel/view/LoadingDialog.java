package com.ralrarel.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Window;

import com.ralrarel.R;

/**
 * The loading dialog of BaseOldActivity screens: one instance per activity, uncancelable.
 * (The app's jingang.view.LoadingDialog is bound to BaseActivity, so it cannot serve here.)
 */
public class LoadingDialog extends AlertDialog {

    private static LoadingDialog loadingDialog;
    private static Activity owner;

    /** The dialog of this activity, made on first use; null for a null activity. */
    public static LoadingDialog getInstance(Activity activity) {
        if (activity == null) {
            return null;
        }
        if (loadingDialog == null || owner != activity) {
            loadingDialog = new LoadingDialog(activity, R.style.dialogNoBg);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            owner = activity;
        }
        return loadingDialog;
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
    }
}
