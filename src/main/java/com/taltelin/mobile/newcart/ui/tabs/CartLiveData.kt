/*
 * Holds the cart list state and the unresolved items for one activity scope and exposes both
 * read-only to observers. Writers use postValue, so updates can come from background threads and
 * reach observers on the main thread. A second post made before delivery replaces the first.
 */
package com.taltelin.mobile.newcart.ui.tabs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.domain.UnresolvedCartItem
import com.taltelin.mobile.ui.dagger.ActivityScope
import javax.inject.Inject

@ActivityScope
class CartLiveData @Inject constructor() {

    private val cartInfoLiveData: MutableLiveData<CartListObject> = MutableLiveData<CartListObject>()
    private val unresolvedCartLiveDataObject: MutableLiveData<List<UnresolvedCartItem>> =
        MutableLiveData<List<UnresolvedCartItem>>()

    internal val cartInfoLD: LiveData<CartListObject>
        get() = cartInfoLiveData

    internal val unresolvedCartLiveData: LiveData<List<UnresolvedCartItem>>
        get() = unresolvedCartLiveDataObject

    fun setCartItems(cartListObject: CartListObject) {
        cartInfoLiveData.postValue(cartListObject)
    }

    /**
     * A null list becomes an empty one, so this method never sends null to observers and they see
     * the unresolved list cleared.
     */
    fun setUnresolvedCartItems(unresolvedCartItems: List<UnresolvedCartItem>?) {
        if (unresolvedCartItems != null) {
            unresolvedCartLiveDataObject.postValue(unresolvedCartItems)
        } else {
            clearUnresolvedCartItems()
        }
    }

    private fun clearUnresolvedCartItems() {
        unresolvedCartLiveDataObject.postValue(ArrayList())
    }

    /**
     * Bundles the tab with its regular and seasonal items, so all three arrive together in one
     * update.
     */
    data class CartListObject(val cartTabType: CartTabType, val cartItems: List<CartItem>, val seasonalItems: List<CartItem>)
}
