package http

import android.util.Log
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class ResultCallback(
    val callback: (Response?, Error?) -> Unit
) : Callback {
    /**
     * On failure the callback gets a null response, and an Error whose message may itself be null.
     */
    override fun onFailure(call: Call, e: IOException) {
        // Pass the error back to the callback
        if (e.message != null) Log.i("http_failure", e.message!!)
        callback(null, Error(e.message))
    }

    /**
     * On every path exactly one of the two callback arguments is non-null.
     */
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
}
