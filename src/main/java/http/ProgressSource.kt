/*
 * Forwards each read to the delegate, adds the bytes to a running total and calls the listener
 * after every read, with done set once the delegate returns -1.
 */
package http

import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource

class ProgressSource(
    delegate: BufferedSource,
    val progressBody: ProgressResponseBody
) : ForwardingSource(delegate) {

    var totalBytesRead: Long = 0L

    override fun read(
        sink: Buffer,
        byteCount: Long
    ): Long {

        val bytesRead = delegate.read(sink, 8192L)

        if (bytesRead != -1L) {
            totalBytesRead += bytesRead
        }else {
            totalBytesRead += 0L
        }

        // contentLength is -1 when the body's length is unknown.
        progressBody.listener.onProgress(totalBytesRead, progressBody.responseBody.contentLength(), bytesRead == -1L)

        return bytesRead

    }
}
