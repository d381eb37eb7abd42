/*
 * Receives the result of one app-open ad load started by GoogleAdManager.loadOpenAd. It stores the
 * ad on success, and otherwise logs the failure and reports it to analytics.
 */
package com.jalsadex.reelsa.managers.downloadmanager.GoogleAdManager

import android.util.Log
import com.jalsadex.reelsa.managers.downloadmanager.AnalyticsManager.AnalyticsEvent
import com.jalsadex.reelsa.managers.downloadmanager.AnalyticsManager.AnalyticsManager
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class OpenAdLoadCallback : AppOpenAd.AppOpenAdLoadCallback() {
    /**
     * Unlike the interstitial callback, a failure leaves the stored slot untouched, so an earlier
     * open ad stays available to showAppOpenAd.
     */
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Log.i("open_ad", "Open Ad failed.")
        AnalyticsManager.logEvent(loadAdError.message,AnalyticsEvent.OPEN_AD_FAILED)
    }
    override fun onAdLoaded(ad: AppOpenAd) {
        Log.i("ad_loaded", "Ad was loaded.")
        GoogleAdManager.setAppOpenAd(ad)
    }
}
