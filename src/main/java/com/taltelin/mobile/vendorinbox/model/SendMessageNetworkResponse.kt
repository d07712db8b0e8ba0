package com.taltelin.mobile.vendorinbox.model

/**
 * Outcome of sending a message to a seller.
 */
sealed class SendMessageNetworkResponse {
    /** Sent; [id] is the message's id. */
    data class Success(val id: String) : SendMessageNetworkResponse()

    /** The call to [url] failed with HTTP [code] (0 when there was no answer). */
    data class Failure(val url: String, val code: Int) : SendMessageNetworkResponse()
}
