package com.taltelin.mobile.esbg.interactors

import com.taltelin.mobile.checkout.CheckoutService
import com.taltelin.mobile.checkout.domain.InStorePosPayNowRequest
import com.taltelin.mobile.checkout.domain.InStorePosPayNowResponse
import com.taltelin.mobile.checkout.domain.InstorePosFinalPriceResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import javax.inject.Inject

/**
 * Pays a Scan, Bag & Go bag on the phone: builds the pay-now request from the bag's final price
 * and the chosen card, and sends it to the store's point of sale.
 */
class SbgPayManager @Inject constructor(
    private val checkoutService: CheckoutService
) {

    fun createPayRequest(finalPrice: InstorePosFinalPriceResponse, cardId: String): InStorePosPayNowRequest =
        InStorePosPayNowRequest(
            shoppingSessionId = finalPrice.sessionId ?: "",
            cardId = cardId,
            totalOrderAmount = finalPrice.totalOrderAmount
        )

    /**
     * A refused fraud check (403) is told apart from other failures, which carry the service's
     * user-facing title and message when it gives them.
     */
    suspend fun sbgPayNow(request: InStorePosPayNowRequest): Result = withContext(Dispatchers.IO) {
        try {
            val response = checkoutService.posPayNow(request).execute()
            val detail = response.error()?.detail
            when {
                response.isSuccessful && response.body() != null -> Result.Success(response.body()!!)
                response.code() == HttpURLConnection.HTTP_FORBIDDEN -> Result.PaymentAuthFraudFailed(
                    detail?.userFacingTitle ?: DEFAULT_ERROR_TITLE,
                    detail?.userFacingMessage ?: PAYMENT_ERROR
                )
                else -> Result.Error(
                    detail?.userFacingTitle ?: DEFAULT_ERROR_TITLE,
                    detail?.userFacingMessage ?: PAYMENT_ERROR
                )
            }
        } catch (error: Exception) {
            Result.Error(DEFAULT_ERROR_TITLE, PAYMENT_ERROR)
        }
    }

    sealed class Result {
        data class Success(val response: InStorePosPayNowResponse) : Result()
        data class PaymentAuthFraudFailed(val errorTitle: String, val errorMessage: String) : Result()
        data class Error(val errorTitle: String, val errorMessage: String) : Result()
    }

    companion object {
        const val DEFAULT_ERROR_TITLE = "Payment failed"
        const val PAYMENT_ERROR = "Payment is not currently available"
    }
}
