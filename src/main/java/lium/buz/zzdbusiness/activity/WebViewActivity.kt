/*
 * Shows a web page in a WebView built in code, using the "title" and "url" intent extras. initView
 * adds the WebView to its container and turns off caching. It sets up JavaScript, zoom, storage
 * and file access, and exposes Game_Methods to page scripts under the name "YSClient". Downloads
 * go to DownloadManager, and the URL is handed to an external app if queuing throws.
 * YangSuWebChromeClient feeds load progress to the progress bar and puts the title in the header.
 */
package lium.buz.zzdbusiness.activity

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout

import com.ralrarel.Constants
import com.ralrarel.base.BaseOldActivity
import com.ralrarel.utils.ToastUtils

import java.net.URLDecoder

import kotlinx.android.synthetic.main.activity_webview.*

import lium.buz.zzdbusiness.R

open class WebViewActivity : BaseOldActivity() {

    /**
     * Null until initView creates it.
     */
    var webview: WebView? = null

    override fun getLayoutId() = R.layout.activity_webview

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        blackTopbarFont = false
        super.onCreate(savedInstanceState)
    }

    /**
     * When the "title" extra is present it always takes precedence over the page's own title.
     */
    var webTitle: String? = null
    private var loadUrl: String? = null

    override fun initView(savedInstanceState: Bundle?) {
        webTitle = intent.getStringExtra("title")
        loadUrl = intent.getStringExtra("url")
        // The WebView is created here and added to the container at full size.
        webview = WebView(this)
        webViewContainnerFL.addView(webview, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        //清空缓存
        webview!!.clearCache(true)
        var webSettings = webview!!.settings
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置混合模式
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        //webView下载
        webview!!.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            var request: DownloadManager.Request? = null
            // The listener handles any download link the page triggers.
            val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            //创建下载任务
            val downloadUri = Uri.parse(url)
            request = DownloadManager.Request(downloadUri)
            // This path is relative to the public external storage root.
            val downloadPath = Constants.CACHE_DIR + "download/"
            val lastSlash = url.lastIndexOf("/")
            var fileName = url.substring(lastSlash + 1, url.length)
            // Decoding can turn encoded separators into real ones, so text up to the last '/' or
            // '\' is stripped again; e.g. "x%2F..%2Fa.pdf" decodes to "x/../a.pdf" and becomes
            // "a.pdf".
            fileName = URLDecoder.decode(fileName).substringAfterLast('/').substringAfterLast('\\')
            // An empty, "." or ".." name falls back to URLUtil.guessFileName from the headers and
            // MIME type.
            if (fileName.isEmpty() || fileName == "." || fileName == "..") {
                fileName = URLUtil.guessFileName(url, contentDisposition, mimetype)
            }
            request.setTitle(fileName)
            request.allowScanningByMediaScanner()
            request.setVisibleInDownloadsUi(true)
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // If setting the destination or enqueuing throws, the download is not queued and the
            // URL opens in an external viewer through ACTION_VIEW.
            try {
                request.setDestinationInExternalPublicDir(downloadPath, fileName)
                downloadManager.enqueue(request)
                ToastUtils.showToast("开始下载...")
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.showToast("下载失败，正在通过浏览器下载..")
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = uri
                startActivity(intent)
            }
        }
        webview!!.setWebChromeClient(YangSuWebChromeClient())
        webSettings.javaScriptEnabled = true//开启JavaScript支持
        webSettings.setSupportZoom(true)
        webSettings.displayZoomControls = false
        webSettings.builtInZoomControls = true
        webSettings.allowContentAccess = true// 设置允许访问文件数据
        webSettings.allowFileAccess = true
        webSettings.loadWithOverviewMode = true
        // Together with clearCache above, every load is fetched from the network.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        webSettings.textZoom  = 100
        webSettings.useWideViewPort = true
        // Page scripts can call only the @JavascriptInterface methods of Game_Methods through the
        // name "YSClient".
        webview!!.addJavascriptInterface(Game_Methods(), "YSClient")
        webview!!.loadUrl(loadUrl)
    }


    class Game_Methods {

        private var shareUrl: String? = null
        private var money: String? = null

        @JavascriptInterface
        fun onBack() {
        }

    }

    private inner class YangSuWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // The progress bar takes newProgress directly, on the 0 to 100 scale.
            progressBar.progress = newProgress
        }


        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            // The page title is used only when no title extra was given.
            setTitleWithBackText(webTitle ?: title, R.color.white)
        }
    }


    fun onLoadFinish() {}


}
