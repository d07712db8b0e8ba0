package com.taltelin.mobile.vendorinbox.model

/**
 * State of fetching a conversation's messages.
 */
sealed class FetchMessagesNetworkState {
    object Loading : FetchMessagesNetworkState()

    /** How a fetch ended: [Success] or [Failure]. */
    sealed interface Result

    /** The messages, oldest first, and the seller's name. */
    data class Success(val seller: String, val messages: List<VendorInboxMessage>) : FetchMessagesNetworkState(), Result

    /** The call to [url] failed with HTTP [code] (0 when there was no answer). */
    data class Failure(val url: String, val code: Int) : FetchMessagesNetworkState(), Result
}
