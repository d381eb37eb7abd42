/*
 * Receives cumulative bytes read, total length and an end-of-stream flag.
 */
package http

interface ProgressListener {

    fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean)

}
