/*
 * Shows one message's title, time and HTML content, all taken from the launching intent, and loads
 * any images the HTML references. initView sets the HTML text without images first, then parses it
 * again with URLImageParser. That parser hands Html an empty URLDrawable for each image and fills
 * it once Universal Image Loader delivers the bitmap, after which the text view is re-rendered.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;

/**
 * 消息详情
 */

public class MsgDetailActivity extends BaseActivity {
    @BindView(R.id.tvMsgDetailTitle)
    TextView tvTitle;
    @BindView(R.id.tvMsgDetailTime)
    TextView tvTime;
    @BindView(R.id.tvMsgDetailSee)
    TextView tvSee;
    @BindView(R.id.tvMsgContent)
    TextView tvContent;

    private String title;
    private String time;
    private String content;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_msg_detail;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initView() {
        setIvBack();
        setTvTitle("消息内容");
        title = getIntent().getStringExtra("title");
        time = getIntent().getStringExtra("time");
        content = getIntent().getStringExtra("content");
        tvTitle.setText(title);
        tvTime.setText(time);
        // This first pass shows the text at once without images. The second fromHtml below
        // replaces it with a version whose image tags point at URLDrawable placeholders.
        tvContent.setText(Html.fromHtml(content));
        //富文本 图片显示
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        URLImageParser p = new URLImageParser(tvContent);
        tvContent.setText(Html.fromHtml(content, p, null));

    }

    @Override
    public void initData() {

    }

    /**
     * Draws nothing until bitmap is set. With its bounds still zero, the image span takes no space
     * until loading finishes.
     */
    public class URLDrawable extends BitmapDrawable {
        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }

    public class URLImageParser implements Html.ImageGetter {
        TextView mTextView;

        public URLImageParser(TextView t) {
            this.mTextView = t;
        }

        @Override
        public Drawable getDrawable(String source) {
            // Returned empty and at once. The listener below fills this same object later, so the
            // span already in the text shows the image.
            URLDrawable urlDrawable = new URLDrawable();
            ImageLoadingListener imageLoadingListener = new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // resize
                    urlDrawable.bitmap = loadedImage;
                    // Bounds match the bitmap's pixel size; for example, a 300x200 image takes
                    // 300x200 px in the text.
                    urlDrawable.setBounds(0, 0, loadedImage.getWidth(), loadedImage.getHeight());
                    // redraw the image by invalidating the container
                    mTextView.invalidate(); // 重点 需要重新渲染图片
                    mTextView.setText(mTextView.getText()); // 重新setText使图片显示出来
                }
            };
            ImageLoader.getInstance().loadImage(source, imageLoadingListener);
            return urlDrawable;
        }
    }
}
