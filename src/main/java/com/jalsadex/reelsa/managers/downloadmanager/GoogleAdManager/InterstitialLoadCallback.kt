/*
 * Receives the result of one interstitial load started by GoogleAdManager.loadInterStitial and
 * writes it back into the manager.
 */
package com.jalsadex.reelsa.managers.downloadmanager.GoogleAdManager

import com.jalsadex.reelsa.managers.downloadmanager.AnalyticsManager.AnalyticsEvent
import com.jalsadex.reelsa.managers.downloadmanager.AnalyticsManager.AnalyticsManager
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadCallback : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        GoogleAdManager.setInterstitialAd(null)
        // The failure message becomes the event content, so AnalyticsManager.initialize must
        // already have run.
        AnalyticsManager.logEvent(adError.message,AnalyticsEvent.INTERSTITAL_AD_FAILED)
    }
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        GoogleAdManager.setInterstitialAd(interstitialAd)
    }
}
