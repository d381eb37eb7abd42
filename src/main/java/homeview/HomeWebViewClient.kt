package homeview

import android.webkit.WebViewClient

/**
 * Keeps the hidden WebView's pages inside it; the download services set their own client when
 * they load a page.
 */
class HomeWebViewClient : WebViewClient()
