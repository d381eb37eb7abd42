package com.jalsadex.reelsa.managers.downloadmanager.GoogleAdManager

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd

object GoogleAdManager {
    val interstitialAdFrequency = 15
    val openAdFrequency = 10

    /**
     * Holds at most one ad of each kind; the load callbacks replace or clear them.
     */
    private var mInterstitialAd: InterstitialAd? = null
    private var appOpenAd: AppOpenAd? = null


    fun setAppOpenAd(ad: AppOpenAd?) {
        appOpenAd = ad
    }

    fun setInterstitialAd(ad: InterstitialAd?) {
        mInterstitialAd = ad
    }

    /**
     * Only logs when no interstitial is stored, either because none has loaded yet or because the
     * last load failed.
     */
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
