/*
 * Fetches a page with headers chosen by the service type, then pulls a video url out of the HTML
 * with Jsoup. For OTHERS it takes the first video element's src; for SNAPCHAT it follows a JSON
 * path inside the __NEXT_DATA__ script. It then saves the video to a temp directory through
 * DownloadManager and reports a ReelFileHolder through the callback. An invalid URL, a network
 * error, a missing url and a finished save each end with exactly one callback call, and each logs
 * an analytics event.
 */
package com.jalsadex.reelsa.managers.downloadmanager.htmldownloader

import android.webkit.URLUtil
import errors.ErrorCode
import errors.ReelError
import com.jalsadex.reelsa.managers.downloadmanager.AnalyticsManager.AnalyticsEvent
import com.jalsadex.reelsa.managers.downloadmanager.AnalyticsManager.AnalyticsManager
import com.jalsadex.reelsa.managers.downloadmanager.DownloadManager
import com.jalsadex.reelsa.managers.downloadmanager.DownloadService
import com.jalsadex.reelsa.managers.htmldownloader.HtmlServiceType
import models.ReelFileHolder
import models.ReelRequest
import http.HttpRequests
import org.json.JSONObject
import org.jsoup.Jsoup

class HtmlDownloaderService(
    private val _serviceType: HtmlServiceType
    /** Which kind of page this html-downloader service instance reads. Snapchat
    needs different operations to get its downloadable video url. */
) : DownloadService {
    private lateinit var reelUrl: ReelRequest
    /**
     * Read both for the request headers and to pick the extraction branch.
     */
    private var serviceType: HtmlServiceType = _serviceType
    private var callBack: ((ReelFileHolder) -> Unit)? = null

    override fun download(reelUrl: ReelRequest, callBack: (ReelFileHolder) -> Unit) {
        this.reelUrl = reelUrl
        this.callBack = callBack
        var reelResponse = ReelFileHolder()
        if (!URLUtil.isValidUrl(reelUrl.url)) {
            AnalyticsManager.logEvent(this.reelUrl.url, AnalyticsEvent.INVALID_URL)
            reelResponse.error = ReelError(ErrorCode.INVALIDREELLINK)
            callBack(reelResponse)
            return
        }
        // The headers come from the service type, so each kind of page is requested with its own
        // set.
        HttpRequests.getWithHeaders(urlString = this.reelUrl.url, headers = serviceType.headers()) { response, error ->
            error?.also {
                AnalyticsManager.logEvent(it.message ?: "", AnalyticsEvent.HTML_SERVICE_FAILED)
                reelResponse.error = ReelError(it.message)
                callBack(reelResponse)
                return@getWithHeaders
            }
            HtmlResponseParser()
            var reelUrlStr: String? = null
            // A null response or body leaves html null, which leads to the no-url branch below.
            val html = response?.body?.string()
            if (html != null) {
                reelUrlStr = when (serviceType) {
                    HtmlServiceType.OTHERS -> {
                        val jSoupDoc = Jsoup.parse(html)
                        // Only the first video element counts. Jsoup's attr returns an empty
                        // string when src is absent, and the emptiness check below treats that as
                        // no url.
                        val page = jSoupDoc?.select("video")?.first()
                        page?.attr("src")
                    }
                    HtmlServiceType.SNAPCHAT -> {
                        val jSoupDoc = Jsoup.parse(html)
                        // the page data sits as the raw content of the __NEXT_DATA__ script
                        val jsonString = jSoupDoc?.getElementById("__NEXT_DATA__")
                            ?.childNodes()?.firstOrNull()?.attributes()?.get("#data")
                        // The path is props.pageProps.videoMetadata.contentUrl; a page without the
                        // script or a key on the path, or a value that is not a string, yields null.
                        jsonString?.let { JSONObject(it) }?.optJSONObject("props")
                            ?.optJSONObject("pageProps")?.optJSONObject("videoMetadata")
                            ?.opt("contentUrl") as? String
                    }
                }
            }
            // A fresh holder whose error is never set in this closure, so failure callbacks after
            // a successful request carry neither an error nor a file.
            reelResponse = ReelFileHolder()
            if (!reelUrlStr.isNullOrEmpty()) {
                // Set before the save so a failed save still reports the extracted url.
                reelResponse.url = reelUrlStr
                DownloadManager.saveVideoInTempDir(
                    videoUrl = reelUrlStr
                ) { file ->
                    file ?: run {
                        AnalyticsManager.logEvent(
                            this.reelUrl.url,
                            AnalyticsEvent.HTML_SERVICE_FAILED
                        )
                        // The save produced no file; the callback gets the url without a file.
                        callBack(reelResponse)
                        return@saveVideoInTempDir
                    }
                    // success
                    AnalyticsManager.logEvent(
                        this.reelUrl.url,
                        AnalyticsEvent.HTML_SERVICE_SUCCESS
                    )
                    reelResponse.file = file
                    callBack(reelResponse)
                }
            } else {
                // No url could be extracted (no html, no match, or an empty value); the callback
                // gets the empty holder.
                AnalyticsManager.logEvent(
                    this.reelUrl.url,
                    AnalyticsEvent.HTML_SERVICE_FAILED
                )
                callBack(reelResponse)
            }
        }
    }

    override fun cancel() {
    }
}
