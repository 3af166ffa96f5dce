/*
 * OkGo callback that turns the HTTP body into a Bitmap.
 */
package com.ralrarel.callbck;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lzy.okgo.callback.AbsCallback;

/**
 * Decodes the answer as an image; the body is null when it is not one.
 */
public abstract class BitmapCallback extends AbsCallback<Bitmap> {

    @Override
    public Bitmap convertResponse(okhttp3.Response response) throws Throwable {
        try {
            return BitmapFactory.decodeStream(response.body().byteStream());
        } finally {
            // The response is closed even when decoding throws.
            response.close();
        }
    }
}
