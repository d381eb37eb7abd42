package com.jalsadex.reelsa.managers.downloadmanager.webview

import android.net.Uri
import android.webkit.WebView
import com.jalsadex.reelsa.managers.downloadmanager.AnalyticsManager.AnalyticsEvent
import com.jalsadex.reelsa.managers.downloadmanager.AnalyticsManager.AnalyticsManager

/**
 * Each extract method runs one script in the page and passes on a link, or null when nothing
 * usable came back.
 */
class WebViewExtractLink(private var webView: WebView) {
    fun extractVideoLink(callback: (String?) -> Unit) {
        val js = "document.getElementsByTagName('video')[0].getAttribute('src')"
        webView.evaluateJavascript(js) {
            handleDirectLink(callback,it)
        }
    }

    fun extractYoutubeLink(callback: (String?) -> Unit) {
        // Takes only the first entry of formats.
        val js = "ytplayer.config.args.raw_player_response.streamingData.formats[0].url"
        webView.evaluateJavascript(js) {
            handleYoutubeLink(callback,it)
        }
    }

    private fun handleYoutubeLink(completionHandler: (String?) -> Unit, link: String?) {
        var link: String? = link
        // evaluateJavascript hands back the result as JSON text, so a missing value arrives as the
        // string "null".
        if (link == "null" || link == null || link.isEmpty()) {
            AnalyticsManager.logEvent(webView.url ?: "", AnalyticsEvent.YOUTUBE_EXTRACT_LINK_FAILED)
            completionHandler(null)
        } else {
            // The script result may come back wrapped in quotes
            if (link.substring(0, 1) == "\"") {
                // Drops the first and last character, e.g. a 12-character result becomes the
                // 10 characters between the quotes.
                link = link.substring(1, link.length - 1)
            }
            val link1 = Uri.parse(link)
            if (link1.scheme != "http" && link1.scheme != "https") {
                completionHandler(null)
            } else {
                completionHandler(link)
            }
        }
    }

    private fun handleFacebookLink(completionHandler: (String?) -> Unit, link: String?) {
        var link: String? = link
        if (link == "null" || link == null || link.isEmpty()) {
            AnalyticsManager.logEvent(webView.url ?: "", AnalyticsEvent.FACEBOOK_EXTRACT_LINK_FAILED)
            completionHandler(null)
        } else {
            // The script result may come back wrapped in quotes
            if (link.substring(0, 1) == "\"") {
                link = link.substring(1, link.length - 1)
            }
            val link1 = Uri.parse(link)
            if (link1.scheme != "http" && link1.scheme != "https") {
                completionHandler(null)
            } else {
                completionHandler(link)
            }
        }
    }

    private fun handleDirectLink(completionHandler: (String?) -> Unit, link: String?) {
        if (link == "null" || link == null || link.isEmpty()) {
            AnalyticsManager.logEvent(webView.url ?: "", AnalyticsEvent.WEBVIEW_SERVICE_FAILED)
            completionHandler(null)
        } else {
            // The result is passed on as returned, with any surrounding quotes kept.
            completionHandler(link)
        }
    }

    fun extractFacebookLink(callback: (String?) -> Unit) {
        // Same script as extractVideoLink; only the result handling differs.
        val js = "document.getElementsByTagName('video')[0].getAttribute('src')"
        webView.evaluateJavascript(js) {
          handleFacebookLink(callback,it)
        }
    }
}
