package com.jalsadex.reelsa.managers.downloadmanager.instagram.instavideosave

import android.util.Log
import errors.ErrorKind
import errors.ReelError
import com.jalsadex.reelsa.managers.downloadmanager.DownloadManager
import com.jalsadex.reelsa.managers.downloadmanager.DownloadService
import com.google.gson.d_2
import utils.ResponseChecks
import models.ReelFileHolder
import models.ReelRequest
import http.HttpRequests

class InstaVideoSaveService : DownloadService {


    override fun cancel() {
    }

    override fun download(request: ReelRequest, completionHandler: (ReelFileHolder) -> Unit) {
        val reelResponse = ReelFileHolder()
        val headers = linkedMapOf(Pair("url", request.url), Pair("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.114 Safari/537.36"), Pair("origin", "https://instavideosave.net"), Pair("referer", "https://instavideosave.net/"))

        HttpRequests.getWithHeaders("https://api.instavideosave.com/allinone", headers) { response, error ->

            // An error is ignored when the response status check still reports 1
            if (error != null && !(response != null && ResponseChecks.statusOf(response) == 1)) {
                reelResponse.error = ReelError(error.message)
                completionHandler(reelResponse)
                return@getWithHeaders
            }

            var videoURL: String?
            val dataParser = InstaVideSaveResponseParser()
            var downloadedVideo = ReelFileHolder()

            val responseBody = response!!.A?.l()

            if(responseBody != null) {
                Log.i("instavideosave_success", responseBody)
                val dataJSON = d_2().a().b(InstaSaveData::class.java, responseBody)
                videoURL = if (dataJSON.video.isNullOrEmpty()) "" else dataJSON.video[0].video
                if(videoURL == null) {
                    downloadedVideo.error = ReelError(ErrorKind.INVALIDREELREQUEST)
                } else {
                    downloadedVideo.url = videoURL
                }
            } else {
                Log.i("instavideosave_failure", "Insta video save failure")
                downloadedVideo.error = ReelError(ErrorKind.INVALIDREELLINK)
            }

            val videoUrl = downloadedVideo.url
            if (videoUrl.isNullOrEmpty()) {
                completionHandler(downloadedVideo)
            } else {
                DownloadManager.saveVideoInTempDir(videoUrl) { videoFileHolder ->
                    if (videoFileHolder == null) {
                        downloadedVideo.error = ReelError(ErrorKind.INVALIDREELLINK)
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
