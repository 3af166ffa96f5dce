/*
 * Collects feedback text plus up to nine uploaded images and posts them to
 * /order/product_feedback. Images live in mImgUrl, a list of server URLs ending in an empty-string
 * placeholder that the grid draws as an add tile. Tapping that tile opens a single-image picker,
 * onActivityResult hands the chosen path to postUploadFile, and a successful upload swaps the
 * placeholder for the returned URL. sendFeedBack joins the non-empty URLs with commas and closes
 * the screen when the server answers code 100.
 */
package lium.buz.zzdbusiness.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrarel.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.utils.FullyGridLayoutManager;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.etContent)
    EditText mEtContent;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    /**
     * Request code for the picker, matched in onActivityResult.
     */
    private final int SELECT_IMAGE = 105;
    /**
     * Uploaded image URLs with at most one empty placeholder, kept last; this list is also given
     * to the adapter as its data.
     */
    private ArrayList<String> mImgUrl = new ArrayList<>();
    private Map<String, File> mapHttpFile = new HashMap<>();
    private ImageAdapter mAdapter;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("产品反馈");
        mRecycler.setLayoutManager(new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        mRecycler.addItemDecoration(new GridSpacingItemDecoration(1, 8, false));
        mAdapter = new ImageAdapter();
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        //空字符串作为“添加图片”的占位项
        if (!mImgUrl.contains(""))
            mImgUrl.add("");
        // Relies on mAdapter having been built in initView. Only the placeholder tile opens the
        // picker; taps on real images do nothing here.
        mAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            if (TextUtils.equals("", mImgUrl.get(i))) {
                // maxSelectNum(1) limits each pick to one image, even though MULTIPLE mode returns
                // a list.
                PictureSelector.create(FeedbackActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .isCamera(true)
                        .compress(true)
                        .minimumCompressSize(100)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .forResult(SELECT_IMAGE);
            }
        });
    }

    @OnClick({R.id.btnSend})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSend:
                sendFeedBack();
                break;
        }
    }


    public void sendFeedBack() {
        String content = mEtContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("请输入反馈内容");
            return;
        }
        // Joins non-empty URLs with commas. For example, [u1, u2, ""] becomes "u1,u2," and then
        // "u1,u2" once the trailing comma is cut. With no images, the image field is an empty
        // string.
        StringBuffer bufferUrl = new StringBuffer();
        for (int i = 0; i < mImgUrl.size(); i++) {
            if (!TextUtils.isEmpty(mImgUrl.get(i))) {
                bufferUrl.append(mImgUrl.get(i)).append(",");
            }
        }
        String imageUrl = bufferUrl.toString();
        if (imageUrl.endsWith(",")) {
            imageUrl = imageUrl.substring(0, imageUrl.length() - 1);
        }
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("content", content);
        parameters.put("image", imageUrl);
        postData("/order/product_feedback", parameters, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                // Code 100 is the success value here. Any other code shows the server's message
                // and keeps the screen open.
                if (response.body().code == 100) {
                    ToastUtils.showToast("发布成功");
                    FeedbackActivity.this.finish();
                } else {
                    ToastUtils.showToast(response.body().msg);
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case SELECT_IMAGE:
                // Only the first selection is used, matching the one-image limit set in initData.
                if (PictureSelector.obtainMultipleResult(data).size() > 0) {
                    String imgPath = PictureSelector.obtainMultipleResult(data).get(0).getPath();
                    if (!TextUtils.isEmpty(imgPath)) {
                        postUploadFile(imgPath);
                    } else {
                        showMessage("选择图片出错，请重试!");
                    }
                }
                break;
        }
    }

    public void postUploadFile(String imgPath) {
        Log.e("zzdc", "file = " + imgPath);
        HashMap<String, String> parameters = new HashMap<>();
        // The path is sent both as a form value and, through postDataWithFile, as the file part
        // named "file".
        parameters.put("file", imgPath);
        postDataWithFile(parameters, "file", new File(imgPath), new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {
                    // The returned data is taken as the new image URL and replaces the
                    // placeholder. Trace: [""] becomes [u1], then [u1, ""] because size 1 is under
                    // 9. After the ninth upload the list holds nine URLs and no placeholder, so no
                    // more images can be added.
                    if (mImgUrl.contains("")) {
                        mImgUrl.remove("");
                        mImgUrl.add(response.body().data.toString());
                    }
                    if (mImgUrl.size() < 9 && !mImgUrl.contains("")) {
                        mImgUrl.add("");
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    showMessage(response.body().msg);
                }
            }
        });
    }

    private class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        @Override
        protected void convert(BaseViewHolder helper, final String item) {
            // Binds one grid cell. The placeholder shows the add icon with no delete button; any
            // other item loads its URL with Glide and shows the delete button.
            helper.getView(R.id.iv_del).setVisibility(View.GONE);
            ((ImageView) helper.getView(R.id.fiv)).setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (TextUtils.isEmpty(item)) {
                ((ImageView) helper.getView(R.id.fiv)).setImageResource(R.drawable.about_ic_add);
            } else {
                helper.getView(R.id.iv_del).setVisibility(View.VISIBLE);
                Log.i("ImageAdapter", item);
                Glide.with(FeedbackActivity.this)
                        .load(item)
                        .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                        .apply(new RequestOptions().placeholder(R.drawable.ic_defalut_aut))
                        .into(((ImageView) helper.getView(R.id.fiv)));
            }
            // Deleting removes the URL and re-appends the placeholder if the list was full. For
            // example, nine URLs become eight plus an add tile.
            helper.getView(R.id.iv_del).setOnClickListener(view -> {
                outerActivity().mImgUrl.remove(item);
                if (!outerActivity().mImgUrl.contains("")) {
                    outerActivity().mImgUrl.add("");
                }
                notifyDataSetChanged();
            });
        }

        public ImageAdapter() {
            // Passes mImgUrl as the adapter data, so the activity's edits to that list followed by
            // notifyDataSetChanged redraw the grid.
            super(R.layout.item_select_image, mImgUrl);
        }

        private FeedbackActivity outerActivity() {
            return FeedbackActivity.this;
        }
    }
}
