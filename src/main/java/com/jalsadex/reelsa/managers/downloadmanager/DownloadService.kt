package com.jalsadex.reelsa.managers.downloadmanager

import models.ReelFileHolder
import models.ReelRequest

interface DownloadService {
    /**
     * Every service answers exactly one holder, holding the file or the error.
     */
    fun download(request: ReelRequest, callback: (ReelFileHolder) -> Unit)
    fun cancel()
}
