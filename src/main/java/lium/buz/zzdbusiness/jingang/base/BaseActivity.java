/*
 * Gives every screen a shared frame and shared tools. onCreate inflates the base layout with its
 * title bar and puts the subclass's layout into the content slot. It then binds ButterKnife and
 * only after that calls initView and initData, so both can find views and initData can rely on
 * initView having run. Every network call goes through request, which copies the params into a
 * BaseParamMap and sends a multipart POST tagged with the activity; the upload helpers add File
 * parts to that same request. Rx subscriptions added through addDisposable are disposed in
 * onDestroy.
 */
package lium.buz.zzdbusiness.jingang.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.PostRequest;
import com.ralrarel.base.BaseParamMap;

import java.io.File;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.bean.DriverInfoData;
import lium.buz.zzdbusiness.jingang.view.LoadingDialog;

/**
 * Base of the app's screens: a title bar (back, title, right text, right image, right remind dot)
 * above the content of setCotentLayout(); binds ButterKnife, then calls initView() and initData().
 * Requests go to the driver API (postData) or the user API (postDataUser) with the login token.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * These are the bases for postData and postDataUser; the paths passed in start with a slash,
     * as in "/driver/rank_list".
     */
    static final String DRIVER_API = "https://api.example/index.php/driver_api";
    static final String USER_API = "https://api.example/index.php/user_api";
    /** Where files are uploaded; answers the stored file's address in data. */
    static final String UPLOAD_URL = DRIVER_API + "/site/upload_file";

    /** Set by jingang.view.LoadingDialog when it is shown for this activity. */
    public LoadingDialog loadingDialog;
    /** Page of a paged list, from 1. */
    protected int page = 1;
    /**
     * Holds the subscriptions given to addDisposable. It is disposed in onDestroy, and after that
     * any disposable added to it is disposed at once.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private View appBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivRight;
    private View rightRemind;

    /**
     * The layout of the screen's own content, inflated under the title bar.
     */
    public abstract int setCotentLayout();

    /**
     * Optional; it runs after the layout is in place and before initData.
     */
    public void initView() {
    }

    public abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        appBar = findViewById(R.id.base_app_bar);
        ivBack = findViewById(R.id.base_iv_back);
        tvTitle = findViewById(R.id.base_tv_title);
        tvRight = findViewById(R.id.base_tv_right);
        ivRight = findViewById(R.id.base_iv_right);
        rightRemind = findViewById(R.id.base_right_remind);
        // The content must be inflated before ButterKnife.bind, or the subclass's bound views
        // would not be found.
        LayoutInflater.from(this).inflate(setCotentLayout(), (ViewGroup) findViewById(R.id.base_content), true);
        // Binding happens before initView, so annotated fields are set when initView runs.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Pending Rx work is disposed before super.onDestroy, so its callbacks do not reach a
        // destroyed screen.
        mCompositeDisposable.dispose();
        super.onDestroy();
    }

    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** Posts params (may be null) with the login token to DRIVER_API + url. */
    public <T> void postData(String url, Map<String, String> params, AbsCallback<T> callback) {
        post(this, DRIVER_API + url, params, callback);
    }

    /** Posts params (may be null) with the login token to USER_API + url. */
    public <T> void postDataUser(String url, Map<String, String> params, AbsCallback<T> callback) {
        post(this, USER_API + url, params, callback);
    }

    /** Uploads file as the part named key, with params (may be null). */
    public <T> void postDataWithFile(Map<String, String> params, String key, File file, AbsCallback<T> callback) {
        PostRequest<T> request = request(this, UPLOAD_URL, params);
        // key names the form part, for example "file" from postUploadFile; the params that request
        // already put in stay beside it.
        request.getParams().put(key, file);
        request.execute(callback);
    }

    /** Uploads the files as the parts file[0], file[1], ...; the answer lists their addresses in order. */
    public <T> void postDataWithFile(List<File> files, AbsCallback<T> callback) {
        PostRequest<T> request = request(this, UPLOAD_URL, null);
        for (int i = 0; i < files.size(); i++) {
            // Parts are numbered from 0 in list order, so two files become file[0] and file[1]; an
            // empty list sends a request with no file.
            request.getParams().put("file[" + i + "]", files.get(i));
        }
        request.execute(callback);
    }

    /** Uploads one file as the part "file". */
    public <T> void postUploadFile(File file, AbsCallback<T> callback) {
        postDataWithFile(null, "file", file, callback);
    }

    static <T> void post(Object tag, String url, Map<String, String> params, AbsCallback<T> callback) {
        // The explicit <T> is needed because Java cannot infer request's type parameter from the
        // execute call chained after it.
        BaseActivity.<T>request(tag, url, params).execute(callback);
    }

    private static <T> PostRequest<T> request(Object tag, String url, Map<String, String> params) {
        BaseParamMap paramMap = new BaseParamMap();
        // putAll copies the caller's entries into a new map, so the caller's map is never changed;
        // a null map adds nothing.
        if (params != null) {
            paramMap.putAll(params);
        }
        // The activity is the OkGo tag, which lets its requests be cancelled by tag. Every request
        // is multipart, plain forms and uploads alike.
        PostRequest<T> request = OkGo.<T>post(url).tag(tag).isMultipart(true);
        request.getParams().put(paramMap);
        return request;
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    /** Shows the back button, which closes the screen. */
    public void setIvBack() {
        ivBack.setVisibility(View.VISIBLE);
        // Any screen that calls this gets the same behaviour: the back icon finishes the activity.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    /** Shows text at the right of the title bar. */
    public void setIvRight(String text) {
        // Sets and shows tvRight; ivRight is left as it is.
        tvRight.setText(text);
        tvRight.setVisibility(View.VISIBLE);
    }

    public ImageView getIvRight() {
        return ivRight;
    }

    public View getRightRemind() {
        return rightRemind;
    }

    public void hideAppBar() {
        appBar.setVisibility(View.GONE);
    }

    public int getAppBarHeight() {
        // Returns 0 until the bar has been laid out, so calls made from initView or initData get
        // 0.
        return appBar.getHeight();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view == null) {
            // With nothing focused, the window's decor view supplies the token, so the keyboard is
            // still closed.
            view = getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void goToActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void finishActivity() {
        finish();
    }

    public void displayImage(String url, int placeholderRes, ImageView imageView) {
        Glide.with(this).load(url).apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes)).into(imageView);
    }

    /** Whether recording audio is allowed. */
    public boolean isPermission() {
        // Checks only RECORD_AUDIO; no other permission is tested.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestVoicePermissions() {
        if (!isPermission()) {
            // Asks only when the permission is not yet granted; 1 is the request code that
            // onRequestPermissionsResult receives.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
    }

    public void addDisposable(Disposable disposable) {
        // Adding after onDestroy disposes the subscription at once instead of keeping it.
        mCompositeDisposable.add(disposable);
    }

    public DriverInfoData getDriverInfo() {
        return App.getInstance().getDriverInfo();
    }

    public String getToken() {
        return App.getInstance().getToken();
    }

    public String getAid() {
        return App.getInstance().getAid();
    }

    public String getName() {
        return App.getInstance().getName();
    }

    public String getHeadimg() {
        return App.getInstance().getHeadimg();
    }

    public String getUuid() {
        return App.getInstance().getUuid();
    }

    public int getType() {
        // Goes through getDriverInfo().getData(), so the driver info must already be stored in
        // App.
        return getDriverInfo().getData().getType();
    }
}
