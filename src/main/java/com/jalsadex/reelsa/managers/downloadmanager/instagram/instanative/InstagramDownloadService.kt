/*
 * Downloads an Instagram reel by requesting the post URL with fixed query parameters, reading the
 * video URL out of the JSON reply and saving that video to a temp directory. download stores the
 * request and callback in fields, because every fallback step reads them back from the instance.
 * When the request, parse or save fails, control passes along a chain of companion functions. Each
 * of these starts another service and moves on when its result carries an error. Apart from an
 * invalid URL, which is reported straight away, the caller sees an error only from the last step,
 * InstaSuperSave.
 */
package com.jalsadex.reelsa.managers.downloadmanager.instagram.instanative

import android.net.Uri
import android.util.Log
import android.webkit.URLUtil
import com.jalsadex.reelsa.managers.downloadmanager.AnalyticsManager.AnalyticsEvent
import com.jalsadex.reelsa.managers.downloadmanager.AnalyticsManager.AnalyticsManager
import com.jalsadex.reelsa.managers.downloadmanager.DownloadManager
import com.jalsadex.reelsa.managers.downloadmanager.DownloadService
import com.jalsadex.reelsa.managers.downloadmanager.instagram.instasupersave.InstaSuperSaveDownloadService
import com.jalsadex.reelsa.managers.instagram.instahtml.InstaHtmlDownloadService
import com.jalsadex.reelsa.managers.instagram.instahtml.InstaHtmlServiceType
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import errors.ErrorCode
import errors.ReelError
import http.HttpRequests
import models.PlatformType
import models.ReelFileHolder
import models.ReelRequest
import network.ResponseStatus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class InstagramDownloadService: DownloadService {
    /**
     * Set on each download call. The companion fallbacks read its url to build their own requests,
     * so download must run before any of them.
     */
    private lateinit var reelUrl: ReelRequest
    /**
     * Nullable so that the fallbacks can call it with ?.; it stays null until download assigns it.
     */
    private var callBack: ((ReelFileHolder) -> Unit)? = null

    override fun download(reelUrl: ReelRequest, callBack: (ReelFileHolder) -> Unit) {
        this.reelUrl = reelUrl
        this.callBack = callBack
        val reelFileHolder = ReelFileHolder()
        val url =  if (URLUtil.isValidUrl(reelUrl.url)) {
            Uri.parse(reelUrl.url)
                .buildUpon()
                .clearQuery()
                .apply {
                    appendQueryParameter("__a", "1")
                    appendQueryParameter("__d", "dis")
                }
                .build()
                .toString()

        } else {
            null
        }
        // An invalid link ends here with INVALIDREELLINK, and no fallback is tried.
        if (url == null) {
            AnalyticsManager.logEvent(reelUrl.url, AnalyticsEvent.INVALID_URL)
            reelFileHolder.error = ReelError(ErrorCode.INVALIDREELLINK)
            callBack.invoke(reelFileHolder)
            return
        }

        // Only a reply with no throwable, a non-null response and a status that ResponseStatus
        // maps to 1 is parsed. Any other outcome drops to the failure path at the end of this
        // lambda.
        HttpRequests.get(url) { response, t ->
            if (t == null && response != null) {
                if (ResponseStatus.of(response) == 1) {
                    val parser = ReelFileHolder()
                    val responseString = response.body?.string()
                    if (responseString != null) {
                        // Checks for a JSON object or array before Gson runs. A non-JSON body,
                        // such as an HTML page, leaves parser with neither url nor error, and
                        // it falls back.
                        val isJson = try {
                            JSONObject(responseString)
                            true
                        } catch (e: JSONException) {
                            try {
                                JSONArray(responseString)
                                true
                            } catch (e: JSONException) {
                                false
                            }
                        }
                        if (isJson) {
                            Log.i("http_success", responseString)
                            // A JSON array does not fit InstaData and is read as no data.
                            val instaData = try {
                                GsonBuilder().create().fromJson(responseString, InstaData::class.java)
                            } catch (e: JsonSyntaxException) {
                                null
                            }
                            // A missing level anywhere in graphql, shortcode_media or video_url
                            // yields null.
                            val url = instaData?.graphql?.shortcode_media?.video_url
                            if (url == null) {
                                parser.error = ReelError(ErrorCode.INVALIDREELREQUEST)
                            } else {
                                parser.url = url
                            }
                        }
                    } else {
                        // A null body marks the holder with INVALIDREELLINK and does not set its
                        // url.
                        parser.error = ReelError(ErrorCode.INVALIDREELLINK)
                    }
                    // An empty url sends the request into the fallback chain. The error set
                    // on parser is not passed to callBack on this path.
                    val videoUrl = parser.url
                    if (videoUrl.isNotEmpty()) {
                        // The video is saved before callBack runs. A null result means the save
                        // failed, and the IG downloader is tried with this, the enclosing service.
                        // Otherwise the saved file is attached to the holder that goes back to the
                        // caller.
                        DownloadManager.saveVideoInTempDir(videoUrl) { reel ->
                            if (reel == null) {
                                AnalyticsManager.logEvent(
                                    reelUrl.url,
                                    AnalyticsEvent.INSTA_NATIVE_SERVICE_FAILED
                                )
                                downloadWithIgDownloader(this)
                            } else {
                                AnalyticsManager.logEvent(
                                    reelUrl.url,
                                    AnalyticsEvent.INSTA_NATIVE_SERVICE_SUCCESS
                                )
                                parser.file = reel
                                callBack(parser)
                            }
                        }
                    } else {
                        AnalyticsManager.logEvent(reelUrl.url, AnalyticsEvent.INSTA_NATIVE_SERVICE_FAILED)
                        downloadWithIgDownloader(this)
                    }
                    // Returning here keeps the failure path below from starting a second fallback
                    // chain for a request that is already handled.
                    return@get
                }
            }
            // Reached on a throwable, a null response or any other status. The event carries the
            // throwable's message, blank when there is none, rather than the reel URL.
            val errorString = t?.message.orEmpty()
            AnalyticsManager.logEvent(errorString, AnalyticsEvent.INSTA_NATIVE_SERVICE_FAILED)
            downloadWithIgDownloader(this)
        }
    }

    override fun cancel() {
    }

    // Fallback chain: IG downloader, then SaveIG downloader, then InstaSuperSave.
    companion object {
        /**
         * First fallback: starts an InstaHtmlDownloadService of type IG_DOWNLOADER through
         * DownloadManager, using a fresh Instagram request for the stored url. An error-free
         * result goes to callBack; an error logs its message and moves to the SaveIG step.
         */
        private fun downloadWithIgDownloader(service: InstagramDownloadService) {
            val downloadService = InstaHtmlDownloadService(InstaHtmlServiceType.IG_DOWNLOADER)
            DownloadManager.startDownload(downloadService, ReelRequest(service.reelUrl.url, PlatformType.INSTAGRAM)) { response ->
                if (response.error == null) {
                    AnalyticsManager.logEvent(
                        service.reelUrl.url,
                        AnalyticsEvent.INSTA_IG_DOWNLOADER_SERVICE_SUCCESS
                    )
                    service.callBack?.invoke(response)
                } else {
                    AnalyticsManager.logEvent(
                        response.error?.message.orEmpty(),
                        AnalyticsEvent.INSTA_IG_DOWNLOADER_SERVICE_FAILED
                    )
                    downloadWithSaveIgDownloader(service)
                }
            }
        }

        /**
         * Follows the same pattern as the step before, with SAVE_IG_DOWNLOADER; on an error it
         * goes to the last step.
         */
        private fun downloadWithSaveIgDownloader(service: InstagramDownloadService) {
            val downloadService = InstaHtmlDownloadService(InstaHtmlServiceType.SAVE_IG_DOWNLOADER)
            DownloadManager.startDownload(downloadService, ReelRequest(service.reelUrl.url, PlatformType.INSTAGRAM)) { response ->
                if (response.error == null) {
                    AnalyticsManager.logEvent(
                        service.reelUrl.url,
                        AnalyticsEvent.SAVE_IG_DOWNLOADER_SERVICE_SUCCESS
                    )
                    service.callBack?.invoke(response)
                } else {
                    AnalyticsManager.logEvent(
                        response.error?.message.orEmpty(),
                        AnalyticsEvent.SAVE_IG_DOWNLOADER_SERVICE_FAILURE
                    )
                    InstagramDownloadService.downloadWithInstaSuperSave(service)
                }
            }
        }

        /**
         * Last step: passes the stored request itself, not a rebuilt one, and hands callBack
         * whatever comes back, error or not, so the chain ends here.
         */
        private fun downloadWithInstaSuperSave(service: InstagramDownloadService) {
            val superSaveService = InstaSuperSaveDownloadService()
            superSaveService.download(service.reelUrl) { response ->
                if (response.error == null) {
                    AnalyticsManager.logEvent(
                        service.reelUrl.url,
                        AnalyticsEvent.INSTA_SUPER_SAVE_SERVICE_SUCCESS
                    )
                } else {
                    AnalyticsManager.logEvent(
                        service.reelUrl.url,
                        AnalyticsEvent.INSTA_SUPER_SAVE_SERVICE_FAILED
                    )
                }
                service.callBack?.invoke(response)
            }
        }
    }

    /**
     * A callback object that reports success to callBack and sends an error straight to
     * InstaSuperSave, skipping both HTML steps. service must be assigned before invoke, because
     * reading an unset lateinit field throws.
     */
    private class InstaVideoSaveServiceCallback(): Function1<ReelFileHolder, Unit> {
        lateinit var service: InstagramDownloadService

        override fun invoke(response: ReelFileHolder) {
            if (response.error != null) {
                AnalyticsManager.logEvent(
                    service.reelUrl.url,
                    AnalyticsEvent.INSTA_VIDEO_SAVE_SERVICE_FAILED
                )
                InstagramDownloadService.downloadWithInstaSuperSave(service)
            } else {
                AnalyticsManager.logEvent(
                    service.reelUrl.url,
                    AnalyticsEvent.INSTA_VIDEO_SAVE_SERVICE_SUCCESS
                )
                service.callBack?.invoke(response)
            }
        }
    }
}
