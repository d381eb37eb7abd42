/*
 * Drives WebViewDownloadService through a Robolectric WebView, whose shadow lets the test fire
 * page events and answer the pending evaluateJavascript callback by hand. extract starts the
 * download through SitesTestBase.download and passes the page steps as its drive argument. Those
 * steps therefore run after the service has asked for the load but before the wait for an answer.
 */
package com.jalsadex.reelsa.managers.downloadmanager

import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import org.robolectric.RuntimeEnvironment
import com.jalsadex.reelsa.managers.downloadmanager.webview.WebViewDownloadService
import models.PlatformType
import models.ReelFileHolder
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sites.SitesServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WebViewDownloadServiceTest : SitesTestBase() {

    /**
     * Loads a page in the WebView, lets [page] play its part, finishes it and answers the script
     * with [results], JSON-quoted as a real WebView does.
     */
    private fun extract(platform: PlatformType, vararg results: String?, page: (WebView) -> Unit = {}): ReelFileHolder {
        val webView = WebView(RuntimeEnvironment.getApplication())
        val link = "$base/youtube/clip1"
        return download(WebViewDownloadService(webView), link, platform) {
            val shadow = shadowOf(webView)
            // The service must already have requested the link; the page events below belong to
            // that load.
            assertEquals(link, shadow.lastLoadedUrl)
            page(webView)
            // The page is finished before the results are sent, because each result goes to the
            // most recently evaluated script's callback.
            shadow.webViewClient.onPageFinished(webView, link)
            for (result in results) {
                shadow.lastEvaluatedJavascriptCallback.onReceiveValue(result)
                // Five seconds of looper time after each result let a delayed retry evaluate
                // again; for example "null" then clip reaches the second script run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            }
        }
    }

    /**
     * The URL is wrapped in double quotes because a script's string result arrives JSON-encoded.
     */
    private val clip get() = "\"${SitesServer.videoUrl("clip1")}\""

    @Test
    fun youtubeLinkFoundAtOnce() = assertVideo("clip1", extract(PlatformType.YOUTUBE, clip))

    @Test
    fun youtubeLinkFoundOnTheRetry() = assertVideo("clip1", extract(PlatformType.YOUTUBE, "null", clip))

    @Test
    fun videoTagLinkIsUnquoted() = assertVideo("clip1", extract(PlatformType.OTHER, clip))

    @Test
    fun escapesInTheScriptResultAreRead() {
        val answer = extract(PlatformType.YOUTUBE, "\"${SitesServer.videoUrl("clip1")}?itag=18\\u0026ratebypass=yes\"")
        assertEquals(SitesServer.videoUrl("clip1") + "?itag=18&ratebypass=yes", answer.url)
        assertArrayEquals(SitesServer.videoBytes("clip1"), answer.file!!.readBytes())
    }

    @Test
    fun failedImageOnThePageIsNoFailure() {
        // The image is not the main frame, and its error must not stop the video from being found.
        val image = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("$base/pages/missing.png")
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val notFound = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_FILE_NOT_FOUND
            override fun getDescription() = "Not Found"
        }
        assertVideo("clip1", extract(PlatformType.YOUTUBE, clip) {
            shadowOf(it).webViewClient.onReceivedError(it, image, notFound)
        })
    }
}
