package errors

/**
 * toString() is the text the home screen toasts.
 */
class ReelError(val message: String?) {
    constructor(code: ErrorCode) : this(code.message)

    override fun toString(): String = message.orEmpty()
}
