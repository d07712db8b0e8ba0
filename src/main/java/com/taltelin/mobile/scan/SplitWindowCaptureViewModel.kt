package com.taltelin.mobile.scan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.home.search.model.DeepSearchRequest
import com.taltelin.mobile.home.search.service.DeepSearchHelper
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.domain.Modality
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Looks up the product of a scanned barcode at the store of the modality (the one given, else the
 * active one) and adds it to the cart: the fulfillable basket, or the modifiable one for a modify
 * order.
 */
class SplitWindowCaptureViewModel @Inject constructor(
    private val deepSearchHelper: DeepSearchHelper,
    private val banner: TaltelinBanner,
    private val userModalityManager: UserModalityManager,
    private val cartHelper: CartHelper
) : ViewModel() {

    sealed class State {
        object Scanning : State()
        data class Searching(val upc: String) : State()
        data class NotFound(val upc: String) : State()
        object NoStore : State()
        data class Found(val product: EnrichedProduct) : State()
        data class Added(val product: EnrichedProduct, val quantity: Int) : State()
    }

    var modifyOrder = false
    var modality: Modality? = null
    var fulfillmentType: FulfillmentType? = null

    private val _state = MutableLiveData<State>(State.Scanning)
    val state: LiveData<State> = _state

    private fun storeModality(): Modality? = modality ?: userModalityManager.getActiveModality()

    /**
     * The modality type the product is priced and carted for: the given modality's, else the
     * modify order's fulfillment type, else the active modality's.
     */
    fun modalityType(): ModalityType? = modality?.modalityType
        ?: fulfillmentType?.let { modalityTypeOf(it) }
        ?: userModalityManager.getActiveModality()?.modalityType

    /**
     * Searches the store for [upc]. A barcode read while a search runs is ignored.
     */
    fun onBarcodeRead(upc: String) {
        if (_state.value is State.Searching) return
        val store = storeModality()
        val type = modalityType()
        if (store == null || type == null || store.divStore.isEmpty()) {
            _state.value = State.NoStore
            return
        }
        _state.value = State.Searching(upc)
        viewModelScope.launch {
            val request = DeepSearchRequest(
                upc,
                0,
                1,
                divisionNumber = store.divisionNumber,
                storeNumber = store.storeNumber,
                bannerKey = banner.bannerKey,
                fulfillment = type.value,
                resultsCount = 1
            )
            val result = deepSearchHelper.performSynchronousSearch(request)
            val product = result.rightOrNull()?.results?.items?.firstOrNull { it.upc == upc }
            _state.value = if (product == null) State.NotFound(upc) else State.Found(product)
        }
    }

    /**
     * Adds one more of the product shown to the basket.
     */
    fun addToCart() {
        val product = (_state.value as? State.Found)?.product ?: return
        val store = storeModality() ?: return
        val type = modalityType() ?: return
        product.setCartQuantity(product.getCartQuantity(type) + 1, type)
        viewModelScope.launch {
            cartHelper.addOrUpdateProductToCart(
                product,
                store.storeNumber,
                store.divisionNumber,
                if (modifyOrder) BasketType.MODIFIABLE else BasketType.FULFILLABLE,
                type
            )
            _state.value = State.Added(product, product.getCartQuantity(type))
        }
    }

    private fun modalityTypeOf(fulfillmentType: FulfillmentType): ModalityType = when (fulfillmentType) {
        FulfillmentType.CURBSIDE -> ModalityType.PICKUP
        FulfillmentType.HOME_DELIVERY -> ModalityType.DELIVERY
        FulfillmentType.SHIP_TO_HOME, FulfillmentType.SHIP -> ModalityType.SHIP
    }
}
