/*
 * Holds the cart screen's shared state as one immutable CartData snapshot and publishes each
 * change through LiveData. Each setter swaps in a copy that changes only its own fields, and
 * cartObject's setter posts that copy, so observers get a whole state every time. Items to move
 * travel on a separate one-shot stream outside CartData. Because of @ActivityScope, classes
 * injected in the same activity scope share one instance.
 */
package com.taltelin.mobile.newcart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.newcart.ui.tabs.CartTabType
import com.taltelin.mobile.ui.dagger.ActivityScope
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject

@ActivityScope
class CartState @Inject constructor() {

    private val cartLiveDataObject = MutableLiveData<CartData>()

    /**
     * Nothing is posted until the first setter call, so cartLiveData starts with no value even
     * though CartData() has defaults such as showSearchBar = true. postValue hands off to the main
     * thread, so several quick changes may reach observers only as the latest one.
     */
    private var cartObject = CartData()
        set(value) {
            field = value
            cartLiveDataObject.postValue(value)
        }

    private val moveItemsLiveData = SingleLiveEvent<List<CartItem>>()

    internal val cartLiveData: LiveData<CartData> = cartLiveDataObject

    internal val moveItemsLD: LiveData<List<CartItem>> = moveItemsLiveData

    /**
     * Every field has a default, so copy can change one field at a time. For example,
     * setTotal(Pair(3, 12.5)) keeps the tab type, action and flags already set.
     */
    data class CartData(
        val cartTabType: CartTabType? = null,
        val totals: Pair<Int, Double>? = null,
        val action: ACTION? = null,
        val bottomBarState: Boolean = false,
        val signedIn: Boolean = false,
        val showSearchBar: Boolean = true
    )

    enum class ACTION {
        CHECKOUT_PICKUP, CHECKOUT_DELIVERY, CHECKOUT_SHIP, REGISTRATION
    }

    fun setButtonAction(action: ACTION) {
        cartObject = cartObject.copy(action = action)
    }
    /**
     * Tab type and search bar visibility change in one copy, so a single post carries both.
     */
    fun setCartTabType(cartTabType: CartTabType, showSearchBar: Boolean) {
        cartObject = cartObject.copy(cartTabType = cartTabType, showSearchBar = showSearchBar)
    }

    fun setTotal(totals: Pair<Int, Double>) {
        cartObject = cartObject.copy(totals = totals)
    }

    fun bottomBarState(visible: Boolean) {
        cartObject = cartObject.copy(bottomBarState = visible)
    }

    fun setIsSignedIn(signedIn: Boolean) {
        cartObject = cartObject.copy(signedIn = signedIn)
    }

    /**
     * Moved items are not stored in cartObject, so a later CartData post never repeats them.
     */
    fun setMoveItems(moveItems: List<CartItem>) {
        moveItemsLiveData.postValue(moveItems)
    }
}
