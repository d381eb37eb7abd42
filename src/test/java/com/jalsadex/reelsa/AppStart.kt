/*
 * Runs the app as one Robolectric test whose steps are chosen by system properties. It starts a
 * local SitesServer and points the app at it through the reelsa.sites property. It then moves the
 * main looper forward by hand, so timed work runs without real waiting. The Intent that
 * SplashActivity starts is reused to build MainActivity, so any share extras reach the main screen
 * as if another app sent them. After each step, show reports the current screen and renders it,
 * and the counter shown keeps the PNG names in the order they were taken.
 */
package com.jalsadex.reelsa

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.jalsadex.reelsa.screens.baseactivity.MainActivity
import com.jalsadex.reelsa.screens.splash.SplashActivity
import org.junit.Test
import sites.SitesServer
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/**
 * The start command (see README): Robolectric plays Android's part. It launches SplashActivity,
 * lets its 3 s pass, shows MainActivity's home screen and, given -Dlink=..., shares the link to
 * the app (-Dvia=share, the default) or pastes it and presses Download (-Dvia=paste). It prints
 * what each screen shows and saves a PNG of each under target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class AppStart {

    @Test
    fun start() {
        // With no -Dlink the link is empty, so every later branch is skipped and only the splash
        // and home screens are captured.
        val link = System.getProperty("link").orEmpty()
        // The port comes from -Dsites.port and is 8089 when that is unset; a non-numeric value
        // makes toInt throw before anything launches.
        System.setProperty("reelsa.sites", SitesServer.start(System.getProperty("sites.port", "8089").toInt()))
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        show(splash)
        // Advancing the clock 3 s lets the splash's delayed start run; with less time
        // nextStartedActivity stays null and the next line fails.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val next = shadowOf(splash).nextStartedActivity ?: error("SplashActivity opened nothing")
        if (link.isNotEmpty() && System.getProperty("via", "share") == "share") {
            next.action = Intent.ACTION_SEND
            next.type = "text/plain"
            next.putExtra(Intent.EXTRA_TEXT, link)
        }
        // Building from the splash's own Intent keeps its target and adds the share extras, as a
        // real launch would deliver them.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        show(main)
        if (link.isNotEmpty() && System.getProperty("via") == "paste") {
            val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("link", link))
            main.findViewById<android.view.View>(R.id.pasteButton).performClick()
            main.findViewById<android.view.View>(R.id.btnDownload).performClick()
            show(main)
        }
        if (link.isNotEmpty()) {
            // The download answers on other threads, so this polls wall time for up to 30 s, about
            // 600 passes of 50 ms. It stops early on any toast, which covers a failure, or on
            // reaching the detail destination.
            val deadline = System.currentTimeMillis() + 30_000
            while (System.currentTimeMillis() < deadline && ShadowToast.getLatestToast() == null &&
                destination(main) != R.id.reelDetailFragment) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
            // One more second of looper time lets work posted after the arrival run before the
            // final capture.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            show(main)
        }
    }

    /**
     * The unchecked cast throws if the activity has no nav host; a host with no current
     * destination gives null, which the loop treats as not there yet.
     */
    private fun destination(activity: FragmentActivity): Int? {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.navController.currentDestination?.id
    }

    private var shown = 0

    /**
     * Idling first lets pending UI work finish before reading. Robolectric keeps the latest toast
     * until reset, so a toast seen once is printed again by every later call.
     */
    private fun show(activity: Activity) {
        shadowOf(Looper.getMainLooper()).idle()
        // A plain Activity such as a splash with no nav host falls back to its class name, giving
        // files like 1-SplashActivity.png.
        val screen = ((activity as? FragmentActivity)?.supportFragmentManager?.findFragmentById(R.id.nav_host_fragment)
            as? NavHostFragment)?.navController?.currentDestination?.label ?: activity.javaClass.simpleName
        println("== screen: $screen")
        activity.findViewById<TextView>(R.id.textViewUrl)?.let { println("url: ${it.text}") }
        activity.findViewById<TextView>(R.id.textViewDownloading)?.let {
            println("progress: ${it.text} (${if (it.visibility == android.view.View.VISIBLE) "shown" else "hidden"})")
        }
        ShadowToast.getTextOfLatestToast()?.let { println("toast: $it") }
        val root = activity.window.decorView
        // Bitmap.createBitmap rejects a zero width or height, so a view that has not been laid out
        // is drawn into a 1×1 bitmap instead.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/${++shown}-$screen.png")
        file.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved: ${file.path}")
    }
}
