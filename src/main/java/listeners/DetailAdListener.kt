/*
 * Writes the detail banner's load success or failure, with the SDK's message, to the log only.
 */
package listeners

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/** Logs the detail banner's load result. */
class DetailAdListener : AdListener() {
    override fun onAdLoaded() {
        Log.i("detail_banner", "Banner loaded")
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.i("detail_banner", "Banner failed: ${adError.message}")
    }
}
