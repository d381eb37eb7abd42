/*
 * Holds at most one interstitial and one app-open ad for the whole app. The load methods ask the
 * Mobile Ads SDK for an ad and hand the result to a fresh load callback, which stores it through
 * the setters. The show methods display whatever is stored, or log that no ad is ready. A show
 * only finds an ad after an earlier load has succeeded.
 */
package com.jalsadex.reelsa.managers.downloadmanager.GoogleAdManager

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.jalsadex.reelsa.singleton.MyApp

object GoogleAdManager {
    val interstitialAdFrequency = 15
    val openAdFrequency = 10

    // Google's published sample ad units; the app's own units are not in the sources.
    private const val interstitialAdId = "ca-app-pub-3940256099942544/1033173712"
    private const val openAdId = "ca-app-pub-3940256099942544/9257395921"

    private var mInterstitialAd: InterstitialAd? = null
    private var appOpenAd: AppOpenAd? = null


    fun getOpenAdId(): String = openAdId

    /**
     * InterstitialLoadCallback stores the loaded ad, or clears the slot when the load fails.
     */
    fun loadInterStitial() {
        // Uses the app-wide context from MyApp rather than a caller's context, unlike loadOpenAd.
        InterstitialAd.load(MyApp.ContextProvider.context, interstitialAdId, AdRequest.Builder().build(), InterstitialLoadCallback())
    }

    fun loadOpenAd(context: Context) {
        AppOpenAd.load(context, openAdId, AdRequest.Builder().build(), OpenAdLoadCallback())
    }

    fun setAppOpenAd(ad: AppOpenAd?) {
        appOpenAd = ad
    }

    fun setInterstitialAd(ad: InterstitialAd?) {
        mInterstitialAd = ad
    }

    fun showInterstitialAd(activity: FragmentActivity) {
        if (mInterstitialAd != null) {
            mInterstitialAd!!.show(activity)
        } else {
            Log.i("ad_notready", "Ad not ready.")
        }
    }

    fun showAppOpenAd(activity: FragmentActivity) {
        if (appOpenAd != null) {
            appOpenAd!!.show(activity)
        } else {
            Log.i("ad_notready", "Ad not ready.")
        }
    }
}
