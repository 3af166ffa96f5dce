/*
 * Permission callback that opens ChannelMainActivity from the given MainFragment once the
 * requested permissions are granted. If they are denied it only shows a toast saying location and
 * storage permission are needed.
 */
package lium.buz.zzdbusiness.jingang.fragment;

import android.content.Intent;

import com.ralrarel.utils.ToastUtils;

import java.util.List;

import lium.buz.zzdbusiness.quicktalk.ChannelMainActivity;
import lium.buz.zzdbusiness.utils.PermissionUtils;

class ChannelMainPermissionCallback implements PermissionUtils.FullCallback {
    final MainFragment mainFragment;

    ChannelMainPermissionCallback(MainFragment fragment) {
        this.mainFragment = fragment;
    }

    @Override
    public void onGranted(List<String> permissionsGranted) {
        mainFragment.startActivity(new Intent(mainFragment.getActivity(), ChannelMainActivity.class));
    }

    @Override
    public void onDenied(List<String> permissionsDenied, List<String> permissionsDeniedForever) {
        ToastUtils.showToast("闪电对讲需要获取定位和存储权限");
    }
}
