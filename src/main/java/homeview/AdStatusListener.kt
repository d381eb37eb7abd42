/*
 * Writes the home banner's load success or failure, with the SDK's message, to the log only.
 */
package homeview

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/** Logs the home banner's load result. */
class AdStatusListener : AdListener() {
    override fun onAdLoaded() {
        Log.i("home_banner", "Banner loaded")
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.i("home_banner", "Banner failed: ${adError.message}")
    }
}
