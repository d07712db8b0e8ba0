package com.taltelin.mobile.refund.navigation

import com.taltelin.mobile.refund.contracts.RefundHost

/**
 * Responsible for navigating in the refund flow
 */
class RefundRouter(private val host: RefundHost) {
    /**
     * Respond to the state of the flow changing. This will tell the host which
     * screens to move to when going to a different state.
     *
     * @param state the new state of the flow
     */
    fun onStateChanged(state: RefundState) {
        // Every state maps to one host call, so a new RefundState needs a branch here or its
        // screen never shows.
        when (state) {
            RefundState.LOADING -> host.showLoadingScreen()
            RefundState.ITEM_SELECTION -> host.goToItemSelection()
            RefundState.REASON_SELECTION -> host.goToReasonSelection()
            RefundState.NETWORK_ERROR -> host.showNetworkFailureDialog()
            RefundState.SUBMISSION_ACCEPTED -> host.goToSubmissionSuccess()
            RefundState.SUBMISSION_DENIED -> host.goToSubmissionError()
            RefundState.REFUND_ALL -> host.goToRefundAllScreen()
        }
    }

    /**
     * Advance to the next step of the flow based on the current state
     *
     * @param state the current state of the flow
     */
    fun nextStep(state: RefundState) {
        when (state) {
            // postValue delivers the new state later on the main thread, so onStateChanged runs
            // after this returns.
            RefundState.ITEM_SELECTION -> host.viewModel.state.postValue(RefundState.REASON_SELECTION)
            // Reason selection submits instead of posting a state from here.
            RefundState.REASON_SELECTION -> host.submitRefund()
            RefundState.SUBMISSION_ACCEPTED -> host.complete()
            RefundState.SUBMISSION_DENIED -> host.complete()
            RefundState.REFUND_ALL -> host.complete()
            else -> {}
        }
    }

    /**
     * Move back in the flow based on the current state.
     */
    fun backPressed() {
        // This reads value, so a state that was posted but not yet delivered is missed, and a null
        // value does nothing.
        when (host.viewModel.state.value) {
            RefundState.ITEM_SELECTION -> host.complete()
            RefundState.REASON_SELECTION -> host.viewModel.state.postValue(RefundState.ITEM_SELECTION)
            RefundState.SUBMISSION_ACCEPTED -> host.complete()
            RefundState.SUBMISSION_DENIED -> host.complete()
            RefundState.REFUND_ALL -> host.complete()
            else -> {}
        }
    }
}
