/*
 * Downloads an Instagram reel by posting its link to an HTML service, extracting a video link from
 * the reply, and saving that video to a temporary file. The service type supplies the endpoint URL
 * and optional extra parameters. The reply body must parse as JSON, its "data" string is parsed as
 * HTML with Jsoup, and the first download button's href becomes the URL. The result reaches
 * completion as a ReelFileHolder holding either the saved file or a ReelError.
 */
package com.jalsadex.reelsa.managers.instagram.instahtml

import android.util.Log
import com.jalsadex.reelsa.managers.downloadmanager.AnalyticsManager.AnalyticsEvent
import com.jalsadex.reelsa.managers.downloadmanager.AnalyticsManager.AnalyticsManager
import com.jalsadex.reelsa.managers.downloadmanager.DownloadManager
import com.jalsadex.reelsa.managers.downloadmanager.DownloadService
import errors.ReelError
import errors.ErrorCode
import http.HttpRequests
import models.ReelFileHolder
import models.ReelRequest
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node

public class InstaHtmlDownloadService(private val _serviceType: InstaHtmlServiceType) :
    DownloadService {
    private var serviceType = _serviceType
    override fun download(reelLink: ReelRequest, completion: (ReelFileHolder) -> Unit) {
        val reelResponse = ReelFileHolder()
        // A LinkedHashMap keeps the q field before the t field in the posted form.
        val postData: LinkedHashMap<String, String> = linkedMapOf("q" to reelLink.url, "t" to "media")
        // Null params from the service type are sent as an empty map.
        HttpRequests.postForm(this.serviceType.url, this.serviceType.params.orEmpty(), postData) { response, error ->
            if (error != null) {
                // A transport error is reported through reelResponse, and the lambda returns
                // before the response is touched.
                reelResponse.error = ReelError(error.message)
                completion(reelResponse)
                return@postForm
            }

            // Every outcome after a successful request is reported through this holder, not
            // through reelResponse.
            val parser = ReelFileHolder()
            val jObject = InstaHtmlResponseParser()
            var url: String? = null
            // Assumes a response is always present when error is null.
            val body = response!!.body?.string()
            if (body != null) {
                // Only a JSON object or array is parsed further
                val isJsonValid = try {
                    JSONObject(body)
                    true
                } catch (e: JSONException) {
                    try {
                        JSONArray(body)
                        true
                    } catch (e: JSONException) {
                        false
                    }
                }
                if (isJsonValid) {
                    Log.i("http_success", body)
                    // "data" holds an HTML fragment. The first link inside the first element of
                    // class download-items__btn becomes the video URL. An array, or an object
                    // without a "data" string, gives no link.
                    val downloadLink =
                        (JSONTokener(body).nextValue() as? JSONObject)?.opt("data") as? String

                    if (downloadLink != null) {
                        val output: String = downloadLink
                        val derivatives: Element?
                        val finalReelURL: Node?
                        val doc: Document = Jsoup.parse(output)
                        derivatives = doc.getElementsByClass("download-items__btn").first()
                        finalReelURL = if (derivatives != null) {
                            derivatives.select("a").first()
                        } else {
                            null
                        }
                        if (finalReelURL != null) {
                            // Jsoup returns an empty string for a missing href, so url can be ""
                            // rather than null.
                            url = finalReelURL.attr("href")
                        }
                    }
                }
            }

            if (url == null) {
                // Logged only when no link was found at all, so an anchor with an empty href skips
                // this event.
                AnalyticsManager.logEvent("HTML Parer Failed", AnalyticsEvent.INSTA_HTML_PARSER_FAILURE)
            }

            parser.url = url ?: ""

            // Example: an anchor without href gives url "", which skips the parser-failure event
            // above but has count 0, so the else branch reports INVALIDREELLINK.
            if (parser.url.count() != 0) {
                // url is non-null here because a null url would have become "" with count 0.
                DownloadManager.saveVideoInTempDir(url!!) { file ->
                    if (file == null) {
                        parser.error =
                            ReelError(ErrorCode.INVALIDREELLINK)
                    } else {
                        parser.file = file
                    }
                    completion(parser)
                }
            } else {
                // The reel's own URL is logged as the event name.
                AnalyticsManager.logEvent(reelLink.url, AnalyticsEvent.INSTA_IG_DOWNLOADER_SERVICE_FAILED)
                parser.error = ReelError(ErrorCode.INVALIDREELLINK)
                completion(parser)
            }
        }
    }

    /**
     * The body is empty, so calling this does not stop a form already posted.
     */
    override fun cancel() {
    }
}
