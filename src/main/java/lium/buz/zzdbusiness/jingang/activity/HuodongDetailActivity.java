/*
 * Shows one activity. It reads the id passed in the intent, fetches details from
 * /order/activity_details, and fills the title, view count, coupon box and dates. It also loads
 * the activity's page URL into a WebView created in code. The claim button calls
 * /driver/get_discount only while the stored receive flag is 0. A successful claim fetches the
 * details again, so the coupon switches to its claimed look. The back key steps back through the
 * web page history before closing the screen.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.bean.HuodongDetailData;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.utils.DateUtil;

/**
 * 活动详情
 */

public class HuodongDetailActivity extends BaseActivity {
    @BindView(R.id.tvHuodongTitle)
    TextView tvTitle;
    @BindView(R.id.tvHuodongCreate_time)
    TextView tvCreateTime;
    @BindView(R.id.tvHuodongLooks)
    TextView tvLooks;
    @BindView(R.id.progressBarLoading)
    ProgressBar progressBarLoading;
    @BindView(R.id.web_frame)
    FrameLayout webFrame;
    @BindView(R.id.tvHuodongMinus_money)
    TextView tvMinus_money;
    @BindView(R.id.tvHuodongTypes)
    TextView tvTypes;
    @BindView(R.id.tvHuodongAd_name)
    TextView tvAdName;
    @BindView(R.id.tvHuodongTime)
    TextView tvTime;
    @BindView(R.id.tvHuodongReceive)
    TextView tvReceive;
    @BindView(R.id.linHuodongYhq)
    LinearLayout linYhq;
    private String id;
    private WebView webView;
    /**
     * Claim state from the last detail response: 0 unclaimed, 1 claimed. It stays 0 until details
     * arrive.
     */
    private int receive;


    @Override
    public int setCotentLayout() {
        return R.layout.activity_huodong_detail;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("活动详情");
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void initData() {
        postActivityDetail();
    }

    @OnClick({R.id.tvHuodongReceive})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvHuodongReceive:
                // Taps on an already claimed coupon do nothing; the flag comes from the server,
                // not from the tap.
                if (receive == 0) {
                    getDiscount(id);
                }
                break;
        }
    }

    public void postActivityDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", "2");
        postDataUser("/order/activity_details", params, new DialogCallback<ResponseBean<HuodongDetailData>>(HuodongDetailActivity.this) {
            @Override
            public void onSuccess(Response<ResponseBean<HuodongDetailData>> response) {
                if (response.body().code == 100) {
                    setUI(response.body().data);
                }
            }
        });
    }

    private void getDiscount(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("activity_id", id);
        postData("/driver/get_discount", params, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                // On success the details are fetched again, so receive and the coupon background
                // reflect the claim.
                if (response.body().code == 100) {
                    postActivityDetail();
                }
                showMessage(response.body().msg);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public void setUI(HuodongDetailData huodongDetailData) {
        tvTitle.setText(huodongDetailData.getTitle());
        // create_time is formatted through DateUtil with the pattern shown, which puts three
        // spaces between date and time.
        tvCreateTime.setText(DateUtil.getDateToString(huodongDetailData.getCreate_time(), "yyyy-MM-dd   HH:mm"));
        tvLooks.setText("浏览" + huodongDetailData.getLooks() + "次");
        setWebView(huodongDetailData.getUrl());

        // isyuan 1 means a fixed amount in yuan: minus_money 5 shows "5", then "元" plus types. Any
        // other value shows the discount string with "折" instead.
        if (huodongDetailData.getIsyuan() == 1) {//1元 其他折
            tvMinus_money.setText(String.valueOf(huodongDetailData.getMinus_money()));
            tvTypes.setText("元" + huodongDetailData.getTypes());
        } else {
            tvMinus_money.setText(huodongDetailData.getDiscount());
            tvTypes.setText("折" + huodongDetailData.getTypes());

        }
        tvAdName.setText(huodongDetailData.getAd_name());
        // Validity is shown as start date, then 至, then end date, each in yyyy-MM-dd.
        tvTime.setText(DateUtil.getDateToString(huodongDetailData.getStart_time(), "yyyy-MM-dd")
                +"至"+
        DateUtil.getDateToString(huodongDetailData.getEnd_time(), "yyyy-MM-dd"));
        receive = huodongDetailData.getReceive();//0未领取 1已领取
        // Only 1 counts as claimed; any other value shows the active coupon and the claim label.
        if (receive == 1) {
            linYhq.setBackgroundResource(R.drawable.yhq_grey);
            tvReceive.setText("已领取");
        } else {
            linYhq.setBackgroundResource(R.drawable.yhq);
            tvReceive.setText("立即领取");
        }

    }


    @SuppressLint("SetJavaScriptEnabled")
    public void setWebView(String url) {
        Log.e("zzdd", "url = " + url);
        // The WebView is built here and added to webFrame rather than bound from the layout, so
        // webView stays null until the first detail response.
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);//DOM Storage
        // JavaScript and DOM storage are turned on for the activity page.
        settings.setJavaScriptEnabled(true);

        settings.setBlockNetworkImage(false);
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // Mixed-content mode exists only from API 21. There it lets an https page load http
        // resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上开启混合模式加载

            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webFrame.addView(webView);
        webView.loadUrl(url);
        // 跳转链接时设置setWebChromeClient对象
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                view.setWebChromeClient(new WebChromeClientProgress());
                return true;
            }
        });
    }


    /**
     * Moves the loading bar with page progress and hides it at 100. The null check covers calls
     * after the view fields have been cleared.
     */
    private class WebChromeClientProgress extends WebChromeClient {
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressBarLoading != null) {
                progressBarLoading.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBarLoading.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; with no history, or before the WebView exists, the
        // screen finishes.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView != null) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
