/*
 * OkGo callback that reads the body as text and turns it into the type named where the callback is
 * made. When it is given a context, it toasts errors.
 */
package com.ralrarel.callbck;

import android.content.Context;
import android.widget.Toast;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses the answer with Convert into T, the type argument given where the callback is made
 * (e.g. new DialogCallback<ResponseBean<X>>(activity) { ... }). A failure is shown as a toast.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    /**
     * Null with the no-arg constructor, in which case errors are not shown.
     */
    private Context context;

    public JsonCallback() {
    }

    public JsonCallback(Context context) {
        this.context = context;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        String body = new StringConvert().convertResponse(response);
        // The body has been read fully into the string before the response is closed.
        response.close();
        return Convert.fromJson(body, getBodyType(getClass()));
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        if (context != null) {
            Toast.makeText(context, "请求失败：" + response.getException().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /** The type argument of the nearest parameterized superclass of cls. */
    static Type getBodyType(Class<?> cls) {
        // Walks up until a parameterized superclass appears. For new
        // JsonCallback<ResponseBean<X>>(ctx) { }, the anonymous class's superclass is
        // JsonCallback<ResponseBean<X>>, so the result is ResponseBean<X>.
        while (!(cls.getGenericSuperclass() instanceof ParameterizedType)) {
            cls = cls.getSuperclass();
        }
        return ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
