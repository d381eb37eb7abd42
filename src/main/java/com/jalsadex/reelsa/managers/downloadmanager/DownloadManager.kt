/*
 * Keeps the current download service and an optional progress listener as shared state, and saves
 * a video URL into a temporary cache file. startDownload records the service before delegating, so
 * that reset can later cancel it and clear both fields. saveVideoInTempDir picks its path at call
 * time: without a listener it goes through HttpRequests.get, and with one it builds its own OkHttp
 * client carrying a ProgressInterceptor. Both paths stream the body into the file and pass the
 * file, or null, to the callback.
 */
package com.jalsadex.reelsa.managers.downloadmanager

import android.util.Log
import com.jalsadex.reelsa.managers.downloadmanager.AnalyticsManager.AnalyticsEvent
import com.jalsadex.reelsa.managers.downloadmanager.AnalyticsManager.AnalyticsManager
import com.jalsadex.reelsa.singleton.MyApp
import http.HttpRequests
import http.ProgressInterceptor
import http.ProgressListener
import http.ResultCallback
import models.ReelFileHolder
import models.ReelRequest
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.connection.RealCall
import okio.buffer
import okio.sink
import java.io.File
import java.io.IOException

object DownloadManager {

    private var downloadService: DownloadService? = null
    /**
     * Read when a save starts, so it must be set before saveVideoInTempDir for that save to report
     * progress.
     */
    private var progressListener: ProgressListener? = null


    fun startDownload(
        downloadService: DownloadService,
        request: ReelRequest,
        callback: (ReelFileHolder) -> Unit
    ) {
        this.downloadService = downloadService
        downloadService.download(request, callback)
    }


    fun saveVideoInTempDir(videoUrl: String, callback: (File?) -> Unit) {
        Log.i("inside save suspend","Save local file started")
        // Created before any network work, with a random name between the Reelsa prefix and the
        // .mp4 suffix in the app's cache dir.
        val downloadedFile = File.createTempFile("Reelsa", ".mp4", MyApp.instance.cacheDir)
        if(progressListener==null){
            Log.i("wiithoutprogrress","Save wiithout progress")

            HttpRequests.get(videoUrl) { response, error ->
                if (error != null) {
                    // Failure events carry the error message as content, while success events
                    // below carry the URL.
                    AnalyticsManager.logEvent(
                        (error?.message) ?: "",
                        AnalyticsEvent.SAVE_LOCAL_FAILED
                    )
                    callback(null)
                } else {
                    // Save the content to the temporary file
                    val localSink = downloadedFile.sink().buffer()
                    val source = response?.body?.source()
                    try {
                        if (source != null) {
                            // Each read moves at most 8192 bytes and returns -1 at the end of the
                            // body, so a 20,000-byte body takes at least three reads.
                            // emitCompleteSegments writes full segments to disk so the buffer
                            // never holds the whole video.
                            while (source.read(localSink.buffer, 8192L) != -1L) {
                                localSink.emitCompleteSegments()
                            }
                        }
                    } catch (e: IOException) {
                        // A read broken off midway leaves no partial file and reports no file.
                        localSink.close()
                        downloadedFile.delete()
                        callback(null)
                        // Leaves only this lambda, skipping the success event and callback below,
                        // so the callback runs once.
                        return@get
                    }
                    // Closing flushes the bytes still buffered after the last full segment; the
                    // file is complete only after this.
                    localSink.close()
                    AnalyticsManager.logEvent(videoUrl, AnalyticsEvent.SAVE_LOCAL_SUCCEESS)
                    callback(downloadedFile)

                }
            }
        }else{
            // A new client is built for each save that has a listener, so the interceptor only
            // wraps this one request.
            val client=OkHttpClient.Builder()
                .addNetworkInterceptor(ProgressInterceptor(progressListener!!))
                .build()
            val request=Request.Builder()
                .url(videoUrl)
                .build()
            RealCall(client,request,false).enqueue(ResultCallback { response, error ->
                if (error != null) {
                    AnalyticsManager.logEvent(
                        (error?.message) ?: "",
                        AnalyticsEvent.SAVE_LOCAL_FAILED
                    )
                    callback(null)
                } else {
                    // Save the content to the temporary file
                    val localSink = downloadedFile.sink().buffer()
                    val source = response?.body?.source()
                    try {
                        if (source != null) {
                            while (source.read(localSink.buffer, 8192L) != -1L) {
                                localSink.emitCompleteSegments()
                            }
                        }
                    } catch (e: IOException) {
                        localSink.close()
                        downloadedFile.delete()
                        callback(null)
                        // As in the first branch, this skips the success event and the second
                        // callback call.
                        return@ResultCallback
                    }
                    localSink.close()
                    AnalyticsManager.logEvent(videoUrl, AnalyticsEvent.SAVE_LOCAL_SUCCEESS)
                    callback(downloadedFile)

                }
            })
        }
    }



    fun setProgressListener(listener:ProgressListener?){
        progressListener=listener
    }


    /**
     * Cancels the running service if there is one, then drops it and the listener so the next save
     * takes the path without progress.
     */
    fun reset() {
        downloadService?.cancel()
        downloadService = null
        progressListener=null
    }
}
