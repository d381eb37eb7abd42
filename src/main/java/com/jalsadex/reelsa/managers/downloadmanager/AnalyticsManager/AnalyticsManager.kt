/*
 * Logs events to Firebase Analytics: logEvent copies the event's parameter map for the given
 * content into a Bundle of strings and sends it under the event's name.
 */
package com.jalsadex.reelsa.managers.downloadmanager.AnalyticsManager

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

object AnalyticsManager :  AnalyticsService {

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Must run before any logEvent call, because the lateinit field throws on first access until
     * it is set.
     */
    fun initialize() {
        firebaseAnalytics = Firebase.analytics
    }

    @JvmStatic
    fun logEvent(content:String,event: AnalyticsEvent){
        firebaseAnalytics.let {
            val bundle = Bundle()
            for ((key, value) in event.getParams(content)) {
                bundle.putString(key, value)
            }
            it.logEvent(event.name, bundle)
        }
    }
}
