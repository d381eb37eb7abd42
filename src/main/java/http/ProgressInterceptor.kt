package http

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Wraps each response body in a ProgressResponseBody, so reading it reports to the listener.
 */
class ProgressInterceptor(private val listener: ProgressListener) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        return response.newBuilder().body(ProgressResponseBody(response.body!!, listener)).build()
    }
}
