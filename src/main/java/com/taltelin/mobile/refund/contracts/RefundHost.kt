/*
 * Declares what refund screens need from their host: the shared RefundViewModel, navigation
 * between steps, loading and failure UI, submission and completion.
 */
package com.taltelin.mobile.refund.contracts

import com.taltelin.mobile.refund.RefundViewModel

interface RefundHost {
    val viewModel: RefundViewModel
    fun onBackPressed()
    fun showNetworkFailureDialog()
    fun showLoadingScreen()
    fun hideLoadingScreen()
    fun goToItemSelection()
    fun goToReasonSelection()
    fun goToRefundAllScreen()
    fun submitRefund()
    fun goToSubmissionSuccess()
    fun goToSubmissionError()
    fun complete()
}
