/*
 * The one-argument constructor loads nothing; only views inflated from a layout get the GIF.
 */
package lium.buz.zzdbusiness.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;

/**
 * Plays the animated GIF given as android:src in the layout (the loading animation), decoded by
 * Glide.
 */
public class MyGifView extends AppCompatImageView {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public MyGifView(Context context) {
        super(context);
    }

    public MyGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the resource id of android:src straight from the layout attributes; the image view
        // has already shown it as a still drawable, which Glide then replaces.
        int gif = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
        if (gif != 0) {
            // The application context keeps the load from being tied to an activity's lifecycle.
            Glide.with(context.getApplicationContext()).asGif().load(gif).into(this);
        }
    }
}
