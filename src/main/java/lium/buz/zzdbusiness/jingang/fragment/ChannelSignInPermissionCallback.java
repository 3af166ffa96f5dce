/*
 * Permission callback that signs the current user into their channel through TRTCManager whether
 * the permissions are granted or denied. It sends an is_busy flag that is true only when the
 * driver info's is_busy value is exactly 1; any other value sends false.
 */
package lium.buz.zzdbusiness.jingang.fragment;

import java.util.HashMap;
import java.util.List;

import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.quicktalk.TRTCManager;
import lium.buz.zzdbusiness.utils.PermissionUtils;

class ChannelSignInPermissionCallback implements PermissionUtils.FullCallback {
    final MainFragment mainFragment;

    ChannelSignInPermissionCallback(MainFragment fragment) {
        this.mainFragment = fragment;
    }

    @Override
    public void onGranted(List<String> permissionsGranted) {
        HashMap<String, Boolean> params = new HashMap<>();
        params.put("is_busy", App.getInstance().getDriverInfo().getData().getIs_busy() == 1);
        TRTCManager.getInstance().siginHandler(App.getInstance().getUuid(), App.getInstance().getDriverInfo().getData().getChannel(), params, null);
    }

    @Override
    public void onDenied(List<String> permissionsDenied, List<String> permissionsDeniedForever) {
        // Denial still signs in, but first sets typein to 0 on the driver info's channel object,
        // so the sign-in carries 0 instead of the stored value.
        App.getInstance().getDriverInfo().getData().getChannel().setTypein(0);
        HashMap<String, Boolean> params = new HashMap<>();
        params.put("is_busy", App.getInstance().getDriverInfo().getData().getIs_busy() == 1);
        TRTCManager.getInstance().siginHandler(App.getInstance().getUuid(), App.getInstance().getDriverInfo().getData().getChannel(), params, null);
    }
}
