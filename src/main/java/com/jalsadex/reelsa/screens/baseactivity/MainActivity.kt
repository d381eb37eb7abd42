/*
 * Sets up the main screen when it is created. It inflates the layout, starts analytics and the
 * Google Mobile Ads SDK, and starts loading interstitial and app-open ads. It then deletes the
 * contents of the app's cache directory. The Mobile Ads SDK is started before either ad load
 * begins.
 */
package com.jalsadex.reelsa.screens.baseactivity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalsadex.reelsa.R
import com.jalsadex.reelsa.managers.downloadmanager.AnalyticsManager.AnalyticsManager
import com.jalsadex.reelsa.managers.downloadmanager.GoogleAdManager.GoogleAdManager
import com.google.android.gms.ads.MobileAds

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        AnalyticsManager.initialize()

        MobileAds.initialize(this)

        // load the intersitial ads
        GoogleAdManager.loadInterStitial()

        //open ad
        GoogleAdManager.loadOpenAd(this)

        // Empty the cache
        val cacheDir = cacheDir
        // walk also yields cacheDir itself, so the cache directory is tried for deletion too, and
        // a failed delete is ignored.
        cacheDir.walk().forEach {
            val success = it.delete()
            if (!success && it.exists()) {
            }
        }
    }

}
