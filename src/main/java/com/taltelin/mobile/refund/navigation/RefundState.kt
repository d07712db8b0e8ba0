package com.taltelin.mobile.refund.navigation

/**
 * Represent the different states of the refund flow
 */
enum class RefundState {
    /**
     * Declaration order is not flow order; RefundRouter defines the transitions.
     */
    LOADING,
    ITEM_SELECTION,
    REASON_SELECTION,
    SUBMISSION_ACCEPTED,
    SUBMISSION_DENIED,
    NETWORK_ERROR,
    REFUND_ALL
}
