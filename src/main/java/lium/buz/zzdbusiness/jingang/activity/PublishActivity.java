/*
 * Publishes a post made of text plus up to nine pictures or one video. Media is picked through
 * PictureSelector into a three-column grid, with imageList, selectionMedia and the grid data kept
 * in the same order so positions match. On publish, each selected "mp4" path is compressed with
 * SiliCompressor in its own AsyncTask and its output path is stored in videoMap. Once every video
 * has an output, all files are uploaded together. The returned file names are joined with commas
 * and sent with the text and aid to "/find/county_circle"; on code 100 the activity returns result
 * 6 and closes.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.iceteck.silicompressorr.SiliCompressor;
import com.ralrarel.Constants;
import com.ralrarel.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.adapter.ImageAdapter;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.view.LoadingDialog;

public class PublishActivity extends BaseActivity {

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;

    @BindView(R.id.etPublish)
    EditText etPublish;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_publish;
    }

    @Override
    public void initData() {

    }

    /**
     * Holds this activity and is passed wherever a Context is needed.
     */
    private PublishActivity TAG = this;

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("发布线圈");
        setAdapter();
    }


    @OnClick({R.id.butPublish})
    public void onClick() {
        name = etPublish.getText().toString().trim();
        // Publishing needs text or at least one selected item; media with empty text is accepted.
        if (TextUtils.isEmpty(name) && selectionMedia.size() <= 0) {
            showMessage("请输入您要发布的内容");
            return;
        }
        compressVideo();
    }

    //判断视频是否需要压缩
    private void compressVideo() {
        // Each selected mp4 path is keyed with an empty value meaning "not yet compressed"; the
        // compression tasks fill these values in.
        videoMap.clear();
        for (int i = 0; i < imageList.size(); i++) {
            if (!TextUtils.isEmpty(imageList.get(i)) && imageList.get(i).endsWith("mp4")) {
                videoMap.put(imageList.get(i), "");
            }
        }
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + "/Silicompressor/videos");
        Log.e("f.getPath()",f.getPath());
        // Compression runs only when there is a video and the output directory exists or was just
        // created; otherwise the files are uploaded as picked.
        if (videoMap.size() > 0 && (f.mkdirs() || f.isDirectory())) {
            LoadingDialog.getInstance(this).show();
            for (Map.Entry<String, String> entry : videoMap.entrySet()) {
                // One task per video; only the task that finds no empty entry left triggers the
                // upload.
                new VideoCompressAsyncTask(this).execute(entry.getKey(), f.getPath());
            }
            Log.e("f.getPath()",f.getPath());
        } else {
            uploadFiles();
        }
    }

    private void uploadFiles() {
        List<File> upList = new ArrayList<>();
        //创建一个upList集合

        for (int i = 0; i < imageList.size(); i++) {
            if (!TextUtils.isEmpty(imageList.get(i))) {
                // A compressed output replaces the original path; paths with no entry or an empty
                // one are uploaded unchanged.
                if (!TextUtils.isEmpty(videoMap.get(imageList.get(i)))) {
                    upList.add(new File(videoMap.get(imageList.get(i))));
                } else
                    upList.add(new File(imageList.get(i)));
            }
        }


        // With no files, images becomes "" and only the text is posted.
        if (upList.size() > 0) {
            postDataWithFile(upList, new DialogCallback<ResponseBean<List<String>>>(this) {
                @Override
                public void onSuccess(Response<ResponseBean<List<String>>> rb) {
                    // Code 100 proceeds to the post; any other code toasts the server message and
                    // posts nothing.
                    if (rb.body().code == 100) {
                        setImages(rb.body().data);
                        findCountyCircle(getAid(), name, images);
                    } else {
                        ToastUtils.showToast(rb.body().msg);
                    }


                }
            });
        } else {
            setImages(null);
            findCountyCircle(getAid(), name, images);
        }

    }

    private ArrayList<String> imageList = new ArrayList<>();
    private List<LocalMedia> selectionMedia = new ArrayList<>();
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new GridLayoutManager(TAG, 3));
        mAdapter = new ImageAdapter(TAG);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setPullRefreshEnabled(false);

        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            // A position equal to the data count is the add cell after the last item, which opens
            // the picker with request code 6; other cells open the video or image viewer.
            if (position == mAdapter.getDataList().size()) {
                openFallery(6);
            } else {
                if (imageList.get(position).endsWith(".mp4")) {
                    startActivity(new Intent(this, VideoActivity.class).putExtra("url", imageList.get(position)));
                } else {
                    // The image viewer gets the whole path list and the tapped position.
                    startActivity(new Intent(TAG, ImgBigActivity.class).putExtra("img", imageList).putExtra("index", position));
                }
            }
        });

        // The adapter's own item click removes the same position from both lists so they stay
        // aligned, then refreshes the grid.
        mAdapter.setOnItemClickListener((view, position) -> {
            selectionMedia.remove(position);
            imageList.remove(position);
            mAdapter.setDataList(imageList);
        });
    }


    private ImageAdapter mAdapter;

    /**
     * Allows 9 items with at most 1 video of up to 15 seconds. The current selection is passed in
     * so the picker returns the full new set, which refreshImage then uses to replace the lists.
     */
    public void openFallery(int REQ_IMG) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .maxSelectNum(9)
                .maxVideoSelectNum(1)
                .videoMaxSecond(15)
                .isCamera(true)
                .compress(true)
                .cropCompressQuality(90)
                .recordVideoSecond(15)
                .minimumCompressSize(100)
                .selectionMedia(selectionMedia)
                .compressSavePath(Constants.IMAGE_CACHE_DIR)
                .selectionMode(2)
                .forResult(REQ_IMG);
    }

    public void refreshImage(List<LocalMedia> mSelectionMedia) {
        selectionMedia.clear();
        selectionMedia.addAll(mSelectionMedia);
        imageList.clear();
        boolean contain = false;
        for (int i = 0; i < mSelectionMedia.size(); i++) {
            Log.i("路径", mSelectionMedia.get(i).getCompressPath() + "   " + mSelectionMedia.get(i).getPath());
            // The compressed path is used when the picker produced one, otherwise the original
            // path.
            if (TextUtils.isEmpty(mSelectionMedia.get(i).getCompressPath()))
                imageList.add(mSelectionMedia.get(i).getPath());
            else
                imageList.add(mSelectionMedia.get(i).getCompressPath());

            // Becomes true as soon as any chosen path ends in "mp4".
            contain |= imageList.get(imageList.size() - 1).endsWith("mp4");
        }

        // With a video present the grid is capped at 1 item, otherwise at 9.
        mAdapter.setMaxCount(contain ? 1 : 9);
        mAdapter.setDataList(imageList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no data and nothing changes.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 6:
                // An empty result leaves the current selection untouched.
                if (PictureSelector.obtainMultipleResult(data).size() > 0)
                    refreshImage(PictureSelector.obtainMultipleResult(data));
                break;
        }

    }


    private String images;
    private String name;
    private Map<String, String> videoMap = new HashMap<>();

    /**
     * Joins uploaded names with commas, e.g. [a, b, c] gives "a,b,c"; null or an empty list gives
     * "".
     */
    private void setImages(List<String> list) {
        images = "";
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.size() == 1) {
                    images = list.get(0);
                } else if (i == 0) {
                    images = list.get(0);
                } else {
                    images += "," + list.get(i);
                }
            }
        }

    }

    private void findCountyCircle(String aid, String name, String images) {
        Map<String, String> map = new HashMap<>();
        map.put("aid", aid);
        map.put("name", name);
        map.put("images", images);
        postDataUser("/find/county_circle", map, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {
                    // Result code 6 tells the caller a post was made; the server message is shown
                    // whether or not it succeeded.
                    setResult(6);
                    finish();
                }
                showMessage(response.body().msg);
            }
        });
    }

    //视频压缩
    class VideoCompressAsyncTask extends AsyncTask<String, String, String> {

        Context mContext;

        public VideoCompressAsyncTask(Context context) {
            mContext = context;
        }

        /**
         * The original path, kept so onPostExecute can store the output under the matching
         * videoMap key.
         */
        String keyName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... paths) {
            String filePath = null;
            try {
                keyName = paths[0];
                // Writes the output into the directory passed as paths[1]; a URISyntaxException
                // leaves the result null.
                filePath = SiliCompressor.with(mContext).compressVideo(paths[0], paths[1]);

            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            return filePath;

        }


        @Override
        protected void onPostExecute(String compressedFilePath) {
            super.onPostExecute(compressedFilePath);
            File imageFile = new File(compressedFilePath);
            // Used only for the log line, e.g. 3,145,728 bytes gives 3072 KB, which is at least
            // 1024 and so is logged as "3.0 MB".
            float length = imageFile.length() / 1024f; // Size in KB
            String value;
            if (length >= 1024) {
                value = length / 1024f + " MB";
            } else {
                value = length + " KB";
            }
            Log.i("Silicompressor", "Path: " + compressedFilePath + "   " + value);
            // Only paths that are still keys in the map are updated.
            if (videoMap.containsKey(keyName)) {
                videoMap.put(keyName, compressedFilePath);
            }
            boolean isFinish = true;
            // Upload starts only when no entry is still empty; tasks that finish earlier just
            // record their path.
            for (Map.Entry<String, String> entry : videoMap.entrySet()) {
                if (TextUtils.isEmpty(entry.getValue().toString())) {
                    isFinish = false;
                    break;
                }
            }
            if (isFinish) {
                uploadFiles();
            }
        }
    }


}
