package com.taltelin.mobile.util.app

/**
 * A failure of the app's own work (usually a web service call) that carries, apart from the
 * technical [message], the text to show the user.
 *
 * @param message what went wrong, for logs
 * @param throwable the cause, if any
 * @param messageToDisplay the text for the user; without one, the message is shown
 */
open class ApplicationException @JvmOverloads constructor(
    message: String?,
    throwable: Throwable? = null,
    val messageToDisplay: String? = message
) : Exception(message, throwable) {

    constructor(message: String?, messageToDisplay: String?) : this(message, null, messageToDisplay)

    /**
     * The text for the user; the same as [messageToDisplay].
     */
    val userFacingMessage: String?
        get() = messageToDisplay
}
