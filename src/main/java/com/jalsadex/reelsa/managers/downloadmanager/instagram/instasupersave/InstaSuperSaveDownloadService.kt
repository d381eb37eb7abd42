/*
 * Downloads a reel through a two-step exchange with instasupersave.com and hands the result back
 * through a callback. A first GET to the home page yields a set-cookie header whose XSRF token is
 * turned into the cookies and headers for a POST to the convert endpoint. The JSON reply is parsed
 * into InstaSuperSaveData, and the first media url is passed to
 * DownloadManager.saveVideoInTempDir. Every exit, whether a network error, an empty reply or a
 * failed save, ends in exactly one completionHandler call. The requests are nested callbacks, so
 * the POST only starts once the token is known.
 */
package com.jalsadex.reelsa.managers.downloadmanager.instagram.instasupersave

import android.util.Log
import errors.ErrorCode
import errors.ReelError
import com.jalsadex.reelsa.managers.downloadmanager.DownloadManager
import com.jalsadex.reelsa.managers.downloadmanager.DownloadService
import com.google.gson.GsonBuilder
import models.ReelFileHolder
import models.ReelRequest
import http.HttpRequests
import http.SiteHosts

class InstaSuperSaveDownloadService : DownloadService {
    override fun cancel() {
    }

    /**
     * Network failures report through reelResponse, which only ever carries an error; the success
     * path builds its own holder, downloadedVideo, inside the POST callback.
     */
    override fun download(request: ReelRequest,  completionHandler: (ReelFileHolder) -> Unit) {
        val reelResponse = ReelFileHolder()
        HttpRequests.get(SiteHosts.of("https://instasupersave.com/")) { response, error ->
            if (error != null) {
                reelResponse.error = ReelError(error.message)
                completionHandler(reelResponse)
                return@get
            }

            val cookieHeaders = response!!.headers
            Log.i("cookie-headers", "Cookie Headers")
            val rawCookie = cookieHeaders.values("set-cookie").get(0)
            // The XSRF token is taken from the first part of the first set-cookie header
            val rootCookie = rawCookie.split(";")[0].replace("XSRF-TOKEN=", "").replace("%3D", "")

            // The same token value fills both the XSRF-TOKEN and the session cookie.
            val XSRF_TOKEN = "XSRF-TOKEN=$rootCookie; instasupersave_session=$rootCookie"
            val headers = mutableMapOf(
                    Pair("Cookie", XSRF_TOKEN),
                    Pair("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/107.0.0.0 Safari/537.36 Edg/107.0.1418.52")
            )
            headers["origin"] = "https://instasupersave.com"
            headers["referer"] = "https://instasupersave.com/pt/"
            headers["sec-fetch-dest"] = "empty"
            headers["sec-fetch-mod"] = "cors"
            headers["sec-fetch-site"] = "same-origin"
            // The token is sent a second time as a header, alongside the cookie.
            headers["x-xsrf-token"] = rootCookie
            headers["Content-Type"] = "application/json"

            val maps = linkedMapOf(Pair("url", request.url))

            // The reel link goes in as the only body field, "url".
            HttpRequests.postForm(SiteHosts.of("https://instasupersave.com/api/convert"), headers, maps) { posResponse, postError ->

                val dataParser = InstaSuperSaveResponseParser()
                if (postError != null) {
                    reelResponse.error = ReelError(postError.message)
                    completionHandler(reelResponse)
                    return@postForm
                }

                var videoURL: String?

                var downloadedVideo = ReelFileHolder()

                if (posResponse != null) {

                    val postResponseBody = posResponse.body?.string()
                    if(postResponseBody != null) {
                        Log.i("instasuper_success", postResponseBody)
                        val dataJSON = GsonBuilder().create().fromJson(postResponseBody, InstaSuperSaveData::class.java)
                        // A missing or empty array becomes "", not null, so it skips the
                        // INVALIDREELREQUEST branch and is caught by the empty check further down.
                        videoURL = if (dataJSON.url.isNullOrEmpty()) "" else dataJSON.url[0].url
                        if(videoURL == null) {
                            downloadedVideo.error = ReelError(ErrorCode.INVALIDREELREQUEST)
                        } else {
                            downloadedVideo.url = videoURL
                        }
                    } else {
                        Log.i( "instasupersave_failure", "Insta super save video failure")
                        downloadedVideo.error = ReelError(ErrorCode.INVALIDREELLINK)
                    }
                } else {
                    downloadedVideo.error = ReelError(ErrorCode.INVALIDREELLINK)
                }

                // Here every route without a usable url, whether from a null field, an empty array
                // or a missing body, becomes INVALIDREELLINK before the handler runs.
                val videoUrl = downloadedVideo.url
                if (videoUrl.isNullOrEmpty()) {
                    downloadedVideo.error = ReelError(ErrorCode.INVALIDREELLINK)
                    completionHandler(downloadedVideo)
                } else {
                    // The save is asynchronous, and a null holder from it means the file could not
                    // be stored.
                    DownloadManager.saveVideoInTempDir(videoUrl) { videoFileHolder ->
                        if (videoFileHolder == null) {
                            downloadedVideo.error = ReelError(ErrorCode.INVALIDREELLINK)
                            completionHandler(downloadedVideo)
                        } else {
                            downloadedVideo.file = videoFileHolder
                            completionHandler(downloadedVideo)
                        }
                    }
                }
            }
        }
    }
}
