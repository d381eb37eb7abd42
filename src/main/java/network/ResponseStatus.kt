package network

import okhttp3.Response

object ResponseStatus {
    /**
     * 1 for a successful (2xx) response, 0 otherwise.
     */
    fun of(response: Response): Int = if (response.isSuccessful) 1 else 0
}
