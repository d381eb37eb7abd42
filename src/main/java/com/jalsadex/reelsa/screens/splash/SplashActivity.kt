package com.jalsadex.reelsa.screens.splash

import android.content.Intent
import android.os.Bundle
import com.jalsadex.reelsa.R
import com.jalsadex.reelsa.screens.baseactivity.MainActivity
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.DelayedAction

class SplashActivity : AppCompatActivity() {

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
            // Back from the main screen leaves the app rather than returning to the splash.
            finish()
        }
        GlobalScope.launch(Dispatchers.Main, block = DelayedAction(3L, openMain, null))
    }

}
