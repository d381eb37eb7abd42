package com.jalsadex.reelsa.managers.downloadmanager.webview

import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Sends each page load to one callback: null when the page finishes, the WebResourceError when the
 * page's own request fails.
 */
internal class MyWebViewClient : WebViewClient() {
    private var callback: ((error: WebResourceError?) -> Unit)? = null
    fun setCallback(callback: ((error: WebResourceError?) -> Unit)?) {
        this.callback = callback
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        Log.i("commit-visible", "Commit Visible")
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        callback?.invoke(null)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // Only the page itself failing counts; a failed image or script leaves the page to finish.
        if (request?.isForMainFrame != false) callback?.invoke(error)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        super.shouldOverrideUrlLoading(view, request)
        // Returning false lets the WebView follow every link and redirect itself.
        return false
    }
}
