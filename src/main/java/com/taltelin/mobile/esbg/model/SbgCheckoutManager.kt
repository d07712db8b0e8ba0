/*
 * Requests a final bag price or a transfer to self-checkout from the checkout service and turns
 * each reply into one ScanBagGoCheckoutResult. Both suspend functions move to the IO dispatcher,
 * run the call synchronously, and map success, known validation codes, other failures and thrown
 * exceptions to separate result cases. User-facing text comes from the server's error detail, from
 * string resources read through the injected Context, or from the companion constants.
 */
package com.taltelin.mobile.esbg.model

import android.content.Context

import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.CheckoutService
import com.taltelin.mobile.checkout.domain.InstorePosFinalPriceRequest
import com.taltelin.mobile.checkout.domain.InstorePosFinalPriceResponse
import com.taltelin.mobile.checkout.domain.InstorePosTransferSCORequest
import com.taltelin.mobile.checkout.domain.InstorePosTransferSCOResponse
import com.taltelin.mobile.http.Response
import com.taltelin.mobile.util.app.BaseDetailErrorResponse
import com.taltelin.mobile.util.app.DetailItem
import com.taltelin.mobile.util.app.RelevantEntity

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SbgCheckoutManager @Inject constructor(
    private val checkoutService: CheckoutService,
    private val context: Context
) {

    suspend fun getSbgFinalPriceForBag(instorePosFinalPriceRequest: InstorePosFinalPriceRequest): ScanBagGoCheckoutResult = withContext(Dispatchers.IO) {
        return@withContext try {
            // execute() blocks until the reply arrives, which is why the whole body runs on
            // Dispatchers.IO.
            val instorePosFinalPriceResult: Response<InstorePosFinalPriceResponse, BaseDetailErrorResponse> = checkoutService.posFinalPrice(instorePosFinalPriceRequest).execute()

            if (instorePosFinalPriceResult.isSuccessful) {
                // If the body is null, this cast throws, and the catch below turns that into the
                // network error result.
                ScanBagGoCheckoutResult.FinalPriceSuccess(response = instorePosFinalPriceResult.body() as InstorePosFinalPriceResponse)
            } else {
                val errorBody: DetailItem? = instorePosFinalPriceResult.error()?.detail
                when (errorBody?.validationCode) {
                    // These two codes share one branch and show local string resources rather than
                    // the server's text.
                    DetailItem.ValidationCode.POS_ZERO_DOLLAR_ORDER, DetailItem.ValidationCode.POS_EAS_ITEMS -> {
                        ScanBagGoCheckoutResult.ForceToSco(
                            errorMessage = context.getString(R.string.sbg_final_price_force_to_sco_message),
                            errorTitle = context.getString(R.string.sbg_complete_at_self_checkout)
                        )
                    }
                    DetailItem.ValidationCode.MAX_QUANTITY_ERROR -> {
                        // Both message and title are required here; if either is null, the throw
                        // ends in the catch below instead.
                        ScanBagGoCheckoutResult.MaxQuantityError(
                            errorMessage = errorBody!!.userFacingMessage!!,
                            errorTitle = errorBody.userFacingTitle!!,
                            items = errorBody.relevantEntities
                        )
                    }
                    else -> {
                        // The title is passed even when null, so a missing error detail gives
                        // Error(null, null) rather than the "Retry" default.
                        ScanBagGoCheckoutResult.Error(
                            errorMessage = errorBody?.userFacingMessage,
                            errorTitle = errorBody?.userFacingTitle
                        )
                    }
                }
            }
        } catch (error: Exception) {
            // Only the message is set, so the title takes DEFAULT_USER_FACING_TITLE.
            ScanBagGoCheckoutResult.Error(errorMessage = NETWORK_ERROR_GET)
        }
    }

    /**
     * Follows the same flow as the final price request, but the reply's validation code is only
     * checked for MAX_QUANTITY_ERROR.
     */
    suspend fun transferOrderToSCO(transferToSCORequest: InstorePosTransferSCORequest): ScanBagGoCheckoutResult = withContext(Dispatchers.IO) {
        return@withContext try {
            val latestSbgPayment: Response<InstorePosTransferSCOResponse, BaseDetailErrorResponse> = checkoutService.posTransferToSCO(transferToSCORequest).execute()

            if (latestSbgPayment.isSuccessful) {
                ScanBagGoCheckoutResult.TransferToScoSuccess(response = latestSbgPayment.body() as InstorePosTransferSCOResponse)
            } else {
                val errorDetail: DetailItem? = latestSbgPayment.error()?.detail
                // There is no self-checkout branch here, so POS_ZERO_DOLLAR_ORDER or POS_EAS_ITEMS
                // fall to the generic Error case.
                when (errorDetail?.validationCode) {
                    DetailItem.ValidationCode.MAX_QUANTITY_ERROR -> {
                        ScanBagGoCheckoutResult.MaxQuantityError(
                            errorMessage = errorDetail!!.userFacingMessage!!,
                            errorTitle = errorDetail.userFacingTitle!!,
                            items = errorDetail.relevantEntities
                        )
                    }
                    else -> {
                        ScanBagGoCheckoutResult.Error(
                            errorMessage = errorDetail?.userFacingMessage,
                            errorTitle = errorDetail?.userFacingTitle
                        )
                    }
                }
            }
        } catch (error: Exception) {
            // Unlike the final price request, a thrown exception here uses resource strings for
            // both the message and the title.
            ScanBagGoCheckoutResult.Error(
                errorMessage = context.getString(R.string.sbg_sco_transfer_default_error_message),
                errorTitle = context.getString(R.string.sbg_sco_transfer_default_error_title)
            )
        }
    }

    /**
     * The class is sealed, so a caller's when over these five cases can be exhaustive without an
     * else branch.
     */
    sealed class ScanBagGoCheckoutResult {
        data class Error(val errorMessage: String?, val errorTitle: String? = DEFAULT_USER_FACING_TITLE) : ScanBagGoCheckoutResult()
        data class ForceToSco(val errorMessage: String, val errorTitle: String) : ScanBagGoCheckoutResult()
        /**
         * Both call sites always pass a title, so this default is not used within this class.
         */
        data class MaxQuantityError(val errorMessage: String, val errorTitle: String = DEFAULT_USER_FACING_TITLE, val items: List<RelevantEntity>) : ScanBagGoCheckoutResult()
        data class FinalPriceSuccess(val response: InstorePosFinalPriceResponse) : ScanBagGoCheckoutResult()
        data class TransferToScoSuccess(val response: InstorePosTransferSCOResponse) : ScanBagGoCheckoutResult()
    }

    companion object {
        /**
         * This is used as the message only when the final price call throws.
         */
        const val NETWORK_ERROR_GET = "Payment is not currently available"
        const val DEFAULT_USER_FACING_TITLE = "Retry"
    }

}
