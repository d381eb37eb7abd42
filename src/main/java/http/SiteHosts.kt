package http

/**
 * The one place the fixed site addresses can be moved: with the system property reelsa.sites set
 * (e.g. "http://127.0.0.1:8080", the local sites stand-in), "https://host/path" becomes
 * "<reelsa.sites>/host/path". Unset, the code's own address is used.
 */
object SiteHosts {
    fun of(url: String): String =
        System.getProperty("reelsa.sites")?.let { it.trimEnd('/') + "/" + url.substringAfter("://") } ?: url
}
