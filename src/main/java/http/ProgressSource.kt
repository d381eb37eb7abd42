package http

import g9.i_2

class ProgressSource(
    delegate: g9.f_2,
    val progressBody: ProgressResponseBody
) : i_2(delegate) {

    var totalBytesRead: Long = 0L

    override fun z(
        sink: g9.d_2,
        byteCount: Long
    ): Long {

        // byteCount is ignored; each read asks for at most 8192 bytes. A result of -1 marks the
        // end of the source.
        val bytesRead = u.z(sink, 8192L)

        if (bytesRead != -1L) {
            totalBytesRead += bytesRead
        }else {
            totalBytesRead += 0L
        }

        // The listener is called on every read, including the final one, which reports done=true
        // with an unchanged total.
        progressBody.listener.onProgress(totalBytesRead, progressBody.responseBody.a(), bytesRead == -1L)

        return bytesRead

    }
}
