/*
 * Shows one web page. initView creates a WebView in code, adds it to the container so it fills it,
 * turns on JavaScript and DOM storage, and loads getUrl(). Subclasses change only getUrl to choose
 * the page. A progress bar follows the load and hides when it reaches 100.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;

/**
 * A web page: shows the "title" extra and loads the "url" extra; links open in the same view.
 */
public class WebUrlActivity extends BaseActivity {

    private ProgressBar progressBar;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_webview;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        setIvBack();
        // A missing "title" extra gives a null title.
        setTvTitle(getIntent().getStringExtra("title"));
        progressBar = findViewById(R.id.progressBar);
        WebView webView = new WebView(this);
        ((FrameLayout) findViewById(R.id.webViewContainnerFL)).addView(webView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps every link inside this view
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar is visible for any value below 100, so it shows again each time a new
                // link starts loading.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.loadUrl(getUrl());
    }

    /** The address to load. */
    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    public void initData() {

    }
}
