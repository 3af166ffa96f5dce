/*
 * Base OkGo callback that parses the response body into the type declared by the caller's
 * subclass. convertResponse receives the raw OkHttp response, finds T through getBodyType and
 * passes both to JsonConvert. onError reports failures as a toast, but only when a Context was
 * given.
 */
package lium.buz.zzdbusiness.jingang.callbck;

import android.content.Context;
import android.widget.Toast;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Converts the answer with JsonConvert into T, the type argument given where the callback is made
 * (e.g. new JsonCallback<ResponseBean<X>>(activity) { ... }). A failure is shown as a toast.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private Context context;

    public JsonCallback(Context context) {
        this.context = context;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        return new JsonConvert<T>(getBodyType()).convertResponse(response);
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        if (context != null) {
            Toast.makeText(context, "请求失败：" + response.getException().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /** The type argument of the nearest parameterized superclass. */
    private Type getBodyType() {
        Class<?> cls = getClass();
        // Walks up the hierarchy because the type argument is recorded on the subclass
        // declaration. For new JsonCallback<ResponseBean<X>>(a){...}, the anonymous class's
        // generic superclass is already parameterized, so the loop stops at once and index 0
        // yields ResponseBean<X>.
        while (!(cls.getGenericSuperclass() instanceof ParameterizedType)) {
            cls = cls.getSuperclass();
        }
        return ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
