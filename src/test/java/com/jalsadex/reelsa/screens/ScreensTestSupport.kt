/*
 * Holds the helpers shared by the screen tests. startMain takes MainActivity through its setup
 * lifecycle and then runs queued main-thread work. current reads the fragment the navigation host
 * shows. waitFor and until poll with a bounded budget: each pass idles the main looper, checks,
 * then sleeps 20 ms so background threads can post results. The 1500 passes allow roughly 30 s
 * before an AssertionError.
 */
package com.jalsadex.reelsa.screens

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.jalsadex.reelsa.R
import com.jalsadex.reelsa.screens.baseactivity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Starts MainActivity as Android does and waits on the screens it shows. */
object ScreensTestSupport {

    fun startMain(intent: Intent? = null): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun current(activity: MainActivity): Fragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The double-bang throws if the host has no primary fragment yet.
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /** Idles the main looper until the screen shown is a T (downloads run on OkHttp's threads). */
    inline fun <reified T : Fragment> waitFor(activity: MainActivity): T {
        repeat(1500) {
            idle()
            val fragment = current(activity)
            // A fragment whose view is still null has not been inflated, so waiting continues
            // until its views can be clicked.
            if (fragment is T && fragment.view != null) return fragment
            Thread.sleep(20)
        }
        // The message names both the expected type and the fragment actually shown.
        throw AssertionError("${T::class.simpleName} not shown; showing ${current(activity)}")
    }

    fun until(condition: () -> Boolean) {
        repeat(1500) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met")
    }
}

/** Stands in for the MediaStore provider: keeps rows in memory and each row's bytes in a file. */
class MediaProvider : ContentProvider() {
    /**
     * Each row's id is its list position plus one.
     */
    val rows = mutableListOf<ContentValues>()

    fun file(uri: Uri) = File(context!!.filesDir, "media-" + ContentUris.parseId(uri))

    override fun onCreate() = true
    /**
     * The values are copied into a new ContentValues, and the returned id is the new list size, so
     * the first insert answers .../1.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        rows.add(ContentValues(values))
        return ContentUris.withAppendedId(uri, rows.size.toLong())
    }
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int {
        // The row with id n is list index n-1, and the new values are merged into it; the answer
        // is 1 changed row in every case.
        rows[ContentUris.parseId(uri).toInt() - 1].putAll(values)
        return 1
    }
    /**
     * parseMode turns the caller's mode string into flags for the media-<id> file in filesDir.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun getType(uri: Uri): String? = null
}
