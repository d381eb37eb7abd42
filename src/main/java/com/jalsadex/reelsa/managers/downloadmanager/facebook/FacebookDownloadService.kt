/*
 * Fetches a Facebook page with a fixed set of desktop-browser request headers, pulls the first
 * "playable_url" value out of the raw HTML with a regex, saves that video to a temp directory
 * through DownloadManager and reports through the callback. The callback gets a ReelFileHolder
 * that carries an error, or the url and, after a successful save, the file. An invalid URL, a
 * network error, a missing url and a finished save each end with exactly one callback call. The
 * request is kept in a field that the asynchronous closures read back for analytics logging.
 */
package com.jalsadex.reelsa.managers.downloadmanager.facebook

import android.webkit.URLUtil
import errors.ErrorCode
import errors.ReelError
import com.jalsadex.reelsa.managers.downloadmanager.AnalyticsManager.AnalyticsEvent
import com.jalsadex.reelsa.managers.downloadmanager.AnalyticsManager.AnalyticsManager
import com.jalsadex.reelsa.managers.downloadmanager.DownloadManager
import com.jalsadex.reelsa.managers.downloadmanager.DownloadService
import com.google.gson.JsonParser
import models.ReelFileHolder
import models.ReelRequest
import http.HttpRequests
import java.util.regex.Pattern

class FacebookDownloadService : DownloadService {
    /**
     * Set at the start of each download call; the response and save closures read its url when
     * they log analytics events.
     */
    private lateinit var reelUrl: ReelRequest
    private var callBack: ((ReelFileHolder) -> Unit)? = null

    /**
     * An invalid URL stops here with INVALIDREELLINK and sends no request; every other path
     * answers from inside the asynchronous HTTP callback.
     */
    override fun download(reelUrl: ReelRequest, callBack: (ReelFileHolder) -> Unit) {
        this.reelUrl = reelUrl
        this.callBack = callBack
        // A var because the response closure replaces it with the holder built from the parsed
        // page.
        var reelResponse = ReelFileHolder()
        if (!URLUtil.isValidUrl(reelUrl.url)) {
            reelResponse.error = ReelError(ErrorCode.INVALIDREELLINK)
            callBack(reelResponse)
            return
        }

        // The block's last expression, the header map, becomes the value of headers.
        val headers = FacebookResponseParser().run {
            val headers = mutableMapOf("sec-fetch-user" to "?1")
            headers["sec-ch-ua-mobile"] = "?0"
            headers["sec-fetch-site"] = "none"
            headers["sec-fetch-dest"] = "document"
            headers["sec-fetch-mode"] = "navigate"
            headers["cache-control"] = "max-age=0"
            headers["authority"] = "www.facebook.com"
            headers["upgrade-insecure-requests"] = "1"
            headers["accept-language"] = "en-GB,en;q=0.9,tr-TR;q=0.8,tr;q=0.7,en-US;q=0.6"
            headers["sec-ch-ua"] = "\"Google Chrome\";v=\"89\", \"Chromium\";v=\"89\", \";Not A Brand\";v=\"99\""
            headers["user-agent"] = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.114 Safari/537.36"
            headers["accept"] = "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.9"
            headers
        }
        // The closure receives either an error or a response; the error case returns early, so the
        // parsing below runs only when there was no error.
        HttpRequests.getWithHeaders(urlString = this.reelUrl.url, headers = headers) { response, error ->
            error?.also {
                // A null error message is logged as an empty string.
                AnalyticsManager.logEvent(it.message ?: "", AnalyticsEvent.FACEBOOK_SERVICE_FAILURE)
                reelResponse.error = ReelError(it.message)
                callBack(reelResponse)
                return@getWithHeaders
            }
            FacebookResponseParser()
            val errorCode = ErrorCode.INVALIDREELLINK
            val parsedResponse = ReelFileHolder()
            // With no response object the holder gets INVALIDREELLINK and no url.
            if (response == null) {
                parsedResponse.error = ReelError(errorCode)
            } else {
                val responseString = response.body?.string()
                val regex = "\"playable_url\":\"(.*?)\""
                Pattern.compile(regex).matcher(responseString!!).also { it.find() }
                var matchedString: String? = null
                Pattern.compile(regex).matcher(responseString).also {
                    // find(0) resets the matcher and searches from the start, so only the first
                    // "playable_url" in the page is used.
                    if (it.find(0)) {
                        // group() is the whole match, key included. For example,
                        // "playable_url":"https:\/\/v.example\/a.mp4" becomes
                        // {"playable_url":"https:\/\/v.example\/a.mp4"}, and the JSON parse below
                        // turns the \/ escapes back into plain slashes.
                        matchedString = it.group()
                    }
                }
                // wrap the matched "playable_url":"..." pair into a JSON object
                val jsonString: String? = matchedString?.let { "{$it}" }
                if (jsonString == null) {
                    parsedResponse.error = ReelError(errorCode)
                } else {
                    val url: String? = JsonParser.parseString(jsonString).asJsonObject.get("playable_url").asString
                    if (url == null) {
                        parsedResponse.error = ReelError(errorCode)
                    } else {
                        parsedResponse.url = url
                    }
                }
            }
            // From here on, the holder built in this closure is the one reported.
            reelResponse = parsedResponse
            // Only the success branch above sets url. If url is empty, the holder carries the
            // parse error and no save is tried. An empty "playable_url" value also lands here,
            // with neither a url nor an error.
            if (reelResponse.url.isNotEmpty()) {
                DownloadManager.saveVideoInTempDir(videoUrl = reelResponse.url) { file ->
                    file ?: run {
                        AnalyticsManager.logEvent(
                            this.reelUrl.url,
                            AnalyticsEvent.FACEBOOK_SERVICE_FAILURE
                        )
                        callBack(reelResponse)
                        return@saveVideoInTempDir
                    }
                    // success
                    AnalyticsManager.logEvent(
                        this.reelUrl.url,
                        AnalyticsEvent.FACEBOOK_SERVICE_SUCCESS
                    )
                    reelResponse.file = file
                    callBack(reelResponse)
                }
            } else {
                AnalyticsManager.logEvent(this.reelUrl.url, AnalyticsEvent.FACEBOOK_SERVICE_FAILURE)
                callBack(reelResponse)
            }
        }
    }

    override fun cancel() {
    }
}
