/*
 * Fetches a reel through a single GET to the instavideosave allinone API, with the target link and
 * browser-like fields sent as request headers. The JSON body is parsed into InstaSaveData, the
 * first video url is saved through DownloadManager.saveVideoInTempDir, and the outcome goes to
 * completionHandler once per call.
 */
package com.jalsadex.reelsa.managers.downloadmanager.instagram.instavideosave

import android.util.Log
import errors.ErrorCode
import errors.ReelError
import com.jalsadex.reelsa.managers.downloadmanager.DownloadManager
import com.jalsadex.reelsa.managers.downloadmanager.DownloadService
import com.google.gson.GsonBuilder
import network.ResponseStatus
import models.ReelFileHolder
import models.ReelRequest
import http.HttpRequests
import http.SiteHosts

class InstaVideoSaveService : DownloadService {


    override fun cancel() {
    }

    override fun download(request: ReelRequest, completionHandler: (ReelFileHolder) -> Unit) {
        val reelResponse = ReelFileHolder()
        // The reel link travels as a header named "url", together with the user agent, origin and
        // referer.
        val headers = linkedMapOf(Pair("url", request.url), Pair("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.114 Safari/537.36"), Pair("origin", "https://instavideosave.net"), Pair("referer", "https://instavideosave.net/"))

        HttpRequests.getWithHeaders(SiteHosts.of("https://api.instavideosave.com/allinone"), headers) { response, error ->

            // An error is ignored when the response status check still reports 1
            if (error != null && !(response != null && ResponseStatus.of(response) == 1)) {
                reelResponse.error = ReelError(error.message)
                completionHandler(reelResponse)
                return@getWithHeaders
            }

            var videoURL: String?
            val dataParser = InstaVideSaveResponseParser()
            var downloadedVideo = ReelFileHolder()

            // Reaching this line implies a response exists, either because there was no error or
            // because the status check above passed with a non-null response.
            val responseBody = response!!.body?.string()

            if(responseBody != null) {
                Log.i("instavideosave_success", responseBody)
                val dataJSON = GsonBuilder().create().fromJson(responseBody, InstaSaveData::class.java)
                // An empty or missing array yields "", so the url is set to an empty string rather
                // than an error being raised.
                videoURL = if (dataJSON.video.isNullOrEmpty()) "" else dataJSON.video[0].video
                if(videoURL == null) {
                    downloadedVideo.error = ReelError(ErrorCode.INVALIDREELREQUEST)
                } else {
                    downloadedVideo.url = videoURL
                }
            } else {
                Log.i("instavideosave_failure", "Insta video save failure")
                downloadedVideo.error = ReelError(ErrorCode.INVALIDREELLINK)
            }

            val videoUrl = downloadedVideo.url
            // The holder is returned as is, so an empty video array arrives at the handler with
            // url "" and with no error added at this step.
            if (videoUrl.isNullOrEmpty()) {
                completionHandler(downloadedVideo)
            } else {
                // A null holder from the temp-dir save turns into INVALIDREELLINK, and a non-null
                // one is attached as the file.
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
