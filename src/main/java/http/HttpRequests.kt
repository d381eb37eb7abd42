package http

import android.util.Log
import android.webkit.URLUtil
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.connection.RealCall
import java.io.IOException

object HttpRequests {

    /**
     * All requests from this object share one client instance.
     */
    val client = OkHttpClient()

    fun get(urlString: String, callback: (Response?, Error?) -> Unit) {

        // An invalid URL is logged; one the request cannot take goes back as the error.
        if (!URLUtil.isValidUrl(urlString)) {
            Log.i("inivaliid_url", "Invalid Url")
        }

        val mBuilder = Request.Builder()

        try {
            mBuilder.url(urlString)
        } catch (e: IllegalArgumentException) {
            callback(null, Error(e.message))
            return
        }
        
        val request = mBuilder.build()

        // Enqueue the request
        RealCall(client, request, false).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Pass the error back to the callback
                if (e.message != null) Log.i("http_failure", e.message!!)
                callback(null, Error(e.message))
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    // Pass the response back to the callback
                    callback(response, null)
                } else {
                    // Handle invalid request scenarios
                    response.close()
                    val errorMessage = "Not a valid request"
                    callback(null, Error(errorMessage))
                }
            }
        })
    }


    /**
     * Unlike get, the URL is not checked before the request is built.
     */
    fun getWithHeaders(urlString: String, headers: Map<String, String>, callback: (Response?, Error?) -> Unit) {
        // Build headers
        val headersBuilder = Headers.Builder()
        // Headers are added in the map's iteration order.
        headers.forEach { (name, value) ->
            headersBuilder.add(name, value)
        }
        val requestHeaders = headersBuilder.build()


        // Build the request with headers
        val mBuilder = Request.Builder()

        mBuilder.url(urlString)
        mBuilder.headers(requestHeaders)  // Set all headers at once


        val request = mBuilder.build()

        // Enqueue the request
        RealCall(client, request, false).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Pass the error back to the callback
                if (e.message != null) Log.i("http_failure", e.message!!)
                callback(null, Error(e.message))
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    // Pass the response back to the callback
                    callback(response, null)
                } else {
                    // Handle invalid request scenarios
                    response.close()
                    val errorMessage = "Not a valid request"
                    callback(null, Error(errorMessage))
                }
            }
        })
    }


    /**
     * Failures and invalid responses reach the callback through ResponseCallback, under the same
     * null-or-error rule as the inline callbacks.
     */
    fun postForm(
        urlString: String,
        headers: Map<String, String>,
        formData: LinkedHashMap<String, String>,
        callback: (Response?, Error?) -> Unit
    ) {
        // Build headers
        val headersBuilder = Headers.Builder()
        headers.forEach { (name, value) ->
            headersBuilder.add(name, value)
        }

        // Form-encode each name and value
        val formBuilder = FormBody.Builder()

        // LinkedHashMap keeps insertion order, so fields are sent in that order.
        for ((name, value) in formData) {
            // Names and values use the same argument list, so both are encoded the same way.
            formBuilder.add(name, value)
        }

        val requestHeaders = headersBuilder.build()
        // Build request body
        val formBody = formBuilder.build()

        // Build the request
        val requestBuilder = Request.Builder().apply {
            url(urlString)  // Set URL
            headers(requestHeaders)  // Set all headers at once
            post(formBody)  // Set the form-encoded body
        }

        val request = requestBuilder.build()

        // Enqueue the request
        RealCall(client, request, false).enqueue(ResponseCallback(callback))
    }

}
