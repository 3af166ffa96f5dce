/*
 * Shows one course's page in a web view and reports reading progress and time spent to the server.
 * initView reads the course id from the intent, and getData fetches the page URL and a list of
 * addresses that rotate in a text switcher. The first time a page loads fully, the page and view
 * heights are measured and two repeating handler tasks start. Scroll offsets are turned into a
 * percentage in crentProgress. One task posts that percentage every two seconds while it exceeds
 * the last confirmed value. The other task reports studyStep seconds each time that many seconds
 * pass, and onStop stops both tasks and sends the seconds counted so far.
 */
package lium.buz.zzdbusiness.jingang;

import android.annotation.SuppressLint;
import android.app.Service;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.bean.CourseDetailBean;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.JsonCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.view.ScrollWebView;
import lium.buz.zzdbusiness.utils.TextSwitcherAnimation;

public class CourseDetailActivity extends BaseActivity {
    private ScrollWebView webView;

    @BindView(R.id.web_frame)
    FrameLayout webFrame;

    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.tsScroll)
    TextSwitcher tsScroll;

    private int courseId;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener listener;

    /**
     * Holds the scaled page height in pixels. It stays 0 until measured, and while it is 0
     * checkCourseProgress does nothing, which also avoids dividing by zero.
     */
    private int contentHeight = 0;
    private int webViewHeight = 0;
    /**
     * Holds the highest percentage reached so far. It only ever rises and is capped at 100.
     */
    private int crentProgress = 0;
    /**
     * Holds the last percentage the server accepted; a percentage is sent again only when
     * crentProgress is higher than this.
     */
    private int studyProgress = 0;
    private int studyTime = 0;
    /**
     * Sets how many seconds are counted before each time report.
     */
    private int studyStep =60;
    /**
     * Set on the first full load of a page. It gates scroll handling and lets onStart restart the
     * timers.
     */
    private boolean isLoaded = false;

    @SuppressLint("HandlerLeak")
    Handler handlerPgrs = new Handler();
    Runnable runnablePgrs = new Runnable() {
        @Override
        public void run() {
            if (crentProgress > studyProgress) {
                setCourseProgress(crentProgress);
            }
            // The task reposts itself every 2 s until onStop removes it.
            handlerPgrs.postDelayed(this, 2000);
        }
    };

    Handler handlerTime = new Handler();
    Runnable runnableTime = new Runnable() {
        @Override
        public void run() {
            studyTime++;
            // For example, with studyStep at 60, the 60th one-second tick reports 60 s and resets
            // the counter to 0.
            if (studyTime >= studyStep) {
                setCourseTime(studyStep);
                studyTime = 0;
            }
            handlerTime.postDelayed(this, 1000);

        }
    };

    @Override
    public int setCotentLayout() {
        return R.layout.activity_course_detail;
    }

    @Override
    public void initView() {
        // The extra falls back to -1 when it is absent, so a missing id also closes the screen.
        courseId = getIntent().getIntExtra("id", -1);
        if (courseId < 0) {
            finish();
            return;
        }
        getData();
        setIvBack();
        setTvTitle("课程详情");
    }

    @Override
    public void initData() {

    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("id", courseId + "");
        postData("/iteration/course_cdetails", params, new DialogCallback<ResponseBean<CourseDetailBean>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<CourseDetailBean>> response) {
                // Only a reply with code 100 is handled; for any other code no page is loaded and
                // the top bar keeps its layout state.
                if (response.body().code == 100) {
                    setWebView(response.body().data.getUrl());
                    List<CourseDetailBean.ListBean> list = response.body().data.getList();
                    if (list != null && list.size() > 0) {
                        rlTop.setVisibility(View.VISIBLE);
                        List<String> dataList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            dataList.add(list.get(i).getAddress());
                        }
                        // The factory must be set before TextSwitcherAnimation starts cycling the
                        // addresses through the switcher's views.
                        tsScroll.setFactory(() -> {
                            TextView textView = new TextView(CourseDetailActivity.this);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.f12));
                            textView.setTextColor(getResources().getColor(R.color.color_green_text));
                            textView.setGravity(Gravity.CENTER_VERTICAL);
                            return textView;
                        });
                        new TextSwitcherAnimation(tsScroll, dataList).create();
                    } else {
                        rlTop.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setWebView(String url) {
        Log.e("zzdd", "url = " + url);
        // The web view is created only here, so webView stays null until the detail request
        // succeeds; onKeyDown checks for that.
        webView = new ScrollWebView(this);
        WebSettings setting = webView.getSettings();
        setting.setDomStorageEnabled(true);
        setting.setJavaScriptEnabled(true);
        setting.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                view.setWebChromeClient(new WebChromeClientProgress());
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClientProgress());
        // All three scroll callbacks pass the vertical offset t to checkCourseProgress, but only
        // once the first full load has set isLoaded.
        webView.setOnScrollChangeListener(new ScrollWebView.OnScrollChangeListener() {
            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {
                if (isLoaded) {
                    Log.i("CourseDetailActivity", "setOnScrollChangeListener:onScrollChanged:" + l + "     " + t + "   " + oldl + "    " + oldt);
                    checkCourseProgress(t);
                }
            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
                if (isLoaded) {
                    Log.i("CourseDetailActivity", "setOnScrollChangeListener:onScrollChanged:" + l + "     " + t + "   " + oldl + "    " + oldt);
                    checkCourseProgress(t);
                }
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (isLoaded) {
                    Log.i("CourseDetailActivity", "setOnScrollChangeListener:onScrollChanged:" + l + "     " + t + "   " + oldl + "    " + oldt);
                    checkCourseProgress(t);
                }
            }
        });
        webFrame.addView(webView);
        webView.loadUrl(url);
    }

    private void checkCourseProgress(int t) {
        if (contentHeight == 0) {
            return;
        }
        Log.i("CourseDetailActivity", "scrollHeight:" + (webViewHeight + t));
        Log.i("CourseDetailActivity", "course:" + 100 * (webViewHeight + t) / contentHeight);
        // The bottom edge of the view as a share of the page, plus 5, is kept at no less than the
        // old value and no more than 100. For example, with webViewHeight 800, t 1200 and
        // contentHeight 4000, integer math gives 100*2000/4000 = 50, plus 5 = 55.
        crentProgress = Math.min(Math.max(crentProgress, 5+100 * (webViewHeight + t) / contentHeight), 100);
    }


    private void setCourseProgress(int progress) {
        Map<String, String> params = new HashMap<>();
        params.put("id", courseId + "");
        params.put("progress", progress + "");
        postData("/iteration/down_cdetails_progress", params, new JsonCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {
                    // studyProgress moves only on a code-100 reply, so a failed post is tried
                    // again on the next 2 s tick.
                    studyProgress = progress;
                }
            }
        });
    }

    private void setCourseTime(int second) {
        Map<String, String> params = new HashMap<>();
        params.put("id", courseId + "");
        params.put("second", second + "");
        // The reply is not inspected, so seconds sent in a failed call are not resent.
        postData("/iteration/down_cdetails", params, new JsonCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isLoaded) {
            // On the first start the page hasn't loaded, so the timers start from the progress
            // callback instead.
            handlerPgrs.postDelayed(runnablePgrs, 2000);
            handlerTime.postDelayed(runnableTime, 1000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        handlerPgrs.removeCallbacks(runnablePgrs);
        handlerTime.removeCallbacks(runnableTime);
        // Sends the partial count, which is 0 if the page never loaded or a report has just gone
        // out.
        setCourseTime(studyTime);
        studyTime = 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Back first steps through the web view's history and finishes the activity only when
            // there is no page left to go back to.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                this.finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // audioManager is non-null only between onPause and the next onResume, so the first
        // onResume skips this step.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        audioManager = (AudioManager) getSystemService(Service.AUDIO_SERVICE);
        listener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

            }
        };
        // While paused, the activity holds transient audio focus through a listener that does
        // nothing. This sends a transient focus loss to whichever player held focus, and onResume
        // gives the focus back.
        audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        super.onPause();
    }

    private class WebChromeClientProgress extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.i("CourseDetailActivity", "progress:" + newProgress);
            // This branch runs once per activity. Measuring waits 500 ms, and scroll events in
            // that window are dropped by the contentHeight check.
            if (newProgress == 100 && !isLoaded) {
                isLoaded = true;
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    // Content height is in CSS pixels, so it is multiplied by the scale to match
                    // scroll offsets, which are in view pixels.
                    contentHeight = (int) (webView.getContentHeight() * webView.getScale());
                    webViewHeight = webView.getHeight();
                    Log.i("CourseDetailActivity", "contentHeight:" + contentHeight);
                    Log.i("CourseDetailActivity", "webViewHeight:" + webViewHeight);
                    handlerPgrs.postDelayed(runnablePgrs, 2000);
                    handlerTime.postDelayed(runnableTime, 1000);
                    // Counts the first screen as read at once; for example, 800 px of 4000 px
                    // gives 20, plus 5 = 25.
                    checkCourseProgress(0);
                }, 500);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

}
