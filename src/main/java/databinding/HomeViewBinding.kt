/*
 * Holds the home screen's views, found once from the inflated fragment_home_view root, so the
 * fragment reads them as fields instead of searching by id each time.
 */
package databinding

import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.gms.ads.AdView
import com.jalsadex.reelsa.R

/** The views of fragment_home_view; a missing one fails bind with a NullPointerException. */
class HomeViewBinding(
    val root: View,
    val textViewDownloading: TextView,
    val textViewUrl: TextView,
    val progressBar: ProgressBar,
    val pasteButton: Button,
    val buttonClear: Button,
    val btnDownload: Button,
    val adViewHome: AdView,
    val webViewHome: WebView
) {
    companion object {
        /**
         * Looks each view up by id under the given root, in the constructor's parameter order; the
         * root itself becomes root.
         */
        @JvmStatic
        fun bind(view: View) = HomeViewBinding(
            view,
            view.findViewById(R.id.textViewDownloading),
            view.findViewById(R.id.textViewUrl),
            view.findViewById(R.id.progressBar),
            view.findViewById(R.id.pasteButton),
            view.findViewById(R.id.buttonClear),
            view.findViewById(R.id.btnDownload),
            view.findViewById(R.id.adViewHome),
            view.findViewById(R.id.webViewHome)
        )
    }
}
