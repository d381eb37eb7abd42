/*
 * Fixed messages for failed reel downloads, shown through ReelError.
 */
package errors

enum class ErrorCode(val message: String) {
    INVALIDREELLINK("This reel link is invalid or the reel is not available"),
    INVALIDREELREQUEST("This reel could not be downloaded, please try again")
}
