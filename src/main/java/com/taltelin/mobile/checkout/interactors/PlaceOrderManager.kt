package com.taltelin.mobile.checkout.interactors

import com.taltelin.mobile.checkout.CheckoutService
import com.taltelin.mobile.checkout.createorder.ReleaseOrderRequest
import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.checkout.domain.ReleaseOrderResult
import com.taltelin.mobile.checkout.payment.PaymentCards
import com.taltelin.mobile.checkout.payment.data.PaymentCard
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Places the draft order of the checkout in progress: it pays with the card chosen for the
 * checkout, or else the wallet's default card that has not expired, and releases the order.
 */
class PlaceOrderManager @Inject constructor(
    private val checkoutService: CheckoutService,
    private val clickListCheckout: ClickListCheckout,
    private val paymentCards: PaymentCards,
    private val customerProfileRepository: CustomerProfileRepository
) {

    sealed class PlaceOrderState {
        /** The order is placed: its sub-order id and the amount charged. */
        data class Placed(val result: ReleaseOrderResult) : PlaceOrderState()
        /** The card was refused; nothing was charged. */
        data class Declined(val message: String?) : PlaceOrderState()
        /** No usable card in the wallet. */
        object NoCard : PlaceOrderState()
        /** Any other refusal (no draft order, no such order), with the service's message. */
        data class Error(val message: String?) : PlaceOrderState()
        object NetworkError : PlaceOrderState()
    }

    /** The card the order will be paid with, or null when the wallet has none that can pay. */
    suspend fun getPaymentCard(): PaymentCard? {
        val profileId = customerProfileRepository.getProfileId() ?: return null
        val cards = paymentCards.getCardsForProfileSync(profileId, clickListCheckout.selectedCardId.orEmpty())
        if (cards !is PaymentCards.CardsResponseResult.CardsResponseSuccess) {
            return null
        }
        val usable = cards.response.cards.filter { !it.isExpired }
        return usable.firstOrNull { it.id == clickListCheckout.selectedCardId }
            ?: usable.firstOrNull { it.isDefault }
            ?: usable.firstOrNull()
    }

    suspend fun placeOrder(): PlaceOrderState {
        val orderId = clickListCheckout.newOrderId ?: return PlaceOrderState.Error(null)
        val card = getPaymentCard() ?: return PlaceOrderState.NoCard
        return withContext(Dispatchers.IO) {
            try {
                val response = checkoutService.releaseOrder(orderId, ReleaseOrderRequest(card.id)).execute()
                val body = response.body()
                when {
                    response.isSuccessful && body != null -> PlaceOrderState.Placed(body)
                    response.code() == HTTP_PAYMENT_REQUIRED ->
                        PlaceOrderState.Declined(response.error()?.detail?.userFacingMessage)
                    else -> PlaceOrderState.Error(response.error()?.detail?.userFacingMessage)
                }
            } catch (e: IOException) {
                PlaceOrderState.NetworkError
            }
        }
    }

    companion object {
        private const val HTTP_PAYMENT_REQUIRED = 402
    }
}
