/*
 * Wallet cards are read and deleted in two styles. The callback methods call back once with
 * Loading on the caller's thread, run the blocking call on the executor, then post one final
 * Content or Error through mainThread. getCardsForProfileSync instead suspends on the IO
 * dispatcher and returns a CardsResponseResult. Both styles turn a refused response into an
 * exception through toException, and an IOException into an ApplicationException with the
 * no-network message.
 */
package com.taltelin.mobile.checkout.payment

import androidx.annotation.DrawableRes
import com.taltelin.mobile.Content
import com.taltelin.mobile.Error
import com.taltelin.mobile.Lce
import com.taltelin.mobile.Loading
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.service.exceptions.NotAllowedException
import com.taltelin.mobile.checkout.service.exceptions.NotFoundException
import com.taltelin.mobile.checkout.service.exceptions.RetryException
import com.taltelin.mobile.http.Response
import com.taltelin.mobile.service.PostExecutionThread
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.util.app.BaseDetailErrorResponse
import com.taltelin.mobile.util.app.DetailItem
import java.io.IOException
import java.util.concurrent.Executor
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The customer's wallet cards: fetched or deleted on the [executor], with each state (loading,
 * content, error) reported on the [mainThread].
 */
class PaymentCards @Inject constructor(
    private val executor: Executor,
    private val mainThread: PostExecutionThread,
    private val walletService: WalletService
) {

    /**
     * The result of getCardsForProfileSync for callers that don't take an Lce callback; its error
     * side carries the same exception types the callback methods report.
     */
    sealed class CardsResponseResult {
        data class CardsResponseSuccess(val response: CardResponse) : CardsResponseResult()
        data class CardsResponseError(val exception: ApplicationException) : CardsResponseResult()
    }

    fun getCardsForProfile(profileId: String, selectedCardId: String?, callback: (Lce<CardResponse>) -> Unit) {
        // Loading is delivered synchronously before the work is queued, so the callback always
        // sees it before the posted result.
        callback(Loading)
        executor.execute {
            val result = try {
                toLce(walletService.getCardsForProfile(profileId, selectedCardId).execute())
            } catch (e: IOException) {
                // Only IOException is caught here; any other exception thrown by the call is not
                // turned into an Error.
                Error(ApplicationException(e.message, NO_NETWORK_MESSAGE))
            }
            // Posting through mainThread makes the final state reach the callback on that thread
            // rather than on the executor's.
            mainThread.post { callback(result) }
        }
    }

    fun deleteCard(profileId: String, cardId: String, callback: (Lce<String>) -> Unit) {
        callback(Loading)
        executor.execute {
            val result: Lce<String> = try {
                val response = walletService.deleteCard(profileId, cardId).execute()
                // Success reports the cardId that was passed in, because the delete reply has no
                // body (Void).
                if (response.isSuccessful) Content(cardId) else Error(response.error().toException())
            } catch (e: IOException) {
                Error(ApplicationException(e.message, NO_NETWORK_MESSAGE))
            }
            mainThread.post { callback(result) }
        }
    }

    /** The cards of the wallet, fetched on the IO dispatcher; [cardId] "" marks none. */
    suspend fun getCardsForProfileSync(profileId: String, cardId: String): CardsResponseResult =
        withContext(Dispatchers.IO) {
            try {
                // An empty cardId becomes null, and Retrofit leaves a null @Query out of the URL,
                // so no card is marked selected.
                val response = walletService.getCardsForProfile(profileId, cardId.ifEmpty { null }).execute()
                val body = response.body()
                // A successful status with a null body still counts as an error, built by
                // toException from the error body.
                if (response.isSuccessful && body != null) {
                    CardsResponseResult.CardsResponseSuccess(body)
                } else {
                    CardsResponseResult.CardsResponseError(response.error().toException())
                }
            } catch (e: IOException) {
                CardsResponseResult.CardsResponseError(ApplicationException(e.message, NO_NETWORK_MESSAGE))
            }
        }

    private fun toLce(response: Response<CardResponse, BaseDetailErrorResponse>): Lce<CardResponse> {
        val body = response.body()
        return if (response.isSuccessful && body != null) Content(body) else Error(response.error().toException())
    }

    /**
     * 404: the profile or card does not exist. 409 with a RETRY problem area: try again; any other
     * 409: the wallet refuses, with its own title and message. Anything else is a general error.
     */
    private fun BaseDetailErrorResponse?.toException(): ApplicationException {
        val detail = this?.detail
        // Branch order matters. A 409 whose detail has the RETRY problem area is caught before the
        // general 409 branch. A 409 without detail, or a null error body, falls through to the
        // generic error.
        return when {
            this?.httpStatus == 404 -> NotFoundException("Not Found")
            this?.httpStatus == 409 && detail?.problemArea == DetailItem.ProblemArea.RETRY -> RetryException(detail)
            this?.httpStatus == 409 && detail != null -> NotAllowedException(detail)
            else -> ApplicationException("Unknown problem with no details")
        }
    }

    companion object {
        private const val NO_NETWORK_MESSAGE = "No network connection"

        /** The card art for a wallet card type. */
        @JvmStatic
        @DrawableRes
        fun imageResourceFor(type: PaymentCardType?): Int = when (type) {
            // A null type, UNKNOWN or any unlisted type gets the generic art; KP_MASTERCARD and
            // FMP_MASTERCARD share one image.
            PaymentCardType.VISA -> R.drawable.ic_payment_card_visa
            PaymentCardType.MASTERCARD -> R.drawable.ic_payment_card_mastercard
            PaymentCardType.AMEX -> R.drawable.ic_payment_card_amex
            PaymentCardType.DISCOVER -> R.drawable.ic_payment_card_discover
            PaymentCardType.KP_MASTERCARD, PaymentCardType.FMP_MASTERCARD -> R.drawable.ic_vector_payment_card_kpmc
            else -> R.drawable.ic_payment_card_generic
        }
    }
}
