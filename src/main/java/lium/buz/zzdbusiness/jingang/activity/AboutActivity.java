/*
 * Shows the about screen: the installed version name, underlined links to the service agreement
 * and privacy policy, entries that open web pages or the feedback screen, and an update check.
 * initData posts the installed version to /site/get_version, and when the reply has code 100,
 * checkAppInfo compares versions through App.checkVersion and sets the update row's label and
 * visibility. Tapping the update row runs the same check with install set to true, and only then
 * can the update dialog appear; its confirm button opens the server's download URL in a browser. A
 * second path, starting at downLoadApk, downloads the APK with OkGo into Constants.IMAGE_CACHE_DIR
 * and hands the file to the system installer.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrarel.Constants;
import com.ralrarel.utils.AppUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.HashMap;

import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.activity.FeedbackActivity;
import lium.buz.zzdbusiness.bean.VersionCheckBean;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.utils.IAlertDialog;

/**
 * Describe:关于我们
 */
public class AboutActivity extends BaseActivity {

    /**
     * 当前版本信息
     */
    @BindView(R.id.tv_version)
    TextView tvVersion;
    /**
     * 更新
     */
    @BindView(R.id.linUpdate)
    LinearLayout linUpdate;
    /**
     * 更新提示信息
     */
    @BindView(R.id.update_textalert)
    TextView updateTextalert;
    /**
     * Dialog提示框
     */
    private IAlertDialog dowloadPanelDialog = null;
    /**
     * 服务协议
     */
    @BindView(R.id.tvAbout0)
    TextView tvAbout0;
    /**
     * 隐私政策
     */
    @BindView(R.id.tvAbout1)
    TextView tvAbout1;

