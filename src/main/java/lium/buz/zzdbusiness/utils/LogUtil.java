/*
 * Writes each message to Android logcat. Warning, error and urgent messages are also posted, with
 * the phone and tag, to a remote log endpoint. Info messages stay on the device. The post runs
 * asynchronously and every callback outcome is ignored.
 */
package lium.buz.zzdbusiness.utils;

import android.util.Log;

import com.ralrarel.utils.GsonUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.util.HashMap;

public class LogUtil {

    public static void i(String phone, String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String phone, String tag, String message) {
        Log.w(tag, message);
        toServer(phone, tag, "WARN:" + message);
    }

    public static void e(String phone, String tag, String message) {
        Log.e(tag, message);
        toServer(phone, tag, "ERROR:" + message);
    }

    /**
     * Urgent messages use logcat's error level, so only the URGENT: prefix on the posted content
     * sets them apart from errors.
     */
    public static void u(String phone, String tag, String message) {
        Log.e(tag, message);
        toServer(phone, tag, "URGENT:" + message);
    }

    /**
     * Content arrives already prefixed with its level, so "timeout" logged through w is posted as
     * "WARN:timeout". The method returns before the request completes.
     */
    private static void toServer(String phone, String tag, String content) {
        HashMap<String, String> vsmap = new HashMap<>();
        vsmap.put("phone", phone);
        vsmap.put("tag", tag);
        vsmap.put("content", content);
        Log.e("参数：", GsonUtils.gsonIntance().gsonToString(vsmap));
        PostRequest request = OkGo.post("https://logs.example/index.php/driver_api/order/log");
        // The three map entries are sent as multipart form fields, not as a JSON body.
        request.isMultipart(true);
        request.getParams().put(vsmap);
        request.execute(new com.lzy.okgo.callback.Callback() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response response) {

            }

            @Override
            public void onCacheSuccess(com.lzy.okgo.model.Response response) {

            }

            @Override
            public void onError(com.lzy.okgo.model.Response response) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void uploadProgress(Progress progress) {

            }

            @Override
            public void downloadProgress(Progress progress) {

            }

            // Returning null means onSuccess gets no parsed body.
            @Override
            public Object convertResponse(okhttp3.Response response) throws Throwable {
                return null;
            }
        });
    }

}
