/*
 * Shows one item's detail screen: a header with title, time, view count, comment count and an
 * embedded WebView page, followed by a paged list of comments. The "type" intent extra picks the
 * backend family: "1" routes loading, liking and commenting to the headline calls, and any other
 * value routes them to the find/attraction calls. Presenter results come back through
 * sucessLcountyCircle, which fills the header and appends to the comment list. The like state and
 * comment count are kept in fields and returned to the caller when the screen is closed. initData
 * depends on the presenter and header views that initView creates.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.adapter.CommentAdapter;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.bean.JingDDetailBean;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.p.JingDDetailPresenter;
import lium.buz.zzdbusiness.jingang.v.JingDDetailView;
import lium.buz.zzdbusiness.utils.DateUtil;

public class FindDetailActivity extends BaseActivity implements JingDDetailView {
    @BindView(R.id.baseIvBack)
    ImageView ivBack;

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;


    /**
     * These header views live in the inflated header layout rather than the activity layout, so
     * they are looked up in setHeadView instead of being bound by ButterKnife.
     */
    TextView tvItemFindTitle;
    TextView tvItemFindTime;
    TextView tvItemFindSee;
    @BindView(R.id.tvFindCommentNum)
    TextView tvCommentNum;
    /**
     * Header copy of the comment count; tvCommentNum is the badge in the bottom bar, and both are
     * set from the same value.
     */
    TextView pl_num;
    FrameLayout webFrame;
    ProgressBar mLoadingProgress;

    @BindView(R.id.ivFindZan)
    ImageView ivFindZan;

    @BindView(R.id.etFindComment)
    EditText etComment;

    @BindView(R.id.tvFindComment)
    TextView btn_send;
    @BindView(R.id.lin_pl_dz)
    LinearLayout lin_pl_dz;

    /**
     * Item id from the "id" extra, sent with both detail requests and with every like and comment
     * post.
     */
    String id;
    JingDDetailPresenter jingDDetailPresenter;

    private CommentAdapter mAdapter;
    private List<JingDDetailBean.ListBean> dataList = new ArrayList<>();
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    String type;

    private WebView webView;

    private View headView;
    private View headPingLun;

    String pattern = "yyyy-MM-dd HH:mm:ss";

    /**
     * Comes from the "scroll" extra and is cleared after its first use, so only the first data
     * load jumps to the comment section.
     */
    private boolean isScroll = false;
    /**
     * Together with table, used only to build the web page address in setHeadView; both default to
     * 0 when the extra is missing.
     */
    private int table_id;
    private int table;
    /**
     * Latest comment count and like flag from the server, returned to the caller in the result
     * intent when leaving.
     */
    int plnum;
    int ulike;

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        setTvTitle(getIntent().getStringExtra("title"));
        table = getIntent().getIntExtra("table", 0);
        table_id = getIntent().getIntExtra("table_id", 0);
        isScroll = getIntent().getBooleanExtra("scroll", false);
        jingDDetailPresenter = new JingDDetailPresenter(this, this);
        // Creates the adapter and the header views, so it must run before any data arrives and
        // fills those views.
        setAdapter();

        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Swaps the bottom bar: any typed text hides the comment/like group and shows the
                // send button; clearing the text restores the group.
                if (s.length() > 0) {
                    lin_pl_dz.setVisibility(View.GONE);
                    btn_send.setVisibility(View.VISIBLE);
                } else {
                    lin_pl_dz.setVisibility(View.VISIBLE);
                    btn_send.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        // Loads page one with 10 items per page from the endpoint that matches the type.
        if (type.equals("1")) {
            jingDDetailPresenter.toutiaoDetail(this.id, page, 10);
        } else {
            jingDDetailPresenter.findJingDetail(this.id, page, 10);
        }


    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommentAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // Pull-to-refresh resets to page 1, which makes sucessLcountyCircle clear the list before
        // adding the results.
        lRecyclerView.setOnRefreshListener(() -> {
            page = 1;
            if (type.equals("1")) {
                jingDDetailPresenter.toutiaoDetail(this.id, page, 10);
            } else {
                jingDDetailPresenter.findJingDetail(this.id, page, 10);
            }

        });
        // Load-more asks for the next 10; the results are appended because page is no longer 1.
        lRecyclerView.setOnLoadMoreListener(() -> {
            page = page + 1;
            if (type.equals("1")) {
                jingDDetailPresenter.toutiaoDetail(this.id, page, 10);
            } else {
                jingDDetailPresenter.findJingDetail(this.id, page, 10);
            }
        });
        setHeadView();
    }

    public void setHeadView() {
        // Inflated with no parent because the LRecyclerView adapter adds it as a header view.
        headView = LayoutInflater.from(this).inflate(R.layout.head_find_detail, null);
        headPingLun = headView.findViewById(R.id.llPingLun);
        lRecyclerViewAdapter.addHeaderView(headView);
        tvItemFindTitle = headView.findViewById(R.id.tvItemFindTitle);
        tvItemFindTime = headView.findViewById(R.id.tvItemFindTime);
        tvItemFindSee = headView.findViewById(R.id.tvItemFindSee);
        pl_num = headView.findViewById(R.id.pl_num);
        webFrame = headView.findViewById(R.id.web_frame);

        mLoadingProgress = headView.findViewById(R.id.progressBarLoading);
        // The query carries table and table_id; for example table=3 and table_id=42 give
        // "?table=3&id=42".
        setWebView("https://api.example/index.php/user_api/login/news2?table=" + table + "&id=" + table_id);

    }

    @Override
    public int setCotentLayout() {
        return R.layout.activity_find_detail;
    }


    @Override
    public void error(String error) {

    }

    @OnClick({R.id.baseIvBack, R.id.ivFindZan, R.id.flPingLun, R.id.tvFindComment})
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the second detail screen with all of this screen's extras, plus scroll=true so
            // that screen jumps to the comments.
            case R.id.flPingLun:
                Intent intents = new Intent(FindDetailActivity.this, FindDetailActivity2.class);
                intents.putExtras(getIntent()).putExtra("scroll", true);
                startActivity(intents);
                break;
            // Closing returns RESULT_CANCELED with the like flag and comment count attached, so
            // the caller can still read the updated values.
            case R.id.baseIvBack:
                Intent intent = new Intent();
                intent.putExtra("ulike", ulike);
                intent.putExtra("plnum", plnum);
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
            case R.id.ivFindZan:
                if (type.equals("1")) {
                    toutdianzan();
                } else {
                    setdianzan();
                }

                break;
            case R.id.tvFindComment:
                String content = etComment.getText().toString();
                // Only an exactly empty string is rejected; text made only of spaces is posted.
                if (content.equals("")) {
                    showMessage("评论内容不能为空");
                } else {
                    if (type.equals("1")) {
                        settoutpl(content);
                    } else {
                        setjdpl(content);
                    }
                }
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void sucessLcountyCircle(JingDDetailBean jingDDetailBean) {
        // Ends the refresh or load-more indicator of the list.
        lRecyclerView.refreshComplete(10);
        // Page 1 replaces the list; later pages append to it.
        if (page == 1) {
            dataList.clear();
        }
        for (int i = 0; i < jingDDetailBean.getList().size(); i++) {
            dataList.add(jingDDetailBean.getList().get(i));
        }
        mAdapter.setDataList(dataList);
        // A short page marks the end of the list; a full page of exactly 10 leaves load-more on,
        // so the next request finds out whether more exist.
        if (jingDDetailBean.getList().size() < 10) {
            lRecyclerView.setNoMore(true);
        }

        tvItemFindTitle.setText(jingDDetailBean.getName());
        String time = DateUtil.getDateToString(jingDDetailBean.getCreate_time(), pattern);
        tvItemFindTime.setText(time);
        tvItemFindSee.setText("浏览" + jingDDetailBean.getLook() + "次");
        // A count of 0 hides the badge while keeping its space in the layout.
        if (jingDDetailBean.getNum() == 0) {
            tvCommentNum.setVisibility(View.INVISIBLE);
        } else {
            tvCommentNum.setVisibility(View.VISIBLE);
            tvCommentNum.setText(jingDDetailBean.getNum() + "");
        }

        plnum = jingDDetailBean.getNum();
        pl_num.setText(jingDDetailBean.getNum()+"");
        ulike = jingDDetailBean.getUlike();
        // A value of 2 shows the ic_good icon and any other value shows ic_gooded; the like
        // toggles flip between 2 and 1 on the same rule.
        if (ulike == 2) {
            ivFindZan.setImageDrawable(getResources().getDrawable(R.drawable.ic_good));
        } else {
            ivFindZan.setImageDrawable(getResources().getDrawable(R.drawable.ic_gooded));
        }


        if (isScroll) {
            isScroll = false;
            scrollToPingLun();
        }
    }


    private void scrollToPingLun() {

        if (headPingLun != null) {
            int[] l = new int[2];
            headPingLun.getLocationOnScreen(l);
            Log.i("AppBar--width:", getAppBarHeight() + "");
            Log.i("headPingLun--Position:", l[1] + "");
            Log.i("headPingLun--getTop():", headPingLun.getTop() + "");
            int[] l2 = new int[2];
            headPingLun.getLocationInWindow(l2);
            Log.i("headPingLun--getTop():", l2[1] + "");
            // Compares the header section's on-screen y with the app bar height and scrolls by the
            // difference; for example y=900 and a bar of 200 scroll the list up by 700. Nothing
            // happens when the section is already at or above the bar.
            if (l[1] > getAppBarHeight()) {
                lRecyclerView.smoothScrollBy(0, l[1] - getAppBarHeight());
            }
        }
    }

    //从网络地址加载 html 片段中的图片
    final Html.ImageGetter imageGetter = source -> {
        Drawable drawable = null;
        URL url;
        try {
            url = new URL(source);
            drawable = Drawable.createFromStream(url.openStream(), "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        return drawable;
    };

    @SuppressLint("SetJavaScriptEnabled")
    public void setWebView(String URL) {
        Log.e("zzdd", "url = " + URL);
        // Built in code and placed in the header frame; WRAP_CONTENT height lets the page grow
        // inside the scrolling list.
        webView = new WebView(this);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);//不阻塞网络图片的加载
        //适配5.0不允许http和https混合使用情况
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Returning true after loadUrl keeps followed links inside this WebView instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);
                return true;   //自己处理
            }
        });
        webFrame.addView(webView);
        webView.loadUrl(URL);
        // Set after loading starts, and replaces the client above; the progress client is attached
        // only once the page follows a link.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                view.setWebChromeClient(new WebChromeClientProgress());
                return true;   //自己处理
            }
        });
    }

    private class WebChromeClientProgress extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // The progress bar fills with each update and is hidden when progress reaches 100.
            if (mLoadingProgress != null) {
                mLoadingProgress.setProgress(newProgress);
                if (100 == newProgress) {
                    mLoadingProgress.setVisibility(View.GONE);//加载完网页进度条消失
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }


    /**
     * Posts a comment on an attraction item with the user field fixed to "2"; on success it
     * reloads page 1 of the attraction detail.
     */
    private void setjdpl(String pl_con) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("user", "2");
        map.put("content", pl_con);
        postDataUser("/find/pattractions", map, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                // Code 100 counts as success. The input is cleared and the first page is
                // requested again so the new comment count and list show up. The server message is
                // shown in every case.
                if (response.body().code == 100) {
                    etComment.setText("");
                    page = 1;
                    // Load-more must be turned back on, because an earlier short page may have
                    // switched it off.
                    lRecyclerView.setNoMore(false);
                    jingDDetailPresenter.findJingDetail(id, page, 10);
                }
                showMessage(response.body().msg);
            }
        });
    }

    /**
     * Likes or unlikes an attraction item. On code 100 it flips ulike and the icon locally instead
     * of reloading, so the header and the list stay as they are.
     */
    private void setdianzan() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("user", "2");
        postDataUser("/find/dattractions", map, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {
                    if (ulike == 2) {
                        ulike = 1;
                        ivFindZan.setImageDrawable(getResources().getDrawable(R.drawable.ic_gooded));
                    } else {
                        ulike = 2;
                        ivFindZan.setImageDrawable(getResources().getDrawable(R.drawable.ic_good));
                    }
                }
                showMessage(response.body().msg);
            }
        });
    }

    /**
     * Headline version of setjdpl: it posts to the headline comment endpoint and reloads page 1
     * through toutiaoDetail.
     */
    private void settoutpl(String content) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("user", "2");
        map.put("content", content);
        postDataUser("/find/pheadline", map, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {
                    etComment.setText("");
                    page = 1;
                    lRecyclerView.setNoMore(false);
                    jingDDetailPresenter.toutiaoDetail(id, page, 10);
                }
                showMessage(response.body().msg);
            }
        });
    }

    /**
     * Headline version of setdianzan, using the same local flip of ulike between 2 and 1.
     */
    private void toutdianzan() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("user", "2");
        postDataUser("/find/dheadline", map, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {
                    if (ulike == 2) {
                        ulike = 1;
                        ivFindZan.setImageDrawable(getResources().getDrawable(R.drawable.ic_gooded));
                    } else {
                        ulike = 2;
                        ivFindZan.setImageDrawable(getResources().getDrawable(R.drawable.ic_good));
                    }
                }
                showMessage(response.body().msg);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //改写物理按键——返回的逻辑
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key first steps back through the WebView's own history; only when none
            // remains does it leave with the same result extras as the back icon.
            if (webView.canGoBack()) {
                webView.goBack();//返回上个页面
                return true;
            } else {//退出Activity
                Intent intent = new Intent();
                intent.putExtra("ulike", ulike);
                intent.putExtra("plnum", plnum);
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
