package com.jalsadex.reelsa.managers.htmldownloader

/**
 * The kind of page HtmlDownloaderService reads: OTHERS takes the first video tag, SNAPCHAT the
 * __NEXT_DATA__ JSON.
 */
enum class HtmlServiceType {
    OTHERS, SNAPCHAT;

    /**
     * The request headers sent with the page request: a desktop browser's.
     */
    fun headers(): Map<String, String> = mapOf(
        "user-agent" to "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.114 Safari/537.36",
        "accept" to "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8"
    )
}
