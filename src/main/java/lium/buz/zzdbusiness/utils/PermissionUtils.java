/*
 * Runs the permission flow. permission() expands the groups and removes duplicates, and callback()
 * stores the listener. request() answers at once when nothing is missing; otherwise it leaves
 * itself in the static sRequest and starts PermissionActivity. The activity asks the system for
 * sRequest's list. When the answer comes, it clears sRequest, and onResult checks every permission
 * again to split them into granted, denied and denied-forever before the callback runs. sRequest
 * holds only one request, so a later request() replaces one that is still waiting.
 */
package lium.buz.zzdbusiness.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import lium.buz.zzdbusiness.App;

/**
 * Runtime permissions. permission(...) takes permission names or the groups
 * "android.permission-group.STORAGE" / "android.permission-group.LOCATION"; request() asks for the
 * ones not yet granted through PermissionActivity (a translucent activity that must be declared in
 * the manifest) and reports to the callback: onGranted when all are granted, else onDenied, where
 * "forever" lists the ones the user told the system not to ask for again.
 */
public class PermissionUtils {

    /**
     * Passes the request to PermissionActivity, which is started by Intent and has no other way to
     * reach it.
     */
    private static PermissionUtils sRequest;

    /**
     * The expanded names, each only once, in the order they were first given.
     */
    private final List<String> mPermissions = new ArrayList<>();
    private FullCallback mCallback;

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDenied, List<String> permissionsDeniedForever);
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    /**
     * Uses the application instance as context. An empty argument list returns true.
     */
    public static boolean isGranted(String... permissions) {
        Context context = App.getInstance();
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private PermissionUtils(String... permissions) {
        // Example: (STORAGE group, READ_EXTERNAL_STORAGE) gives [READ_EXTERNAL_STORAGE,
        // WRITE_EXTERNAL_STORAGE], because the LinkedHashSet drops the second READ and keeps the
        // order.
        Set<String> names = new LinkedHashSet<>();
        for (String permission : permissions) {
            if ("android.permission-group.STORAGE".equals(permission)) {
                names.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                names.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else if ("android.permission-group.LOCATION".equals(permission)) {
                names.add(Manifest.permission.ACCESS_FINE_LOCATION);
                names.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            } else {
                names.add(permission);
            }
        }
        mPermissions.addAll(names);
    }

    public PermissionUtils callback(FullCallback callback) {
        mCallback = callback;
        return this;
    }

    public void request() {
        Context context = App.getInstance();
        // Below API 23 permissions are granted at install time, so the callback runs at once on
        // the calling thread.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || isGranted(mPermissions.toArray(new String[0]))) {
            if (mCallback != null) {
                // Hands over a copy, so the callback cannot change mPermissions.
                mCallback.onGranted(new ArrayList<>(mPermissions));
            }
            return;
        }
        sRequest = this;
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context, not from an activity.
        context.startActivity(new Intent(context, PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static boolean isGranted(Context context, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void onResult(Activity activity) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> deniedForever = new ArrayList<>();
        for (String permission : mPermissions) {
            if (isGranted(activity, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                // A denied permission for which the system would show no rationale counts as
                // denied forever; deniedForever is always a subset of denied.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    deniedForever.add(permission);
                }
            }
        }
        // Without a callback the results are worked out and then dropped.
        if (mCallback == null) {
            return;
        }
        if (denied.isEmpty()) {
            mCallback.onGranted(granted);
        } else {
            mCallback.onDenied(denied, deniedForever);
        }
    }

    /**
     * Shows the system permission dialog for the pending request and closes itself after the
     * answer.
     */
    public static class PermissionActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // With no pending request there is nothing to ask, so the activity closes at once.
            if (sRequest == null) {
                finish();
                return;
            }
            // The request code 1 is not checked when the result comes back.
            ActivityCompat.requestPermissions(this, sRequest.mPermissions.toArray(new String[0]), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            PermissionUtils request = sRequest;
            // Cleared before onResult, so a callback that calls request() again can leave a new
            // pending request.
            sRequest = null;
            if (request != null) {
                request.onResult(this);
            }
            finish();
        }
    }
}
