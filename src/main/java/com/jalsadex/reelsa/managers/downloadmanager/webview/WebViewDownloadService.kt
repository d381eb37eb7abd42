/*
 * Downloads a reel by loading its page in a supplied WebView, reading a video URL out of the page
 * with script, and saving that video to a temporary file. download configures the view and loads
 * the page. When the page finishes, extractLink runs, and its result goes to handleExtractedLink,
 * which either schedules one delayed retry or saves the video through DownloadManager. Every
 * outcome reaches the caller as a ReelFileHolder through the handler stored by download. download
 * must run first so that the lateinit reelUrl is set.
 */
package com.jalsadex.reelsa.managers.downloadmanager.webview

import android.util.Log
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebView
import errors.ErrorCode
import errors.ReelError
import com.jalsadex.reelsa.managers.downloadmanager.AnalyticsManager.AnalyticsEvent
import com.jalsadex.reelsa.managers.downloadmanager.AnalyticsManager.AnalyticsManager
import com.jalsadex.reelsa.managers.downloadmanager.DownloadManager
import com.jalsadex.reelsa.managers.downloadmanager.DownloadService
import models.PlatformType
import models.ReelFileHolder
import models.ReelRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WebViewDownloadService(mainWebView: WebView) : DownloadService {
    private val myWebView: WebView = mainWebView
    private lateinit var reelUrl: ReelRequest
    private var callBack: ((ReelFileHolder) -> Unit)? = null
    private lateinit var webViewExtrackLink: WebViewExtractLink
    /**
     * Allows exactly one delayed retry after a null link. Neither this flag nor linkHandled is
     * reset by download, so both carry over to later calls on the same instance.
     */
    private var retryCompleted = false
    /**
     * Set on the first non-null link, so a later page finish that yields another link starts no
     * second save and no second completion.
     */
    private var linkHandled = false

    override fun download(reelUrl: ReelRequest, completionHandler: (ReelFileHolder) -> Unit) {
        this.reelUrl = reelUrl
        callBack = completionHandler
        val urlRequest = reelUrl.url
        // enable javascript
        myWebView.settings.javaScriptEnabled = true
        myWebView.settings.loadWithOverviewMode = true
        myWebView.settings.useWideViewPort = true
        myWebView.webChromeClient = WebChromeClient()
        myWebView.settings.mediaPlaybackRequiresUserGesture = false
        // set WebViewClient
        val webClient = MyWebViewClient()
        // Only main-frame errors reach here, because MyWebViewClient filters out the rest. Any
        // such error ends the request as an invalid link without a retry, while a finished page
        // starts extraction.
        webClient.setCallback { error: WebResourceError? ->
            val error: WebResourceError? = error
            if (error == null) {
                extractLink()
            } else {
                val fileHolder = ReelFileHolder()
                fileHolder.error = ReelError(ErrorCode.INVALIDREELLINK)
                callBack?.invoke(fileHolder)
            }
        }
        myWebView.webViewClient = webClient
        myWebView.loadUrl(urlRequest)
    }


    override fun cancel() {
    }

    private fun extractLink() {
        Log.i("extract_link", "Extract link started for ${myWebView.url}")
        // A fresh extractor is built on each attempt, including the retry, and each one is bound
        // to the same WebView.
        webViewExtrackLink = WebViewExtractLink(myWebView)
        // Pick the extraction script by the request's source type
        when (reelUrl.platform) {
            // Instagram, Snapchat and other pages share the generic first-video-tag script.
            PlatformType.INSTAGRAM, PlatformType.SNAPCHAT, PlatformType.OTHER -> {
                webViewExtrackLink.extractVideoLink { link ->
                    handleExtractedLink(link)
                }
            }
            PlatformType.FACEBOOK -> {
                webViewExtrackLink.extractFacebookLink { link ->
                    handleExtractedLink(link)
                }
            }
            PlatformType.YOUTUBE -> {
                webViewExtrackLink.extractYoutubeLink { link ->
                    handleExtractedLink(link)
                }
            }

        }


    }

    /**
     * Example: the first null queues a retry. If the retry also yields null,
     * WEBVIEW_SERVICE_FAILED is logged and the caller gets an INVALIDREELLINK holder.
     */
    private fun handleExtractedLink(link: String?) {
        if (link == null) {
            if (!retryCompleted) {
                //Retry After 5 seconds
                Log.i("retry_download", "Retrying in extracting link for ${myWebView.url}")
                AnalyticsManager.logEvent(this.reelUrl.url, AnalyticsEvent.WEB_VIEW_RETRY)
                // Runs on the main dispatcher because extractLink scripts the WebView, which is
                // used from the main thread.
                CoroutineScope(Dispatchers.Main).launch {
                    delay(5_000)
                    markRetryCompleted()
                    extractLink()
                }
            } else {
                AnalyticsManager.logEvent(this.reelUrl.url, AnalyticsEvent.WEBVIEW_SERVICE_FAILED)
                val info: ReelError =ReelError(ErrorCode.INVALIDREELLINK)
                val fileHolder = ReelFileHolder()
                fileHolder.error = info
                callBack?.invoke(fileHolder)
            }
        } else {
            if (!linkHandled) {
                AnalyticsManager.logEvent(this.reelUrl.url, AnalyticsEvent.WEBVIEW_SERVICE_SUCCESS)
                // Set before the asynchronous save starts, so any link that arrives while the file
                // downloads is ignored.
                linkHandled = true
                Log.i("save_in_temp", "Downloading started for video url $link")
                val fileHolder = WebViewResponseParser(link).parse()
                // If the parser returns an empty url, the error is set on that same holder rather
                // than on a new one.
                if (fileHolder.url.isNotEmpty()) {
                    val urlString = fileHolder.url
                    DownloadManager.saveVideoInTempDir(urlString) { saveTempPath ->
                        if (saveTempPath == null) {
                            AnalyticsManager.logEvent(this.reelUrl.url, AnalyticsEvent.WEBVIEW_SERVICE_FAILED)
                            val fileHolder = ReelFileHolder()
                            fileHolder.error = ReelError(ErrorCode.INVALIDREELLINK)
                            callBack?.invoke(fileHolder)
                        } else {
                            // A second success event is logged here, keyed by the video URL rather
                            // than the page URL.
                            AnalyticsManager.logEvent(
                                fileHolder.url,
                                AnalyticsEvent.WEBVIEW_SERVICE_SUCCESS
                            )
                            fileHolder.file = saveTempPath
                            callBack?.invoke(fileHolder)
                        }
                    }
                } else {
                    fileHolder.error = ReelError(ErrorCode.INVALIDREELLINK)
                    callBack?.invoke(fileHolder)
                }
            }
        }
    }

    private fun markRetryCompleted() {
        retryCompleted = true
    }

}
