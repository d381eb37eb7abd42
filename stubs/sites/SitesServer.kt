// Stand-in for the remote sites the download services call (Instagram, IG downloader, SaveIG, InstaSuperSave, InstaVideoSave, Facebook, Snapchat, YouTube, any video page, the video files): a local HTTP server.
package sites

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.Executors

/**
 * Start it with SitesServer.start(port) (0 = any free port) and point the app's fixed hosts at it
 * with the system property reelsa.sites = baseUrl: "https://instasupersave.com/api/convert" is then
 * asked as "<baseUrl>/instasupersave.com/api/convert". A reel link may also point here directly:
 * <baseUrl>/instagram/reel/<code>/, /facebook/<code>, /snapchat/<code>, /youtube/<code>,
 * /pages/<code>. Each site answers only for the reels its catalogue lists, and each reel's video is
 * served at <baseUrl>/videos/<code>.mp4.
 */
object SitesServer {
    /** reel code -> the sites that hold it. */
    private val reels = mapOf(
        "CxReel1" to setOf("instagram", "igdownloader.app", "saveig.app", "instasupersave.com", "api.instavideosave.com"),
        "CxReel2" to setOf("igdownloader.app", "saveig.app", "instasupersave.com"),
        "CxReel3" to setOf("instasupersave.com"),
        "fbVideo1" to setOf("facebook"),
        "snap1" to setOf("snapchat"),
        "clip1" to setOf("pages", "youtube")
    )
    private val xsrfTokens = mutableSetOf<String>()
    private var server: HttpServer? = null
    var baseUrl = ""
        private set

