package viewmodel

import android.webkit.WebView
import com.jalsadex.reelsa.managers.downloadmanager.DownloadManager
import com.jalsadex.reelsa.managers.downloadmanager.webview.WebViewDownloadService
import models.PlatformType
import models.ReelFileHolder
import models.ReelRequest

/**
 * When the Facebook service fails, the download is tried once more in the hidden WebView; that
 * second result is stored and handed on whatever it is.
 */
class FacebookResultCallback(
    private val webView: WebView,
    viewModel: ReelViewModel,
    onResult: (ReelFileHolder) -> Unit
) : StoreResultCallback(viewModel, onResult) {

    override fun handle(holder: ReelFileHolder) {
        val link = viewModel.linkHolder.link
        if (holder.error == null || link == null) {
            super.handle(holder)
        } else {
            DownloadManager.startDownload(
                WebViewDownloadService(webView),
                ReelRequest(link, PlatformType.FACEBOOK),
                StoreResultCallback(viewModel, onResult)
            )
        }
    }
}
