/*
 * Keeps one uncancelable loading dialog for the current activity in static weak references, and
 * makes a new one whenever the activity changes.
 */
package com.ralrarel.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Window;

import java.lang.ref.WeakReference;

import com.ralrarel.R;

/**
 * The loading dialog of BaseOldActivity screens: one instance per activity, uncancelable.
 * (The app's jingang.view.LoadingDialog is bound to BaseActivity, so it cannot serve here.)
 */
public class LoadingDialog extends AlertDialog {

    private static WeakReference<LoadingDialog> loadingDialog;
    /**
     * These references are weak, so the statics never keep a finished activity or its dialog
     * alive.
     */
    private static WeakReference<Activity> owner;

    /** The dialog of this activity, made on first use; null for a null activity. */
    public static LoadingDialog getInstance(Activity activity) {
        if (activity == null) {
            return null;
        }
        LoadingDialog dialog = loadingDialog == null ? null : loadingDialog.get();
        // A new dialog is made when there is none yet, when the old one was collected, or when it
        // belongs to another activity. Going to A, then B, then back to A makes three dialogs.
        if (dialog == null || owner == null || owner.get() != activity) {
            dialog = new LoadingDialog(activity, R.style.dialogNoBg);
            // This must happen before the dialog is first shown, which is when onCreate sets its
            // content.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Neither back nor a touch outside closes it, so only dismiss does.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            loadingDialog = new WeakReference<>(dialog);
            owner = new WeakReference<>(activity);
        }
        return dialog;
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on first show, not in getInstance.
        setContentView(R.layout.dialog_loading);
    }
}
