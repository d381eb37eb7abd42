package http

import android.util.Log
import u8.y_2
import java.io.IOException

class ResultCallback(
    val callback: (y_2?, Error?) -> Unit
) : u8.e_2 {
    /**
     * On failure the callback gets a null response, and an Error whose message may itself be null.
     */
    override fun a(call: y8.e_2, e: IOException) {
        // Pass the error back to the callback
        if (e.message != null) Log.i("http_failure", e.message!!)
        callback(null, Error(e.message))
    }

    /**
     * On every path exactly one of the two callback arguments is non-null.
     */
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
}
