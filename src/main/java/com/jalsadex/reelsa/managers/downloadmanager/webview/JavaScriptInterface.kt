/*
 * Declares an internal class with no members beyond an empty companion object.
 */
package com.jalsadex.reelsa.managers.downloadmanager.webview

internal class JavaScriptInterface {
    companion object
}
