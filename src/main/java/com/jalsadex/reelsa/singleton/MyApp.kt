/*
 * Stores the running Application during onCreate so ContextProvider can return its application
 * context; reading it before then throws.
 */
package com.jalsadex.reelsa.singleton

import android.app.Application
import android.content.Context

class MyApp : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this // Initialize the instance once
    }

    companion object {
        lateinit var instance: MyApp
    }

    object ContextProvider {
        @JvmStatic
        val context: Context
            get() = instance.applicationContext
    }
}
