/*
 * Static helpers around the Universal Image Loader singleton. One returns the shared loader, one
 * builds a display-options preset, and two displayImage overloads pass a URL, target view and
 * options, optionally with a listener, straight to that loader.
 */
package lium.buz.zzdbusiness.jingang.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import lium.buz.zzdbusiness.R;

public class ImageLoaderUtil {


    /**
     * 获取整个APP都可以用的imageloader对象
     *
     * @param mContext 上下文对象
     * @return ImageLoader
     */
    public static ImageLoader getImageLoader(Context mContext) {
        // The context argument is not used; every call returns the same singleton.
        return ImageLoader.getInstance();
    }

    /**
     * A new options object is built per call. It caches in memory and on disk, shows the launcher
     * icon while loading, on failure and for an empty URI, and decodes as RGB_565, which drops
     * alpha and uses two bytes per pixel.
     */
    public static DisplayImageOptions getPhotoImageOption() {
        //设置imageloader
        return new DisplayImageOptions.Builder() //
                .cacheInMemory(true) // 内存缓存
                .cacheOnDisk(true) // sdcard缓存
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .showImageOnLoading(R.mipmap.ic_launcher)
                .extraForDownloader(1)
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .build();
    }


    public static void displayImage(Context mContext, ImageView imageView, String url,
                                    DisplayImageOptions options) {
        getImageLoader(mContext).displayImage(url, imageView, options);
    }

    /**
     * The listener receives the loader's start, progress, completion and failure callbacks for
     * this request.
     */
    public static void displayImage(Context mContext, ImageView imageView, String url,
                                    DisplayImageOptions options, ImageLoadingListener listener) {
        getImageLoader(mContext).displayImage(url, imageView, options, listener);
    }

}
