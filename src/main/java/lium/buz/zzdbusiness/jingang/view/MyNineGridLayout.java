/*
 * Fills NineGridLayout's image slots. A lone image is loaded through ImageLoaderUtil, and its slot
 * is resized from the bitmap's proportions once loading finishes; other images go through Glide. A
 * tap opens ImgBigActivity on the full url list at the tapped index.
 */
package lium.buz.zzdbusiness.jingang.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;
import java.util.List;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.activity.ImgBigActivity;
import lium.buz.zzdbusiness.jingang.utils.ImageLoaderUtil;

public class MyNineGridLayout extends NineGridLayout{
    /**
     * A height above three times the width counts as a tall image and gets a fixed 5:3 box.
     */
    protected static final int MAX_W_H_RATIO = 3;

    public MyNineGridLayout(Context context) {
        super(context);
    }

    public MyNineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Returns false in every case; the slot size is set later, in onLoadingComplete, and stays
     * untouched if loading fails or is cancelled.
     */
    @Override
    protected boolean displayOneImage(final RatioImageView imageView, String url, final int parentWidth) {

        ImageLoaderUtil.displayImage(mContext, imageView, url, ImageLoaderUtil.getPhotoImageOption(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                int w = loadedImage.getWidth();
                int h = loadedImage.getHeight();
                int newW;
                int newH;
                // With parentWidth 900: a 300x1000 bitmap is tall, giving 450x750; an 800x400 one
                // is wide, giving 600x400; a 400x1000 one keeps its ratio, giving 450x1125.
                // Multiplying before dividing keeps integer rounding small.
                if(h > w * MAX_W_H_RATIO) {//h:w = 5:3
                    newW = parentWidth / 2;
                    newH = newW * 5/3;
                } else if(h < w){//h:w = 2:3
                    newW = parentWidth * 2/3;
                    newH = newW * 2/3;
                } else {//newH:h = newW:w
                    newW = parentWidth / 2;
                    newH = newW * h / w;
                }
                setOneImageLayoutParams(imageView,  newW, newH);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

        return false;
    }

    @Override
    protected void displayImage(RatioImageView imageView, String url) {
        // Shows the launcher icon while loading and on failure, and loads a 20%-size thumbnail
        // first.
        Glide.with(mContext)
                .load(url)
                .apply(new RequestOptions()
                        .error(R.mipmap.ic_launcher)
                        .placeholder(R.mipmap.ic_launcher))
                .thumbnail(0.2f)
                .into(imageView);
    }
    @Override
    protected void onClickImage(int i, String url, List<String> urlList, View view) {
        // The url list must be Serializable, such as an ArrayList, for the cast to succeed.
        mContext.startActivity(new Intent(mContext, ImgBigActivity.class)
                .putExtra("img", (Serializable) urlList).putExtra("index",i));
    }
}
