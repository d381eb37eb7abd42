package com.jalsadex.reelsa.managers.downloadmanager

import android.os.Looper
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import com.jalsadex.reelsa.managers.downloadmanager.webview.WebViewDownloadService
import models.PlatformType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sites.SitesServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WebViewDownloadServiceTest : SitesTestBase() {

    /** Loads a YouTube page in the WebView and answers the script with [results], JSON-quoted as a real WebView does. */
    private fun youtube(vararg results: String?) {
        val webView = WebView(RuntimeEnvironment.getApplication())
        val link = "$base/youtube/clip1"
        val answer = download(WebViewDownloadService(webView), link, PlatformType.YOUTUBE) {
            val shadow = shadowOf(webView)
            assertEquals(link, shadow.lastLoadedUrl)
            shadow.webViewClient.onPageFinished(webView, link)
            for (result in results) {
                shadow.lastEvaluatedJavascriptCallback.onReceiveValue(result)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            }
        }
        assertVideo("clip1", answer)
    }

    @Test
    fun youtubeLinkFoundAtOnce() = youtube("\"${SitesServer.videoUrl("clip1")}\"")

    @Test
    fun youtubeLinkFoundOnTheRetry() = youtube("null", "\"${SitesServer.videoUrl("clip1")}\"")
}
