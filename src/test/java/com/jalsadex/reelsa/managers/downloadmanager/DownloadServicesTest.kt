/*
 * Checks each download service against the local sites server that SitesTestBase starts before
 * every test. Successful answers are compared by URL and by every byte with what the server serves
 * for a code. Failures are compared by error message, for bad links, pages without a video and an
 * API answering without data. Progress is observed through DownloadManager's static listener,
 * which the base class resets before each test.
 */
package com.jalsadex.reelsa.managers.downloadmanager

import com.jalsadex.reelsa.managers.downloadmanager.facebook.FacebookDownloadService
import com.jalsadex.reelsa.managers.downloadmanager.htmldownloader.HtmlDownloaderService
import com.jalsadex.reelsa.managers.downloadmanager.instagram.instanative.InstagramDownloadService
import com.jalsadex.reelsa.managers.downloadmanager.instagram.instavideosave.InstaVideoSaveService
import com.jalsadex.reelsa.managers.htmldownloader.HtmlServiceType
import com.jalsadex.reelsa.managers.instagram.instahtml.InstaHtmlDownloadService
import com.jalsadex.reelsa.managers.instagram.instahtml.InstaHtmlServiceType
import com.sun.net.httpserver.HttpServer
import errors.ErrorCode
import http.ProgressListener
import models.PlatformType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sites.SitesServer
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class DownloadServicesTest : SitesTestBase() {

    @Test
    fun instagramReelByItsNativeJson() {
        // The igsh query is extra text after the reel code, and the answer must still be the
        // CxReel1 video.
        assertVideo("CxReel1", download(InstagramDownloadService(), "$base/instagram/reel/CxReel1/?igsh=x1", PlatformType.INSTAGRAM))
    }

    @Test
    fun instagramReelFallsBackToIgDownloader() {
        assertVideo("CxReel2", download(InstagramDownloadService(), "$base/instagram/reel/CxReel2/", PlatformType.INSTAGRAM))
    }

    @Test
    fun instagramReelFallsThroughSaveIgToInstaSuperSave() {
        assertVideo("CxReel3", download(InstagramDownloadService(), "$base/instagram/reel/CxReel3/", PlatformType.INSTAGRAM))
    }

    @Test
    fun instaVideoSave() {
        assertVideo("CxReel1", download(InstaVideoSaveService(), "$base/instagram/reel/CxReel1/", PlatformType.INSTAGRAM))
    }

    @Test
    fun facebookVideo() {
        assertVideo("fbVideo1", download(FacebookDownloadService(), "$base/facebook/watch/fbVideo1", PlatformType.FACEBOOK))
    }

    @Test
    fun snapchatVideo() {
        assertVideo("snap1", download(HtmlDownloaderService(HtmlServiceType.SNAPCHAT), "$base/snapchat/spotlight/snap1", PlatformType.OTHER))
    }

    @Test
    fun videoFromAnotherPage() {
        assertVideo("clip1", download(HtmlDownloaderService(HtmlServiceType.OTHERS), "$base/pages/clip1", PlatformType.OTHER))
    }

    @Test
    fun progressReachesTheListenerUpToDone() {
        // The listener may be called from download threads, so each add is synchronized on the
        // list.
        val reports = mutableListOf<Triple<Long, Long, Boolean>>()
        DownloadManager.setProgressListener(object : ProgressListener {
            override fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
                synchronized(reports) { reports += Triple(bytesRead, contentLength, done) }
            }
        })
        assertVideo("clip1", download(HtmlDownloaderService(HtmlServiceType.OTHERS), "$base/pages/clip1", PlatformType.OTHER))
        val size = SitesServer.videoBytes("clip1").size.toLong()
        // There must be more than two reports, and each must carry the full length. For a clip of
        // N bytes the last report must be exactly (N, N, true).
        assertTrue(reports.size > 2 && reports.all { it.second == size })
        assertEquals(Triple(size, size, true), reports.last())
    }

    @Test
    fun invalidLinkIsRejected() {
        // The same text and OTHER platform go to three different services, and each must answer
        // with the invalid-link message.
        for (service in listOf(InstagramDownloadService(), FacebookDownloadService(), HtmlDownloaderService(HtmlServiceType.OTHERS))) {
            assertEquals(ErrorCode.INVALIDREELLINK.message, download(service, "not a link", PlatformType.OTHER).error?.message)
        }
    }

    @Test
    fun pageWithNoVideo() {
        val answer = download(FacebookDownloadService(), "$base/facebook/watch/gone", PlatformType.FACEBOOK)
        assertEquals(ErrorCode.INVALIDREELLINK.message, answer.error?.message)
    }

    @Test
    fun snapchatPageWithoutPageData() {
        // A plain page sent to the Snapchat service must give no file; its error message is not
        // checked.
        val answer = download(HtmlDownloaderService(HtmlServiceType.SNAPCHAT), "$base/pages/clip1", PlatformType.SNAPCHAT)
        assertNull(answer.file)
    }

    @Test
    fun formApiAnsweringWithoutData() {
        // One body is an empty JSON array and the other an object with only an error status; both
        // must end as an invalid link.
        for (body in listOf("[]", "{\"status\":\"error\"}")) {
            // Port 0 takes a free loopback port. Repointing reelsa.sites sends the form API call
            // there, while the reel link still names the original base.
            val api = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            // A length of 0 in sendResponseHeaders makes HttpServer send a chunked body, so the
            // bytes written afterwards are the whole answer.
            api.createContext("/") { ex -> ex.sendResponseHeaders(200, 0); ex.responseBody.use { it.write(body.toByteArray()) } }
            api.start()
            System.setProperty("reelsa.sites", "http://127.0.0.1:${api.address.port}")
            val answer = download(InstaHtmlDownloadService(InstaHtmlServiceType.IG_DOWNLOADER), "$base/instagram/reel/CxReel2/", PlatformType.INSTAGRAM)
            // The server is stopped before the assertion, so a failing check does not leave it
            // bound for the next pass.
            api.stop(0)
            assertEquals(ErrorCode.INVALIDREELLINK.message, answer.error?.message)
        }
    }

    @Test
    fun siteAnsweringAnError() {
        assertEquals("Not a valid request", download(HtmlDownloaderService(HtmlServiceType.OTHERS), "$base/pages/gone", PlatformType.OTHER).error?.message)
        // Every Instagram service misses the reel; the last one, InstaSuperSave, answers 404.
        assertEquals("Not a valid request", download(InstagramDownloadService(), "$base/instagram/reel/gone/", PlatformType.INSTAGRAM).error?.message)
    }
}
