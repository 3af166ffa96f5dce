// Stand-in for OkGo 3 (not served): a request being built (url, tag, params) and its execution through okhttp.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {

    protected String url;
    protected Object tag;
    protected HttpParams params = new HttpParams();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public HttpParams getParams() {
        return params;
    }

    /** The okhttp request to send, tagged with this request's tag. */
    protected abstract okhttp3.Request generateRequest();

    /**
     * Sends the request. onStart and then, once the answer is in, onSuccess or onError and onFinish run on the
     * main thread; the body is read and converted on okhttp's thread with callback.convertResponse.
     * A non-2xx status is an error. A cancelled request (OkGo.cancelTag) reports nothing.
     */
    public void execute(final Callback<T> callback) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        Runnable start = new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
                okhttp3.Request request;
                try {
                    request = generateRequest();
                } catch (Throwable e) {
                    finish(callback, Response.<T>error(e));
                    return;
                }
                OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (!call.isCanceled()) {
                            post(delivery, callback, Response.<T>error(e));
                        }
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response raw) {
                        Response<T> result;
                        try {
                            // Any status outside 2xx fails here, before convertResponse runs. OkGo
                            // itself sends only 404 and 5xx to onError, so there a 3xx or other
                            // 4xx body still reaches the converter.
                            if (!raw.isSuccessful()) {
                                raw.close();
                                throw new IOException("HTTP " + raw.code() + " " + raw.message() + " for " + raw.request().url());
                            }
                            result = Response.success(callback.convertResponse(raw));
                        } catch (Throwable e) {
                            result = Response.error(e);
                        }
                        if (!call.isCanceled()) {
                            post(delivery, callback, result);
                        }
                    }
                });
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            delivery.post(start);
        }
    }

    private void post(Handler delivery, final Callback<T> callback, final Response<T> result) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                finish(callback, result);
            }
        });
    }

    private void finish(Callback<T> callback, Response<T> result) {
        if (result.getException() == null) {
            callback.onSuccess(result);
        } else {
            callback.onError(result);
        }
        callback.onFinish();
    }
}
