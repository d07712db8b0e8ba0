/*
 * Loads the customer's selected payment card from the wallet service and reports the outcome as a
 * CardResponseWrapper instead of throwing. getCardForProfile switches to the IO dispatcher, and
 * the private call reads the profile id and the card id, then runs the blocking request. An
 * unsuccessful response goes through handleError, which turns the error body's HTTP status into a
 * typed ApplicationException, and an IOException becomes a no-network exception.
 */
package com.taltelin.mobile.checkout.interactors

import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.checkout.payment.CardResponse
import com.taltelin.mobile.checkout.payment.WalletService
import com.taltelin.mobile.checkout.service.exceptions.NotFoundException
import com.taltelin.mobile.checkout.service.exceptions.RetryException
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.util.app.BaseDetailErrorResponse
import com.taltelin.mobile.util.app.DetailItem
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCardServiceManager @Inject constructor(
    private val walletService: WalletService,
    private val clickListCheckout: ClickListCheckout,
    private val customerProfileRepository: CustomerProfileRepository
) {
    /**
     * On failure cardResponse is null and exception is set; on success exception stays null even
     * if the body is null.
     */
    data class CardResponseWrapper(
        val cardResponse: CardResponse?,
        val exception: ApplicationException? = null
    )

    /**
     * Call the [walletService] to get the selected card of the customer's profile.
     */
    suspend fun getCardForProfile() = withContext(Dispatchers.IO) {
        getCardForProfileServiceCall()
    }

    private fun getCardForProfileServiceCall() =
        run {
            val profileId = customerProfileRepository.getProfileId()
            // Both ids are read before the try, so only IOExceptions from the wallet request
            // itself are caught here.
            val cardId = getCardId()

            try {
                val cardResponse =
                    walletService.getPaymentCard(
                        profileId,
                        cardId
                    ).execute()

                if (cardResponse.isSuccessful) {
                    CardResponseWrapper(cardResponse = cardResponse.body())
                } else {
                    CardResponseWrapper(
                        cardResponse = null,
                        exception = cardResponse?.error().handleError()
                    )
                }
            } catch (exception: IOException) {
                CardResponseWrapper(
                    cardResponse = null,
                    exception = ApplicationException(NO_NETWORK_DESCRIPTION)
                )
            }
        }

    private fun BaseDetailErrorResponse?.handleError(): ApplicationException {
        // A null error body has no status and falls to the else branch, as does any status other
        // than 404 or 409.
        return when (this?.httpStatus) {
            404 -> {
                NotFoundException(
                    "Not Found"
                )
            }
            409 -> {
                // Within a 409, only the RETRY problem area becomes a RetryException carrying the
                // detail; any other area keeps the detail's error and user-facing messages.
                if (this.detail.problemArea === DetailItem.ProblemArea.RETRY) {
                    RetryException(
                        this.detail
                    )
                } else {
                    ApplicationException(
                        this.detail.errorMessage,
                        this.detail.userFacingMessage
                    )
                }
            }
            else -> {
                ApplicationException("Unknown problem with no details")
            }
        }
    }

    /**
     * Returns the selected card id, or an empty string when no card
     * is selected or the EBT card is selected.
     */
    private fun getCardId(): String =
        if (clickListCheckout.selectedCardId != "EBT_CARD_ID") {
            // A null selection also maps to an empty string, so the request is still sent, with an
            // empty card id.
            clickListCheckout.selectedCardId ?: ""
        } else {
            ""
        }

    companion object {
        private const val NO_NETWORK_DESCRIPTION = "no network connection"
    }
}
