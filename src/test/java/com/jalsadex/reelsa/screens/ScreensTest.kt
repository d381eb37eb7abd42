/*
 * Runs the app's screens under Robolectric against the local sites server. Each test starts
 * MainActivity through ScreensTestSupport, clicks views by id and waits until the navigation host
 * shows a given fragment type. Downloads finish off the main thread, so waits keep polling and
 * idling instead of idling once. Ads, banners and analytics are checked through log tags. Counters
 * in the Reelsa shared preferences are set beforehand to place a test just below a threshold.
 */
package com.jalsadex.reelsa.screens

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import app.home.actions.NavigateToDetailRunnable
import com.jalsadex.reelsa.R
import com.jalsadex.reelsa.screens.baseactivity.MainActivity
import com.jalsadex.reelsa.screens.home.view.HomeViewFragment
import com.jalsadex.reelsa.screens.reeldetail.view.ReelDetailFragment
import com.jalsadex.reelsa.screens.splash.SplashActivity
import com.jalsadex.reelsa.screens.ScreensTestSupport.startMain
import com.jalsadex.reelsa.screens.ScreensTestSupport.until
import com.jalsadex.reelsa.screens.ScreensTestSupport.waitFor
import models.ReelFileHolder
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVideoView
import sites.SitesServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.ObjectOutputStream
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * Mode 0 is Context.MODE_PRIVATE, which gives the same preferences file the app uses under
     * that name.
     */
    private val prefs = app.getSharedPreferences("Reelsa", 0)

    /**
     * The clip is set first so the paste button has text to take.
     */
    private fun paste(text: String, home: HomeViewFragment) {
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("link", text))
        home.requireView().findViewById<View>(R.id.pasteButton).performClick()
    }

    /**
     * download keeps the home fragment so later checks can read its progress views after the
     * detail screen has opened.
     */
    private lateinit var home: HomeViewFragment

    private fun download(link: String): Pair<MainActivity, ReelDetailFragment> {
        val activity = startMain()
        home = waitFor(activity)
        paste(link, home)
        home.requireView().findViewById<View>(R.id.btnDownload).performClick()
        return activity to waitFor<ReelDetailFragment>(activity)
    }

    /** Opens the detail screen through the home screen's own runnable, with the given result. */
    private fun openDetail(activity: MainActivity, holder: ReelFileHolder): ReelDetailFragment {
        // Setting reelData directly and running the home screen's runnable opens the detail screen
        // with any holder, including an empty one, without a download.
        val home = waitFor<HomeViewFragment>(activity)
        home.viewModel.reelData.value = holder
        NavigateToDetailRunnable(home).run()
        return waitFor(activity)
    }

    @Test
    fun splashOpensMainAfterThreeSeconds() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Two seconds then one more shows that the start happens after 2 s and by 3 s.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertNull(shadowOf(splash).nextStartedActivity)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun mainEmptiesCacheAndShowsHome() {
        val stale = File(app.cacheDir, "old.mp4").apply { writeText("x") }
        val activity = startMain()
        waitFor<HomeViewFragment>(activity)
        assertFalse(stale.exists())
        // single fails if the home banner logged zero times or more than once.
        assertEquals("Banner loaded", ShadowLog.getLogsForTag("home_banner").single().msg)
    }

    @Test
    fun pasteDownloadsAndPlaysOnDetail() {
        val (_, detail) = download(LINK)
        val player = shadowOf(detail.requireView().findViewById<VideoView>(R.id.viewVideoPlayer))
        assertEquals(detail.reelViewModel.reelData.value!!.file!!.path, player.videoURIString)
        assertEquals(ShadowVideoView.START, player.currentVideoState)
        // The home screen stays behind the detail screen, so its progress views still show the
        // finished 100%.
        assertEquals(100, home.progressBar.progress)
        assertEquals("Downloading ... 100%", home.loadingTextView.text.toString())
    }

    @Test
    fun sharedLinkDownloadsAtOnce() {
        val intent = Intent(app, MainActivity::class.java).setAction(Intent.ACTION_SEND)
            .setType("text/plain").putExtra(Intent.EXTRA_TEXT, LINK)
        val activity = startMain(intent)
        waitFor<ReelDetailFragment>(activity)
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("SHARE_EXTENSION_LAUNCH") })
    }

    @Test
    fun clearEmptiesUrlAndLink() {
        val home = waitFor<HomeViewFragment>(startMain())
        paste("https://www.instagram.com/reel/x/", home)
        home.requireView().findViewById<View>(R.id.buttonClear).performClick()
        assertEquals("", home.urlTextView.text.toString())
        assertEquals("", home.link)
    }

    @Test
    fun invalidLinkIsRejected() {
        val home = waitFor<HomeViewFragment>(startMain())
        paste("not a link", home)
        home.requireView().findViewById<View>(R.id.btnDownload).performClick()
        assertEquals("Please paste a valid reel link", ShadowToast.getTextOfLatestToast())
        // The bar is expected INVISIBLE, not GONE, after a rejected link.
        assertEquals(View.INVISIBLE, home.progressBar.visibility)
    }

    @Test
    fun failedDownloadToastsItsError() {
        val activity = startMain()
        val home = waitFor<HomeViewFragment>(activity)
        paste(FAILING_LINK, home)
        home.requireView().findViewById<View>(R.id.btnDownload).performClick()
        // The bar shows at once because the download itself runs on another thread; the toast only
        // arrives once that thread answers.
        assertEquals(View.VISIBLE, home.progressBar.visibility)
        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Not a valid request", ShadowToast.getTextOfLatestToast())
        assertTrue(ScreensTestSupport.current(activity) is HomeViewFragment)
    }

    @Test
    fun backReturnsHome() {
        val (activity, detail) = download(LINK)
        // Saving the detail screen's state serialises its view model argument.
        ObjectOutputStream(ByteArrayOutputStream()).writeObject(detail.reelViewModel)
        // imageButton2 is the detail screen's back control, and pressing it must bring home back.
        detail.requireView().findViewById<View>(R.id.imageButton2).performClick()
        waitFor<HomeViewFragment>(activity)
    }

    @Test
    fun saveCopiesIntoMovies() {
        val media = Robolectric.setupContentProvider(MediaProvider::class.java, "media")
        val (_, detail) = download(LINK)
        detail.requireView().findViewById<View>(R.id.buttonSave).performClick()
        // The save must leave exactly one row. Since update merges values, is_pending 0 shows the
        // row was updated after its bytes were written.
        val row = media.rows.single()
        assertEquals("Movies/Reelsa/", row.getAsString("relative_path"))
        assertEquals(0, row.getAsInteger("is_pending"))
        val file = detail.reelViewModel.reelData.value!!.file!!
        assertEquals(file.name, row.getAsString("_display_name"))
        // The first insert gets id 1, so the saved bytes live in that row's media-1 file.
        assertArrayEquals(file.readBytes(), media.file(Uri.parse("content://media/1")).readBytes())
        assertEquals("Video Saved Successfully", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shareOffersFileInChooser() {
        val (activity, detail) = download(LINK)
        detail.requireView().findViewById<View>(R.id.btnShare).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real send intent, which carries the file URI and the read grant.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content://com.jalsadex.reelsa.provider/reels/" + detail.reelViewModel.reelData.value!!.file!!.name, uri.toString())
        // The flags must equal the read grant alone, with no other flag set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.flags)
    }

    @Test
    fun detailWithoutFileToastsAndCannotSaveOrShare() {
        val activity = startMain()
        // An empty holder has no file, so opening it toasts and leaves both buttons nothing to act
        // on.
        val detail = openDetail(activity, ReelFileHolder())
        assertEquals("Something went wrong, Please try different reel", ShadowToast.getTextOfLatestToast())
        detail.requireView().findViewById<View>(R.id.buttonSave).performClick()
        detail.requireView().findViewById<View>(R.id.btnShare).performClick()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("This reel can't be shared at the moment"))
        // No chooser is started when there is no file.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("REEL_SHARED_FAILED") })
    }

    @Test
    fun fifteenthDetailShowsInterstitial() {
        // Starting at 13, the first detail open raises the count to 14 and shows no ad. The second
        // open raises it to 15 and shows one interstitial, and each open loads its own banner.
        prefs.edit().putInt("reeldownloads", 13).commit()
        val activity = startMain()
        openDetail(activity, ReelFileHolder()).requireView().findViewById<View>(R.id.imageButton2).performClick()
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty())
        openDetail(activity, ReelFileHolder())
        assertEquals(15, prefs.getInt("reeldownloads", 0))
        assertEquals(1, ShadowLog.getLogsForTag("Ads").count { it.msg.startsWith("InterstitialAd shown") })
        assertEquals(2, ShadowLog.getLogsForTag("detail_banner").count { it.msg == "Banner loaded" })
    }

    @Test
    fun tenthHomeShowsFullScreenAdLater() {
        // Starting at 9, this launch resets the count to 0, and the interstitial only appears
        // after 1.5 s of looper time.
        prefs.edit().putInt("openadcount", 9).commit()
        startMain()
        assertEquals(0, prefs.getInt("openadcount", -1))
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty())
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        assertEquals(1, ShadowLog.getLogsForTag("Ads").count { it.msg.startsWith("InterstitialAd shown") })
    }

    @Test
    fun homeLeftWhileFullScreenAdLoads() {
        prefs.edit().putInt("openadcount", 9).commit()
        // The activity is built directly rather than through startMain so its controller can be
        // destroyed mid-load.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        ScreensTestSupport.idle()
        // The next task is the end of the 1.5 s delay; queued at the same time, the screen goes
        // between the ad's load and its answer.
        val adLoad = shadowOf(Looper.getMainLooper()).nextScheduledTaskTime.toMillis()
        Handler(Looper.getMainLooper()).postAtTime({ controller.destroy() }, adLoad)
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty())
    }

    /**
     * These are computed when the class initialises, so the server is started before any test
     * runs.
     */
    companion object {
        /** A page of the sites stand-in with a video on it, and one that is not there. */
        val LINK = SitesServer.start() + "/pages/clip1"
        val FAILING_LINK = SitesServer.start() + "/pages/gone"
    }
}
