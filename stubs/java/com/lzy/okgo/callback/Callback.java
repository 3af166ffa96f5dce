// Stand-in for OkGo 3 (not served): what a request reports to; every method but convertResponse runs on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> extends Converter<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    /** Not called by this stand-in, which keeps no cache. */
    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    /** Not called by this stand-in. */
    void uploadProgress(Progress progress);

    void downloadProgress(Progress progress);
}
