/*
 * Reads a video URL from the page currently shown in a WebView by running one line of JavaScript.
 * It then turns the JSON-encoded result of evaluateJavascript into a plain string or null. Each
 * public extract method pairs a script with a private handler. The handlers reject empty results
 * and the text null, and they decode quoted strings. The Facebook and YouTube handlers also
 * require an http or https scheme.
 */
package com.jalsadex.reelsa.managers.downloadmanager.webview

import android.net.Uri
import android.webkit.WebView
import com.jalsadex.reelsa.managers.downloadmanager.AnalyticsManager.AnalyticsEvent
import com.jalsadex.reelsa.managers.downloadmanager.AnalyticsManager.AnalyticsManager
import org.json.JSONTokener

class WebViewExtractLink(private var webView: WebView) {
    fun extractVideoLink(callback: (String?) -> Unit) {
        // Reads the src attribute of the first video element. The generic and Facebook paths share
        // this same script.
        val js = "document.getElementsByTagName('video')[0].getAttribute('src')"
        webView.evaluateJavascript(js) {
            handleDirectLink(callback,it)
        }
    }

    fun extractYoutubeLink(callback: (String?) -> Unit) {
        // Takes the URL of the first entry in the page player's formats list.
        val js = "ytplayer.config.args.raw_player_response.streamingData.formats[0].url"
        webView.evaluateJavascript(js) {
            handleYoutubeLink(callback,it)
        }
    }

    private fun handleYoutubeLink(completionHandler: (String?) -> Unit, link: String?) {
        var link: String? = link
        // evaluateJavascript reports a missing result as the text null, so that string counts as a
        // failure just like an empty one.
        if (link == "null" || link == null || link.isEmpty()) {
            AnalyticsManager.logEvent(webView.url ?: "", AnalyticsEvent.YOUTUBE_EXTRACT_LINK_FAILED)
            completionHandler(null)
        } else {
            // The script result may come back as a quoted JSON string
            if (link.substring(0, 1) == "\"") {
                // Reads the JSON string, so the quotes go and escapes such as \u0026 become the
                // characters they stand for.
                link = JSONTokener(link).nextValue() as String
            }
            val link1 = Uri.parse(link)
            // Rejects anything not served over http or https. A blob: value, for example, parses
            // with scheme blob and yields null.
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
            // The script result may come back as a quoted JSON string
            if (link.substring(0, 1) == "\"") {
                link = JSONTokener(link).nextValue() as String
            }
            val link1 = Uri.parse(link)
            if (link1.scheme != "http" && link1.scheme != "https") {
                completionHandler(null)
            } else {
                completionHandler(link)
            }
        }
    }

    /**
     * Unlike the other handlers, this one checks no scheme, so any non-empty decoded value goes to
     * the caller, blob: ones included.
     */
    private fun handleDirectLink(completionHandler: (String?) -> Unit, link: String?) {
        var link: String? = link
        if (link == "null" || link == null || link.isEmpty()) {
            AnalyticsManager.logEvent(webView.url ?: "", AnalyticsEvent.WEBVIEW_SERVICE_FAILED)
            completionHandler(null)
        } else {
            // The script result may come back as a quoted JSON string
            if (link.substring(0, 1) == "\"") {
                link = JSONTokener(link).nextValue() as String
            }
            completionHandler(link)
        }
    }

    fun extractFacebookLink(callback: (String?) -> Unit) {
        val js = "document.getElementsByTagName('video')[0].getAttribute('src')"
        webView.evaluateJavascript(js) {
          handleFacebookLink(callback,it)
        }
    }
}
