package com.jalsadex.reelsa.managers.downloadmanager

import model.ReelFileHolder
import model.ReelRequest

interface DownloadService {
    /**
     * The callback takes a nullable holder, so every caller must handle null.
     */
    fun download(request: ReelRequest, callback: (ReelFileHolder?) -> Unit)
    fun cancel()
}
