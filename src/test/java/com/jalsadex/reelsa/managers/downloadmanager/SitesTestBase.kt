package com.jalsadex.reelsa.managers.downloadmanager

import com.jalsadex.reelsa.managers.downloadmanager.AnalyticsManager.AnalyticsManager
import models.PlatformType
import models.ReelFileHolder
import models.ReelRequest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import sites.SitesServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Starts the sites stand-in, points the fixed hosts at it and runs one download to its answer. */
abstract class SitesTestBase {
    lateinit var base: String

    @Before
    fun startSites() {
        base = SitesServer.start()
        System.setProperty("reelsa.sites", base)
        AnalyticsManager.initialize()
        DownloadManager.reset()
    }

    /**
     * Starts the download as HomeViewFragment does and returns its first answer; [drive] runs
     * before the wait (e.g. a WebView's answers).
     */
    fun download(service: DownloadService, link: String, platform: PlatformType, drive: () -> Unit = {}): ReelFileHolder {
        val latch = CountDownLatch(1)
        var answer: ReelFileHolder? = null
        DownloadManager.startDownload(service, ReelRequest(link, platform)) { if (answer == null) answer = it; latch.countDown() }
        drive()
        assertTrue("no answer", latch.await(20, TimeUnit.SECONDS))
        return answer!!
    }

    fun assertVideo(code: String, holder: ReelFileHolder) {
        assertNull(holder.error?.message, holder.error)
        assertEquals(SitesServer.videoUrl(code), holder.url)
        assertArrayEquals(SitesServer.videoBytes(code), holder.file!!.readBytes())
    }
}
