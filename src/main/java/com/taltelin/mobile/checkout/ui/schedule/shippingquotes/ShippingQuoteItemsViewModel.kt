/*
 * Requests cart items for a list of UPCs and publishes them to observers as a loading state
 * followed by an items state. start posts Loading at once, then, in a coroutine, reads the
 * checkout modality and asks the cart helper for fulfillable ship items matching the UPCs. It
 * sorts the result by display title and posts it. The nested types carry quote review data:
 * parcelable fallout cases hold either bare UPCs or review items with an optional quantity to
 * exclude.
 */
package com.taltelin.mobile.checkout.ui.schedule.shippingquotes

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.modality.ModalityType
import javax.inject.Inject
import kotlinx.android.parcel.Parcelize
import kotlinx.coroutines.launch

class ShippingQuoteItemsViewModel @Inject constructor(
    private val clickListCheckout: ClickListCheckout,
    private val cartHelper: CartHelper
) : ViewModel() {

    /**
     * Updates go through postValue, so they reach the main thread later. If several values are
     * posted close together, observers may see only the latest.
     */
    private val _stateLiveData = MutableLiveData<ShippingQuoteItemState>()
    internal val stateLiveData: LiveData<ShippingQuoteItemState>
        get() = _stateLiveData

    fun start(upcs: List<String>) {
        _stateLiveData.postValue(ShippingQuoteItemState.Loading)

        viewModelScope.launch {
            val checkoutModality = clickListCheckout.checkoutModality
            val allItems = cartHelper.getCartItemsByUpc(
                upcs,
                checkoutModality,
                BasketType.FULFILLABLE,
                ModalityType.SHIP
            )

            _stateLiveData.postValue(
                ShippingQuoteItemState.Items(allItems.sortedBy {
                    it.displayTitle
                })
            )
        }
    }

    sealed class ShippingQuoteItemState {
        object Loading : ShippingQuoteItemState()
        data class Items(val items: List<CartItem>) : ShippingQuoteItemState()
    }

    /**
     * quantityToBeExcluded stays null when no count is given.
     */
    @Parcelize
    data class ShippingQuoteReviewItem(
        val upc: String,
        val quantityToBeExcluded: Int? = null
    ) : Parcelable

    sealed class FalloutType : Parcelable {
        @Parcelize
        data class Global(val upcs: List<String>) : FalloutType()

        @Parcelize
        data class Specific(val reviewItems: List<ShippingQuoteReviewItem>) : FalloutType()
    }

    data class ShippingQuoteAdapterItem(
        val quantityToBeExcluded: Int?,
        val cartItem: CartItem
    )
}
