package http

import android.util.Log
import android.webkit.URLUtil
import u8.o_2
import u8.q_2
import u8.r_2
import u8.u_2
import u8.w_2
import u8.y_2
import java.io.IOException

object HttpRequests {

    /**
     * All requests from this object share one client instance.
     */
    val client = u_2()

    fun get(urlString: String, callback: (y_2?, Error?) -> Unit) {

        // An invalid URL is only logged; the request is still built and enqueued.
        if (!URLUtil.isValidUrl(urlString)) {
            Log.i("inivaliid_url", "Invalid Url")
        }

        val mBuilder = w_2.a_2()

         mBuilder.d(urlString)
        
        val request = mBuilder.a()

        // Enqueue the request
        y8.e_2(client, request, false).e(object : u8.e_2{
            override fun a(call: y8.e_2, e: IOException) {
                // Pass the error back to the callback
                if (e.message != null) Log.i("http_failure", e.message!!)
                callback(null, Error(e.message))
            }

            override fun b(call: y8.e_2, response: y_2) {
                if (response.b()) {
                    // Pass the response back to the callback
                    callback(response, null)
                } else {
                    // Handle invalid request scenarios
                    val errorMessage = "Not a valid request"
                    callback(null, Error(errorMessage))
                }
            }
        })
    }


    /**
     * Unlike get, the URL is not checked before the request is built.
     */
    fun getWithHeaders(urlString: String, headers: Map<String, String>, callback: (y_2?, Error?) -> Unit) {
        // Build headers
        val headersBuilder = q_2.a_2()
        // Headers are added in the map's iteration order.
        headers.forEach { (name, value) ->
            headersBuilder.a(name, value)
        }
        val requestHeaders = headersBuilder.c()


        // Build the request with headers
        val mBuilder = w_2.a_2()

        mBuilder.d(urlString)
        mBuilder.c = requestHeaders.g()  // Set all headers at once


        val request = mBuilder.a()

        // Enqueue the request
        y8.e_2(client, request, false).e(object : u8.e_2{
            override fun a(call: y8.e_2, e: IOException) {
                // Pass the error back to the callback
                if (e.message != null) Log.i("http_failure", e.message!!)
                callback(null, Error(e.message))
            }

            override fun b(call: y8.e_2, response: y_2) {
                if (response.b()) {
                    // Pass the response back to the callback
                    callback(response, null)
                } else {
                    // Handle invalid request scenarios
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
        callback: (y_2?, Error?) -> Unit
    ) {
        // Build headers
        val headersBuilder = q_2.a_2()
        headers.forEach { (name, value) ->
            headersBuilder.a(name, value)
        }

        // Form-encode each name and value
        val encodedNames = ArrayList<String>()
        val encodedValues = ArrayList<String>()

        // LinkedHashMap keeps insertion order, so encodedNames[i] always pairs with
        // encodedValues[i] and fields are sent in that order.
        for ((name, value) in formData) {
            // Names and values use the same argument list, so both are encoded the same way.
            encodedNames.add(r_2.b_2.a(name, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91))
            encodedValues.add(r_2.b_2.a(value, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91))
        }

        val requestHeaders = headersBuilder.c()
        // Build request body
        val formBody = o_2(encodedNames,encodedValues)

        // Build the request
        val requestBuilder = w_2.a_2().apply {
            d(urlString)  // Set URL
            c = requestHeaders.g()  // Set all headers at once
            c("POST", formBody)  // Set the form-encoded body
        }

        val request = requestBuilder.a()

        // Enqueue the request
        y8.e_2(client, request, false).e(ResponseCallback(callback))
    }

}
