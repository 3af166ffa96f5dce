/*
 * Displays a swipeable list of image and video URLs full screen, starting at a chosen page.
 * gotoPhotoVIew packs the URLs and start index into an Intent, and initView reads them back and
 * hands them to SamplePagerAdapter. The adapter builds a VideoView with a MediaController for each
 * URL ending in .mp4 and a Glide-loaded PhotoView for the rest. On an image, a tap closes the
 * screen. A long press starts a thread that downloads the bytes with getFile and writes them out
 * as a JPEG with saveImageToGallery.
 */
package lium.buz.zzdbusiness.jingang;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;

public class PhotoViewActivity extends BaseActivity {
    private int mCurrentIndex;
    List<String> mImages;

    /**
     * Pages and video controllers keyed by pager position; instantiateItem overwrites the entry
     * each time it rebuilds that page.
     */
    private SparseArray<View> mViews = new SparseArray<>();
    private VideoView mLastVideoView;
    private MediaController mLastMediaController;
    private SparseArray<MediaController> mediaControllerSparseArray = new SparseArray<>();
    private Handler mHandler = new Handler();


    @Override
    public int setCotentLayout() {
        return R.layout.activity_photo_view;
    }

    @Override
    public void initView() {

        mImages = getIntent().getStringArrayListExtra("images");
        mCurrentIndex = getIntent().getIntExtra("index", 0);
        ViewPager viewPager = findViewById(R.id.vpPhotoView);
        viewPager.setAdapter(new SamplePagerAdapter());
        // Set after the adapter so the pager has pages to move to; a missing index extra starts at
        // page 0.
        viewPager.setCurrentItem(mCurrentIndex);
    }

    @Override
    public void initData() {

    }

    public static void gotoPhotoVIew(Context context, ArrayList<String> images, int index) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * Connect timeout is 4000 ms; a failed connection or an error status makes getInputStream
     * throw IOException, which reaches the caller.
     */
    static byte[] getFile(String imgPath) throws IOException {
        URL url = new URL(imgPath);
        HttpURLConnection http = (HttpURLConnection) url.openConnection();
        http.setRequestMethod("GET");
        http.setConnectTimeout(4000);

        InputStream is = http.getInputStream();
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();

        byte[] buffer = new byte[2048];
        int len = 0;
        // read returns -1 at end of stream and otherwise the count read, so only the filled part
        // of the 2048-byte buffer is written.
        while ((len = is.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        is.close();

        return outStream.toByteArray();
    }

    public void saveImageToGallery(Context context, byte[] data, String fileName) {

        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = sdf.format(new Date());
        // For a source name a.jpg the result is a.jpg, then the 14-digit time stamp, then .JPEG.
        fileName = fileName + time + ".JPEG";

        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "良画册";
        File sg = new File(path);
        if (!sg.exists()) {
            // mkdir creates only this last directory level.
            sg.mkdir();
        }

        File file = new File(path, fileName);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
            // Re-encodes the decoded bitmap as JPEG at quality 80 whatever the source format was.
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
            // 其次把文件插入到系统图库
            System.out.println("发送广播通知系统图库刷新数据");
            Uri uri = Uri.fromFile(file);
            // The scan broadcast runs only after the file is written; an IOException skips it and
            // is only printed.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    class SamplePagerAdapter extends PagerAdapter {

        private SamplePagerAdapter() {
        }

        @Override
        public int getCount() {
            // A missing images extra leaves mImages null, which gives zero pages.
            return mImages == null ? 0 : mImages.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {

            // Only the .mp4 suffix, matched case-sensitively, selects video; any other URL is
            // treated as an image.
            if (mImages.get(position).endsWith(".mp4")) {

                VideoView videoView = new VideoView(container.getContext());
                container.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                videoView.setVideoURI(Uri.parse(mImages.get(position)));
                MediaController mc = new MediaController(PhotoViewActivity.this);
                mediaControllerSparseArray.put(position, mc);
                videoView.setMediaController(mc);

                mViews.put(position, videoView);

                return videoView;
            }

            PhotoView photoView = new PhotoView(container.getContext());
            Glide.with(container.getContext()).load(mImages.get(position)).into(photoView);

            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    finish();
                }
            });

            photoView.setOnLongClickListener(view -> {
                // Download and disk write run off the main thread; any failure is caught and
                // printed.
                new Thread() {
                    public void run() {

                        try {
                            // The file name is the text after the last separator, so a URL ending
                            // in /a.jpg passes a.jpg.
                            saveImageToGallery(getApplicationContext(),
                                    getFile(mImages.get(position)),
                                    mImages.get(position).substring(mImages.get(position).lastIndexOf(File.separator) + 1));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }.start();
                // Returning false leaves the long click unconsumed.
                return false;
            });

            mViews.put(position, photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity is the match.
            return view == object;
        }

    }
}
