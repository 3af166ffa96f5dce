/*
 * OkGo callback whose result is the body text.
 */
package com.ralrarel.callbck;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;

/**
 * Hands the answer over as the raw string.
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        String body = new StringConvert().convertResponse(response);
        // Closed only after the whole body has been read into the string.
        response.close();
        return body;
    }
}
