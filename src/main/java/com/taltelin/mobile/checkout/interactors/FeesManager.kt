/*
 * Fetches service fees for the current checkout. getFees moves onto the IO dispatcher and
 * feesServiceCall runs the blocking request. buildFeesRequest assembles that request from the
 * banner, the checkout's division and store, the fulfillable basket id and one fulfillment type.
 * Any failure comes back as null rather than an exception.
 */
package com.taltelin.mobile.checkout.interactors

import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.checkout.domain.CheckoutDeliveryProvider
import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.checkout.domain.FeeRequest
import com.taltelin.mobile.checkout.domain.FeesJsonWrapper
import com.taltelin.mobile.checkout.service.api.FulfillmentService
import com.taltelin.mobile.context.TaltelinBanner
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeesManager @Inject constructor(
    private val fulfillmentService: FulfillmentService,
    private val cartHelper: CartHelper,
    private val clickListCheckout: ClickListCheckout,
    private val taltelinBanner: TaltelinBanner
) {
    /**
     * Call the [fulfillmentService] to pull the list of
     * [FeesJsonWrapper] objects included in the request
     * and form the [FeeRequest] passed to the service.
     */
    suspend fun getFees() = withContext(Dispatchers.IO) {
        // execute() blocks the calling thread, so the call is wrapped in Dispatchers.IO to keep it
        // off the caller's dispatcher.
        feesServiceCall()
    }

    private fun feesServiceCall(): FeesJsonWrapper? {
        return try {
            val response = fulfillmentService.getServiceFees(buildFeesRequest())
                .execute()

            // A non-2xx response and an IOException both yield null, so callers cannot tell a
            // server error from a network failure; other exception types still propagate.
            if (response.isSuccessful) {
                response.body()
            } else null
        } catch (error: IOException) {
            null
        }
    }

    /**
     * Call the [CartHelper] to pull in the customers fulfillable basketId
     * and build the [FeeRequest].
     */
    private fun buildFeesRequest(): FeeRequest {
        // Instacart orders send the enum constant's name instead of the modality value, and either
        // way the request carries a single-element list.
        val fulfillmentType = if (clickListCheckout.isInstacartOrder) {
            CheckoutDeliveryProvider.InstacartDelivery.name
        } else {
            clickListCheckout.modalityType.value
        }

        return FeeRequest(
            taltelinBanner.bannerKey,
            clickListCheckout.checkoutModality.divisionNumber,
            clickListCheckout.checkoutModality.storeNumber,
            cartHelper.getBasketId(BasketType.FULFILLABLE),
            listOf(fulfillmentType)
        )
    }
}
