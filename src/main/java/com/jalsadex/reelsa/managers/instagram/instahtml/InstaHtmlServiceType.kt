package com.jalsadex.reelsa.managers.instagram.instahtml

import http.SiteHosts

/**
 * The form APIs InstaHtmlDownloadService posts to (q = reel link, t = media). Each answers JSON
 * whose "data" holds HTML with download-items__btn links. params go out as request headers.
 */
enum class InstaHtmlServiceType(private val endpoint: String) : InstaHtmlService {
    IG_DOWNLOADER("https://igdownloader.app/"),
    SAVE_IG_DOWNLOADER("https://saveig.app/");

    override val url: String
        get() = SiteHosts.of(endpoint)

    override val params: LinkedHashMap<String, String>?
        get() = linkedMapOf(
            "user-agent" to "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/107.0.0.0 Safari/537.36",
            "origin" to endpoint.trimEnd('/'),
            "referer" to endpoint,
            "x-requested-with" to "XMLHttpRequest"
        )
}
