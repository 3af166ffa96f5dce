/*
 * Sends multipart POST requests through OkGo. postData merges the caller's map into a
 * BaseParamMap, logs it as JSON and posts to the fixed base endpoint plus a path, tagging the
 * request with obj so cancelPost(obj) can cancel every request with that tag. postLog uploads the
 * device brand, model, OS version and app version for a phone once per phone and app version
 * unless isAllow forces it, records success in SpUtils, and uses a static flag to block
 * overlapping uploads.
 */
package lium.buz.zzdbusiness.jingang.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.ralrarel.base.BaseParamMap;
import com.ralrarel.utils.EquipmentUtil;
import com.ralrarel.utils.SpUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.utils.OkLogger;

import java.util.HashMap;

import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.jingang.callbck.JsonCallbackNoBindContext;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;

public class NetworkManagerUtils {


    /**
     * A null paramatMap is skipped, so only what BaseParamMap already holds is sent.
     */
    public static <T> void postData(Object obj, String url, HashMap paramatMap, Callback<T> cb) {
        BaseParamMap params = new BaseParamMap();
        if (paramatMap != null) {
            params.putAll(paramatMap);
        }
        OkLogger.e("postData 参数:" + new Gson().toJson(params));

        // url is appended with no separator, so a path such as "/order/list" gives the endpoint
        // ending in driver_api/order/list.
        com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.<String>post("https://api.example/index.php/driver_api" + url)
                .tag(obj).isMultipart(true);
        request.getParams().put(params);

        request.execute(cb);
    }

    public static void cancelPost(Object obj) {
        OkGo.getInstance().cancelTag(obj);
    }


    /**
     * Set before the request and cleared only in onSuccess, so until a success callback arrives
     * every later postLog call returns at once.
     */
    private static boolean isPostLoging = false;

    public static void postLog(final String phone, boolean isAllow) {

        if (isPostLoging) {
            return;
        }
        final String version = App.getInstance().getVersionName();

        // The stored key joins phone, "push_log" and version; for phone p and version v it is
        // "ppush_logv". Once that key exists the upload is skipped unless isAllow is true.
        if (isAllow || !SpUtils.getInstance().contains(phone + "push_log" + version)) {
            isPostLoging = true;
            HashMap<String, String> map = new HashMap();
            map.put("phone", phone);

            map.put("tag", "上传手机信息");
            map.put("type", "2");
            map.put("brand", EquipmentUtil.getDeviceBrand());
            map.put("model", EquipmentUtil.getSystemModel());
            map.put("MobileSystem", EquipmentUtil.getSystemVersion());
            map.put("AppVersion", version);

            OkLogger.e("postData 参数:" + new Gson().toJson(map));

            com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.<String>post("https://api.example/index.php/driver_api/order/phone_log").isMultipart(true);
            request.getParams().put(map);
            request.execute(new JsonCallbackNoBindContext<ResponseBean>() {
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<ResponseBean> response) {
                    isPostLoging = false;
                    // Only code 100 stores the key, so any other code lets the next call upload
                    // again.
                    if (response.body().code == 100) {
                        SpUtils.getInstance().put(phone + "push_log" + version, 1);
                    } else {
                        Log.e("NetworkManagerUtils", "上传手机信息失败");
                    }
                }
            });
        }
    }

}
