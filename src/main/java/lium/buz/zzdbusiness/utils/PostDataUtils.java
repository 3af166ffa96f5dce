/*
 * Sends a multipart POST to the driver API and passes its result to the given callback. The
 * caller's path is appended to a fixed base address, and the caller's map is copied into a
 * BaseParamMap and logged as JSON. The request is tagged with the context so OkGo can cancel it by
 * that tag.
 */
package lium.buz.zzdbusiness.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.ralrarel.base.BaseParamMap;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.utils.OkLogger;

import java.util.HashMap;

public class PostDataUtils {

    public static <T> void postData(Context context, String url, HashMap paramMap, Callback<T> callback){
        BaseParamMap params = new BaseParamMap();
        params.putAll(paramMap);
        // The path is joined by plain concatenation, so it needs its own leading "/", as in
        // "/login".
        url = "https://api.example/index.php/driver_api"+url;
        OkLogger.e("postData 参数:"+new Gson().toJson(params));
        PostRequest<T> tPostRequest = OkGo.<T>post(url)
                .tag(context)
                .isMultipart(true);
        tPostRequest.getParams().put(params);
        tPostRequest.execute(callback);
    }

}
