package com.taltelin.mobile.checkout.interactors

import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.checkout.CheckoutService
import com.taltelin.mobile.checkout.createorder.DraftOrderRequest
import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.context.TaltelinBanner
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Creates the draft order of the checkout in progress from the order items its cart review saved,
 * and records the answer in [clickListCheckout].
 */
class CreateOrderServiceManager @Inject constructor(
    private val checkoutService: CheckoutService,
    private val clickListCheckout: ClickListCheckout,
    private val cartHelper: CartHelper,
    private val banner: TaltelinBanner
) {

    enum class CreateOrderState {
        SUCCESS,
        ITEM_FALLOUT,
        PRICE_CHANGE,
        ADDRESS_ERROR,
        ERROR,
        NETWORK_ERROR
    }

    /**
     * SUCCESS: the draft order exists and its id is kept. ITEM_FALLOUT: some items can't be
     * fulfilled (they are kept as unavailable entities). PRICE_CHANGE: prices changed since the
     * review. ADDRESS_ERROR: the address can't be served (HTTP 422). ERROR: any other refusal, its
     * title and message kept. NETWORK_ERROR: no answer.
     */
    suspend fun createDraftOrder(): CreateOrderState = withContext(Dispatchers.IO) {
        val modality = clickListCheckout.checkoutModality
        val items = clickListCheckout.orderItemList
        if (modality == null || items.isNullOrEmpty()) {
            clickListCheckout.setCreateOrderError(null, null)
            return@withContext CreateOrderState.ERROR
        }
        val request = DraftOrderRequest(
            banner = modality.storeDetails?.banner ?: banner.bannerKey,
            divisionNumber = modality.divisionNumber,
            storeNumber = modality.storeNumber,
            modality = modality.modalityType.value,
            basketId = cartHelper.getBasketId(BasketType.FULFILLABLE),
            items = items,
            hasShippedByTaltelinItems = clickListCheckout.hasShippedByTaltelinItems
        )
        try {
            val response = checkoutService.createDraftOrder(request).execute()
            val body = response.body()
            when {
                response.isSuccessful && body != null && !body.unavailableItems.isNullOrEmpty() -> {
                    clickListCheckout.setUnavailableEntities(body.unavailableItems)
                    CreateOrderState.ITEM_FALLOUT
                }
                response.isSuccessful && body != null && body.priceChanged -> CreateOrderState.PRICE_CHANGE
                response.isSuccessful && body != null -> {
                    clickListCheckout.setNewOrderId(body.orderId)
                    clickListCheckout.setAdjustmentsList(body.adjustments)
                    CreateOrderState.SUCCESS
                }
                response.code() == HTTP_UNPROCESSABLE -> CreateOrderState.ADDRESS_ERROR
                else -> {
                    val detail = response.error()?.detail
                    clickListCheckout.setCreateOrderError(detail?.userFacingTitle, detail?.userFacingMessage)
                    CreateOrderState.ERROR
                }
            }
        } catch (e: IOException) {
            CreateOrderState.NETWORK_ERROR
        }
    }

    companion object {
        private const val HTTP_UNPROCESSABLE = 422
    }
}