    @Override
    public int setCotentLayout() {
        // Layout resource for this screen, returned to the base activity.
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("关于我们");
        // Shows the local version name; the server comparison later uses the name read from
        // PackageManager.
        tvVersion.setText(AppUtils.getVersionName(this));
        // setFlags replaces the paint's whole flag set with the underline flag alone, so both
        // agreement links are drawn underlined.
        tvAbout0.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvAbout1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void initData() {
        // Passing false means opening the screen only updates the update row's label and
        // visibility and never pops the update dialog.
        getversion(false);
    }

    /**
     * Clicks on all six ids arrive here through the debounced listeners set up in
     * AboutActivity_ViewBinding.
     */
    @OnClick({R.id.menu_aboutus_product_layout, R.id.aboutus_layout, R.id.feedback_layout, R.id.update_toupdate_layout, R.id.tvAbout0, R.id.tvAbout1,})
    public void onClick(View view) {
        switch (view.getId()) {
            //关于我们-产品简介
            case R.id.menu_aboutus_product_layout:
                // WebActivity receives the title, table 6 and id 0 as extras; the next case is the
                // same with table 7.
                setIntentWeb("产品简介", 6);
                break;
            //关于我们-关于我们
            case R.id.aboutus_layout:
                setIntentWeb("关于我们", 7);
                break;
            //关于我们-问题反馈
            case R.id.feedback_layout:
                // Feedback lives in a different activity package, so it is reached by a direct
                // explicit intent.
                startActivity(new Intent(AboutActivity.this, FeedbackActivity.class));
                break;
            //关于我们-立即升级
            case R.id.update_toupdate_layout:
                // Re-runs the check with install true, so an available update with constraint 1 or
                // 2 now shows the dialog.
                getversion(true);
                break;
            //关于我们-服务协议
            case R.id.tvAbout0:
                // The agreement URL is built from the fixed base with table=3, id=0 and the
                // driver's aid. getDriverInfo().getData() must be non-null here, or the click
                // throws.
                startActivity(new Intent(AboutActivity.this, WebUrlActivity.class)
                        .putExtra("title", "服务协议")
                        .putExtra("url", "https://api.example/index.php/driver_api/login/about" + "?table=3&id=0" + "&aid=" + getDriverInfo().getData().getAid()));
                break;
            //关于我们-隐私政策
            case R.id.tvAbout1:
                // Same base URL with table=4 and id=0; unlike the agreement link, this one sends
                // no aid.
                startActivity(new Intent(AboutActivity.this, WebUrlActivity.class)
                        .putExtra("title", "隐私政策")
                        .putExtra("url", "https://api.example/index.php/driver_api/login/about" + "?table=4&id=0"));
                break;
        }
    }

    /**
     * 去webActivity
     */
    private void setIntentWeb(String title, int table) {
        startActivity(new Intent(AboutActivity.this, WebActivity.class)
                .putExtra("title", title).putExtra("table", table).putExtra("id", 0));
    }

    /**
     * 获取APP版本
     */
    private void getversion(Boolean install) {
        // If the package lookup fails, versionName stays null and is still put into the map,
        // because HashMap accepts null values.
        String versionName = null;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("version", versionName);
        // DialogCallback is bound to this activity; onSuccess reads the body only when code is
        // 100, and any other code leaves the screen unchanged in this method.
        postData("/site/get_version", map, new DialogCallback<ResponseBean<VersionCheckBean>>(AboutActivity.this) {
            @Override
            public void onSuccess(Response<ResponseBean<VersionCheckBean>> response) {
                if (response.body().code == 100) {
                    VersionCheckBean bean = response.body().data;
                    checkAppInfo(install, bean);
                }
            }
        });
    }

    /**
     * 检测app信息
     */
    public void checkAppInfo(Boolean b, VersionCheckBean bean) {
        // Both the download URL and the remote version must be non-empty. Otherwise the method
        // returns and the update row keeps whatever state it had.
        if (TextUtils.isEmpty(bean.getAndroid())) {
            return;
        }
        if (TextUtils.isEmpty(bean.getVersion())) {
            return;
        }
        // The installed version is looked up again here rather than passed in, with the same null
        // result if the lookup fails.
        String versionName = null;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.e("zzdd", "version = " + versionName);
        // A true result from App.checkVersion(local, remote) is treated as an update being
        // available.
        if (App.checkVersion(versionName, bean.getVersion())) {
            updateTextalert.setText("点击更新");
            linUpdate.setVisibility(View.VISIBLE);
            // The dialog needs both a user tap and constraint 1 or 2. For example, on opening with
            // constraint 1, b is false, so only the "点击更新" row shows; tapping it calls
            // getversion(true) and the dialog appears without a cancel button. Any other
            // constraint value only shows the row.
            if (b && (bean.getConstraint() == 1 || bean.getConstraint() == 2)) {
                showDialogVersion(bean);
            }
        } else {
            updateTextalert.setText("已是最新版本");
            linUpdate.setVisibility(View.GONE);
        }
    }

    /**
     * 显示版本更新
     */
    private void showDialogVersion(VersionCheckBean bean) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_version, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be dismissed with back or an outside touch. With constraint 1 the
        // cancel view is INVISIBLE, so it keeps its space but offers no way out besides confirm.
        builder.setCancelable(false);
        builder.setView(view);
        TextView tvDialogVersionVersoin = view.findViewById(R.id.tvDialogVersionVersoin);
        TextView tvDialogversionDescription = view.findViewById(R.id.tvDialogversionDescription);
        TextView tvDialogVersionConfirm = view.findViewById(R.id.tvDialogVersionConfirm);
        TextView tvDialogVersionCancel = view.findViewById(R.id.tvDialogVersionCancel);
        tvDialogVersionVersoin.setText(bean.getVersion());
        tvDialogversionDescription.setText(bean.getDescription());
        if (1 == bean.getConstraint()) {
            tvDialogVersionCancel.setVisibility(View.INVISIBLE);
        } else if (2 == bean.getConstraint()) {
            tvDialogVersionCancel.setVisibility(View.VISIBLE);
        }
        AlertDialog dialog = builder.create();
        // The window is non-null once create() has run; the transparent background lets the custom
        // layout's own shape show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        // Confirm opens the browser but does not dismiss the dialog; only cancel does.
        tvDialogVersionConfirm.setOnClickListener(v -> openBrowser(AboutActivity.this, bean.getAndroid()));
        tvDialogVersionCancel.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * 更新
     */
    public void showUpdatePanel(VersionCheckBean bean) {
        // An alternative update prompt built on IAlertDialog: the positive button opens the
        // download URL and the negative button dismisses it.
        IAlertDialog mAlertDialog = new IAlertDialog(AboutActivity.this
                , IAlertDialog.LayoutStyle.DEFAULT
                , Gravity.CENTER);

        mAlertDialog.setTitle("更新提示");
        mAlertDialog.setMessage("" + bean.getDescription());
        mAlertDialog.setPositiveMsg("去更新");
        mAlertDialog.setPositiveOnClickListener((dialog, which) -> openBrowser(AboutActivity.this, bean.getAndroid()));
        mAlertDialog.setNegativeMsg("取消");
        mAlertDialog.setNegativeOnClickListener((dialog, which) -> mAlertDialog.dismiss());
        mAlertDialog.show();

    }

    /**
     * 打开浏览器
     */
    public static void openBrowser(Context context, String url) {
        // The URL is opened with an implicit VIEW intent. If no installed app can handle the URI,
        // startActivity throws ActivityNotFoundException, which is not caught here.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);

    }

    /**
     * 下载apk
     */
    private void downLoadApk(VersionCheckBean bean){
        // Creates the cache directory before the download, because FileCallback writes
        // zzddriver.apk into it.
        File file1=new File(Constants.IMAGE_CACHE_DIR);
        if(!file1.exists()){
            file1.mkdirs();
        }
        dowloadPanelDialog = new IAlertDialog(AboutActivity.this, IAlertDialog.LayoutStyle.DOWNLOAD_PANLE, Gravity.CENTER);
        TextView download_progress_text = (TextView) dowloadPanelDialog.findViewById(R.id.download_progress_text);
        ProgressBar download_progress = (ProgressBar) dowloadPanelDialog.findViewById(R.id.download_progress);
        // A max of 10000 keeps two decimal places of percent. For example, a fraction of 0.4567
        // becomes 4567, which is 45.67%.
        download_progress.setMax(10000);
        dowloadPanelDialog.show();
        // Tagging the request with this activity lets OkGo find or cancel requests by that tag.
        GetRequest<File> request = OkGo.<File>get(bean.getAndroid())
                .tag(this);
        request.execute(new FileCallback(Constants.IMAGE_CACHE_DIR, "zzddriver.apk") {  //文件下载时，需要指定下载的文件目录和文件名
            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<File> response) {
                // The text is set just before the panel is dismissed; the saved file's path then
                // goes to getInstallIntent, which builds the intent and starts the installer.
                download_progress_text.setText("下载完成");
                dowloadPanelDialog.dismiss();
                Log.e("zzdd","下载完成 = "+response.body());
                getInstallIntent(response.body().getPath());
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                dowloadPanelDialog.dismiss();
                // On failure the panel closes and the user is pointed to an app store instead.
                showMessage("下载出错，请尝试手机应用市场下载");
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                // progress.fraction runs from 0 to 1 and is scaled to the bar's range of 0 to
                // 10000.
                download_progress.setProgress((int) (progress.fraction*10000));
            }
        });
    }
    /**
     * 安装apk
     */
    private void installApk(String path){
        File file=new File(path);
        if(!file.exists()){
            return;
        }
        Intent intent=new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://"+path), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Builds and starts an install intent for the APK at filePath. Any exception is only printed,
     * and the intent is returned whether or not it was started.
     */
    private Intent getInstallIntent(String filePath) {
        Intent intentInstall = new Intent(Intent.ACTION_VIEW);
        try {
            Uri data;
            // 判断版本大于等于7.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 清单文件中配置的authorities
                data = FileProvider.getUriForFile(this, "lium.buz.zzdbusiness.fileprovider", new File(filePath));
                // 给目标应用一个临时授权
                intentInstall.setAction(Intent.ACTION_INSTALL_PACKAGE);
                // addFlags keeps any flags already on the intent, while the pre-N branch uses
                // setFlags, which replaces them with NEW_TASK.
                intentInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                // Below API 24 a plain file URI is passed straight to the installer.
                data = Uri.fromFile(new File(filePath));
                intentInstall.setAction(Intent.ACTION_VIEW);
                intentInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // setDataAndType sets the data URI and MIME type together so the installer matches on
            // both.
            intentInstall.setDataAndType(data, "application/vnd.android.package-archive");

            startActivity(intentInstall);
        } catch (IllegalArgumentException e2) {
            e2.printStackTrace();
        } catch (ActivityNotFoundException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intentInstall;
    }
}
