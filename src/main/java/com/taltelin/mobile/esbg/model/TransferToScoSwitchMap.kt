/*
 * Turns each transfer request into a LiveData stream of Lce states for
 * SbgTransferToScoViewModel.transferTOScoLiveData. The stream emits Loading, runs the suspending
 * transferOrderToSCO call, and then sends the matching analytic through the view model and emits
 * either an Error or the Content response. A max-quantity result becomes a
 * MaxQuantityItemException carrying the affected items, and a generic error becomes an
 * ApplicationException. Any other result type leaves Loading as the last emitted value.
 */
package com.taltelin.mobile.esbg.model

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.taltelin.mobile.Content
import com.taltelin.mobile.Error
import com.taltelin.mobile.Lce
import com.taltelin.mobile.Loading
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.checkout.domain.InstorePosTransferSCORequest
import com.taltelin.mobile.checkout.domain.InstorePosTransferSCOResponse
import com.taltelin.mobile.esbg.model.SbgCheckoutManager.ScanBagGoCheckoutResult
import com.taltelin.mobile.esbg.model.SbgTransferToScoViewModel.Companion.ERROR_DESCRIPTION
import com.taltelin.mobile.esbg.model.SbgTransferToScoViewModel.Companion.ERROR_ENDPOINT
import com.taltelin.mobile.esbg.model.SbgTransferToScoViewModel.Companion.ERROR_RESPONSE_CODE
import com.taltelin.mobile.util.app.ApplicationException

/**
 * Transfer's a user's bag over to SCO(self checkout).
 *
 */
class TransferToScoSwitchMap(
    private val viewModel: SbgTransferToScoViewModel
) : Function<InstorePosTransferSCORequest, LiveData<Lce<InstorePosTransferSCOResponse>>> {

    @Suppress("LongMethod")
    override fun apply(request: InstorePosTransferSCORequest): LiveData<Lce<InstorePosTransferSCOResponse>> =
        liveData {
            // Loading is emitted before the suspending call, so observers can show progress while
            // the transfer runs.
            emit(Loading)

            // Results other than the three handled types fall through to the empty branch, leaving
            // the stream on Loading.
            when (val processResult = viewModel.sbgCheckoutManager.transferOrderToSCO(request)) {
                is ScanBagGoCheckoutResult.MaxQuantityError -> {
                    viewModel.fireDisplayAlertAnalytic(processResult.errorMessage)
                    emit(
                        Error(
                            MaxQuantityItemException(
                                processResult.errorTitle,
                                processResult.errorMessage,
                                processResult.items
                            )
                        )
                    )
                }
                is ScanBagGoCheckoutResult.Error -> {
                    // Takes the endpoint and response code from the last recorded checkout service
                    // error when one exists. Otherwise each field falls back separately to its
                    // companion constant.
                    val errorDTM = viewModel.analyticHolder.getServiceErrorEventForFeature(ErrorEventConstants.CHECKOUT)
                    val endpoint = errorDTM?.endpoint ?: ERROR_ENDPOINT
                    val responseCode = errorDTM?.responseCode ?: ERROR_RESPONSE_CODE
                    viewModel.sendErrorScanningScoBarcodeAnalytic(
                        ERROR_DESCRIPTION, endpoint, responseCode
                    )
                    emit(
                        Error(
                            ApplicationException(
                                processResult.errorTitle,
                                processResult.errorMessage
                            )
                        )
                    )
                }
                is ScanBagGoCheckoutResult.TransferToScoSuccess -> {
                    // This call launches in the view model's scope and returns immediately, so
                    // Content is emitted without waiting for the analytic to be sent.
                    viewModel.sendSuccessScanningScoBarcodeAnalytic()
                    emit(Content(processResult.response))
                }
                else -> {}
            }
        }
}
