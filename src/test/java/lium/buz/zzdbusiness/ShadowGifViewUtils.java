// Stand-in, on this host only, for the GIF decoder of pl.droidsonroids.gif, whose native library (libpl_droidsonroids_gif.so)
// is built for Android alone: a GifImageView shows its resource as a still image, as an ImageView does.
package lium.buz.zzdbusiness;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {

    /** Not taken as a GIF: the view's own ImageView method sets the resource. */
    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        return false;
    }
}
