/*
 * Wraps a response body, passing its length and type through unchanged. On the first call to
 * source it puts a ProgressSource over the wrapped source and buffers it; later calls return that
 * same buffer, so every read reports progress to the listener.
 */
package http

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.buffer

class ProgressResponseBody(
    val responseBody: ResponseBody,
    val listener: ProgressListener
) : ResponseBody() {

    var bufferedSource: BufferedSource? = null

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override fun source(): BufferedSource {
        if (bufferedSource == null) {

            val source = responseBody.source()
            val progressSource = ProgressSource(source, this)

            bufferedSource = progressSource.buffer()

        }

        return bufferedSource as BufferedSource
    }
}