    @Synchronized
    fun start(port: Int = 0): String {
        if (server == null) {
            server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
                executor = Executors.newCachedThreadPool { r -> Thread(r, "sites").apply { isDaemon = true } }
                createContext("/") { ex -> try { answer(ex) } finally { ex.close() } }
                start()
                baseUrl = "http://127.0.0.1:${address.port}"
            }
        }
        return baseUrl
    }

    /** The bytes of a reel's video file, made from its code. */
    fun videoBytes(code: String): ByteArray {
        val seed = code.hashCode()
        // The bytes are a pattern seeded by the code's hash, not a playable MP4 like the video
        // files the real sites serve, and the length is 100,000 plus the low 16 bits of that hash.
        return ByteArray(100_000 + (seed and 0xffff)) { i -> (seed * 31 + i * (i shr 8 or 1)).toByte() }
    }

    fun videoUrl(code: String) = "$baseUrl/videos/$code.mp4"

    private fun has(site: String, code: String?) = code != null && site in reels[code].orEmpty()

    /** The reel code of a link: its last path segment, or its v parameter. */
    private fun codeOf(link: String?): String? {
        val uri = runCatching { URI(link ?: return null) }.getOrNull() ?: return null
        return query(uri.rawQuery)["v"] ?: uri.path.orEmpty().split('/').lastOrNull { it.isNotEmpty() }
    }

    private fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun json(s: String) = "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("/", "\\/") + "\""

    private fun answer(ex: HttpExchange) {
        val path = ex.requestURI.path
        val site = path.split('/').getOrElse(1) { "" }
        val form = if (ex.requestMethod == "POST") query(String(ex.requestBody.readBytes())) else emptyMap()
        val code = codeOf("http://x$path")
        when {
            site == "videos" -> {
                val name = code?.removeSuffix(".mp4")
                if (name in reels) send(ex, 200, "video/mp4", videoBytes(name!!)) else send(ex, 404, "text/plain", "Not Found")
            }
            site == "igdownloader.app" || site == "saveig.app" -> {
                val reel = codeOf(form["q"])
                val html = if (form["t"] == "media" && has(site, reel))
                    "<ul class=\"download-box\"><li><div class=\"download-items__btn\"><a href=\"${videoUrl(reel!!)}\" title=\"Download Video\">Download Video</a></div></li></ul>"
                else "<div class=\"search-result\"><p>Sorry, this media could not be found.</p></div>"
                send(ex, 200, "application/json", "{\"status\":\"ok\",\"p\":\"media\",\"data\":${json(html)}}")
            }
            path == "/instasupersave.com/" -> {
                val token = UUID.randomUUID().toString().replace("-", "")
                synchronized(xsrfTokens) { xsrfTokens += token }
                ex.responseHeaders.add("Set-Cookie", "XSRF-TOKEN=$token%3D; path=/; samesite=lax")
                ex.responseHeaders.add("Set-Cookie", "instasupersave_session=$token%3D; path=/; httponly")
                send(ex, 200, "text/html", "<html><body><form id=\"convert\"></form></body></html>")
            }
            path == "/instasupersave.com/api/convert" -> {
                val reel = codeOf(form["url"])
                val token = ex.requestHeaders.getFirst("x-xsrf-token")
                when {
                    synchronized(xsrfTokens) { token !in xsrfTokens } -> send(ex, 419, "application/json", "{\"message\":\"CSRF token mismatch.\"}")
                    has(site, reel) -> send(ex, 200, "application/json", "{\"url\":[{\"url\":${json(videoUrl(reel!!))},\"name\":\"MP4\"}],\"meta\":{\"source\":${json(form["url"]!!)}}}")
                    else -> send(ex, 404, "application/json", "{\"message\":\"Media not found\"}")
                }
            }
            path == "/api.instavideosave.com/allinone" -> {
                val reel = codeOf(ex.requestHeaders.getFirst("url"))
                if (has(site, reel)) send(ex, 200, "application/json", "{\"video\":[{\"video\":${json(videoUrl(reel!!))},\"thumbnail\":null}]}")
                else send(ex, 404, "application/json", "{\"error\":\"Media not found\"}")
            }
            site == "instagram" -> when {
                has(site, code) && query(ex.requestURI.rawQuery)["__a"] == "1" ->
                    send(ex, 200, "application/json", "{\"graphql\":{\"shortcode_media\":{\"shortcode\":${json(code!!)},\"is_video\":true,\"video_url\":${json(videoUrl(code))}}}}")
                code in reels -> send(ex, 200, "text/html", "<html><head><title>Login • Instagram</title></head><body><form id=\"loginForm\"></form></body></html>")
                else -> send(ex, 404, "text/html", "<html><body>Sorry, this page isn't available.</body></html>")
            }
            site == "facebook" -> send(ex, 200, "text/html", if (has(site, code))
                "<html><script>{\"video\":{\"id\":${json(code!!)},\"playable_url\":${json(videoUrl(code))},\"playable_url_quality_hd\":null}}</script></html>"
            else "<html><body>This content isn't available right now</body></html>")
            site == "snapchat" && has(site, code) -> send(ex, 200, "text/html",
                "<html><body><script id=\"__NEXT_DATA__\" type=\"application/json\">{\"props\":{\"pageProps\":{\"videoMetadata\":{\"name\":${json(code!!)},\"contentUrl\":${json(videoUrl(code))}}}}}</script></body></html>")
            site == "youtube" && has(site, code) -> send(ex, 200, "text/html",
                "<html><body><script>var ytplayer={config:{args:{raw_player_response:{streamingData:{formats:[{url:${json(videoUrl(code!!))}}]}}}}};</script></body></html>")
            has("pages", code) -> send(ex, 200, "text/html", "<html><body><video controls src=\"${videoUrl(code!!)}\"></video></body></html>")
            else -> send(ex, 404, "text/html", "<html><body>404 Not Found</body></html>")
        }
    }

    private fun send(ex: HttpExchange, status: Int, type: String, body: String) = send(ex, status, type, body.toByteArray())

    private fun send(ex: HttpExchange, status: Int, type: String, body: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, body.size.toLong())
        ex.responseBody.write(body)
    }

    /** Runs the server alone: `SitesServer [port]`; prints the base URL to use as reelsa.sites. */
    @JvmStatic
    fun main(args: Array<String>) {
        println(start(args.firstOrNull()?.toInt() ?: 0))
        Thread.currentThread().join()
    }
}
