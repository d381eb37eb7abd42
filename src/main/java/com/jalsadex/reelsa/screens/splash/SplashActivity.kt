package com.jalsadex.reelsa.screens.splash

import android.content.Intent
import android.os.Bundle
import com.jalsadex.reelsa.R
import com.jalsadex.reelsa.screens.baseactivity.MainActivity
import e.d_2
import app.util.b1_2
import o8.h0_2
import s8.k_2
import t8.c_2
import util.DelayedAction

class SplashActivity : d_2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setDecorFitsSystemWindows and insetsController need API 30 or later. If insetsController
        // is null, the bars stay as they are.
        setContentView(R.layout.activity_splash)

        // Hide the status bar and navigation bar
        window.setDecorFitsSystemWindows(false)
        window.insetsController?.apply {
            // Hide both status bar and navigation bar
            hide(android.view.WindowInsets.Type.statusBars() or android.view.WindowInsets.Type.navigationBars())

            // Show the bars only transiently when swiped
            systemBarsBehavior =
                android.view.WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }

        // MainActivity is only launched when DelayedAction runs this lambda, not here.
        val openMain = {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
        }
        val dispatcher: c_2 = h0_2.a
        b1_2.e(k_2.a, DelayedAction(3L, openMain, null))
    }

}
