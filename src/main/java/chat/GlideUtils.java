/*
 * Loads a chat image with Glide into a custom target, then resizes the ImageView to the size
 * BitmapUtil derives from the bitmap before setting the drawable. The second method also reports
 * to a callback how much the view's layout height changed. Both use one drawable as placeholder
 * and error image. Both need the ImageView inside a RelativeLayout, because its params are cast to
 * RelativeLayout.LayoutParams.
 */
package chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import chat.utils.BitmapUtil;
import chat.utils.ImageSize;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.Interface.IActionWithParam;

public class GlideUtils {


    //异步加载图片，并按图片大小设置ImageView的宽高
    public static void loadChatImage(Context context, String imgUrl, final ImageView imageView) {

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_img_failed).error(R.mipmap.default_img_failed);
        // The target is a SimpleTarget rather than the ImageView, so the view's size and image
        // change only in onResourceReady; a failed load never reaches that code.
        Glide.with(context).load(imgUrl).apply(options)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        // Animated formats such as GIFs come back as a GifDrawable; their first
                        // frame supplies the size.
                        Bitmap bitmap = drawable instanceof GifDrawable ? ((GifDrawable) drawable).getFirstFrame() : ((BitmapDrawable) drawable).getBitmap();

                        //图片宽高
                        ImageSize imageSize = BitmapUtil.getImageSize(bitmap);
                        //设置imageView(聊天图片)的大小
                        RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                        // Width and height come from BitmapUtil.getImageSize, and setLayoutParams
                        // below requests a layout with them.
                        imageLayoutParams.width = imageSize.getWidth();
                        imageLayoutParams.height = imageSize.getHeight();
                        imageView.setLayoutParams(imageLayoutParams);

                        imageView.setImageDrawable(drawable);//设置图片

                    }
                });

    }

    public static void loadChatImageWithComplete(Context context, String imgUrl, final ImageView imageView, IActionWithParam<Integer> complete) {

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_img_failed).error(R.mipmap.default_img_failed);
        Glide.with(context).load(imgUrl).apply(options)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        //图片数据
                        Bitmap bitmap = drawable instanceof GifDrawable ? ((GifDrawable) drawable).getFirstFrame() : ((BitmapDrawable) drawable).getBitmap();

                        //图片宽高
                        ImageSize imageSize = BitmapUtil.getImageSize(bitmap);
                        //设置imageView(聊天图片)的大小
                        RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                        // Saved before it is overwritten so the change can be reported: an old 200
                        // and a new 350 pass 150. If the old value was WRAP_CONTENT (-2), a new
                        // height of 300 reports 302.
                        int oldHeight = imageLayoutParams.height;
                        imageLayoutParams.width = imageSize.getWidth();
                        imageLayoutParams.height = imageSize.getHeight();
                        imageView.setLayoutParams(imageLayoutParams);

                        imageView.setImageDrawable(drawable);//设置图片


                        // The callback is optional; when given, it runs only after a successful
                        // load.
                        if (complete != null) {
                            //回传高度的变化
                            complete.callback(imageLayoutParams.height - oldHeight);

                        }

                    }
                });

    }
}
