/*
 * Shows banner images with Glide, loading each path into an ImageView with corners rounded by 30
 * pixels; the image views are plain ones made on demand.
 */
package lium.buz.zzdbusiness.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    /**
     * Glide is given the application context, so the request is tied to the application's
     * lifecycle rather than the calling screen's.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide
        Glide.with(context.getApplicationContext()).load(path).apply(RequestOptions.bitmapTransform(new RoundedCorners(30))).into(imageView);
    }

    //提供createImageView 方法，如果不用可以不重写这个方法，主要是方便自定义ImageView的创建
    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

}
