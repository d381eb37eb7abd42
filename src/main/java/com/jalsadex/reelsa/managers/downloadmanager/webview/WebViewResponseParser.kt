/*
 * Wraps an extracted video URL in a new ReelFileHolder that has only its url field set.
 */
package com.jalsadex.reelsa.managers.downloadmanager.webview

import models.ReelFileHolder
import java.util.UUID

class WebViewResponseParser(private val url: String) {
    fun parse(): ReelFileHolder {
        val fileHolder = ReelFileHolder()
        fileHolder.url = url
        UUID.randomUUID().toString()
        return fileHolder
    }
}
