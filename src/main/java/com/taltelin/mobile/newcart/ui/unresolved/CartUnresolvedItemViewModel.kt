/*
 * Backs the screen of unresolved cart items. It maps the unresolved list from CartLiveData into
 * productsLD, reports arrival through stateLiveData, and reads the preference that decides whether
 * the explanation dialog appears. Each user action runs in viewModelScope. Deleting removes the
 * item through CartHelper. Adding to cart checks the fulfillment type, moves the item and logs
 * analytics. Adding to list raises the cart quantity, adds the product to the list, logs
 * analytics, then deletes the unresolved item.
 */
package com.taltelin.mobile.newcart.ui.unresolved

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.domain.UnresolvedCartItem
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.itemcache.domain.Item
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.newcart.CartAnalyticManager
import com.taltelin.mobile.newcart.ui.tabs.CartLiveData
import com.taltelin.mobile.newcart.ui.tabs.CartTabType
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.shoppinglist.interactor.ShoppingListInteractor
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * View model hosting actions taken on unresolved items.
 */
class CartUnresolvedItemViewModel @Inject constructor(
    cartLiveData: CartLiveData,
    private val cartHelper: CartHelper,
    private val productManager: ProductManager,
    private val taltelinPreferencesManager: TaltelinPreferencesManager,
    private val cartAnalyticManager: CartAnalyticManager,
    private val userModalityManager: UserModalityManager,
    private val shoppingListInteractor: ShoppingListInteractor
) : ViewModel() {

    enum class STATE {
        LOADING,
        ITEMS_RETRIEVED
    }

    /**
     * Private source for stateLiveData; in this class it is only ever set to ITEMS_RETRIEVED, from
     * the productsLD mapping.
     */
    private val mutableStateLiveData: MutableLiveData<STATE> = MutableLiveData()

    /**
     * A null list and an empty list both come out as null. A non-empty list passes through
     * unchanged. The mapping runs only while productsLD is observed, so stateLiveData updates only
     * then.
     */
    val productsLD: LiveData<List<UnresolvedCartItem>?> =
        Transformations.map(cartLiveData.unresolvedCartLiveData) {
            if (it.isNullOrEmpty()) {
                null
            } else {
                // postValue delivers on the main thread later, so the state can change after this
                // list is emitted.
                mutableStateLiveData.postValue(STATE.ITEMS_RETRIEVED)
                it
            }
        }

    internal val stateLiveData: LiveData<STATE>
        get() = mutableStateLiveData

    /**
     * If true, the dialog will be displayed.
     * If the user clicks to not want to see it again then nothing will be displayed.
     */
    fun checkToShowWhatIsUnresolvedDialog(): Boolean {
        // Defaults to true, so the dialog shows until WhatIsUnresolvedViewModel.dismissDialog
        // stores false under this same key after the user ticks the box.
        return taltelinPreferencesManager.getBoolean("SHOULD_SHOW_UNRESOLVED_DIALOG", true)
    }

    /**
     * User chooses to delete the unresolved item
     */
    fun deleteItem(unresolvedCartItem: UnresolvedCartItem, position: Int) {
        viewModelScope.launch {
            cartHelper.deleteUnresolvedCartItem(unresolvedCartItem)
        }
    }

    /**
     * User chooses to move the unresolved item to their cart. Must specify an available fulfillment
     * type.
     */
    fun addToCart(unresolvedCartItem: UnresolvedCartItem, position: Int, fulfillmentType: FulfillmentType) {
        viewModelScope.launch {
            // This check runs before anything changes. An unsupported type throws inside the
            // coroutine, so neither the move nor the analytics event happens.
            if (!unresolvedCartItem.isProductAvailableForFulfillment(fulfillmentType.toString())) {
                throw IllegalStateException("This item don't support this fulfillment type: $fulfillmentType")
            }
            // The fulfillment type becomes a ModalityType by its string value, and the same
            // conversion picks the cart tab for analytics below.
            cartHelper.moveUnresolvedItemToCart(
                unresolvedCartItem,
                ModalityType.byValue(fulfillmentType.toString())
            )

            // Logged against the FULFILLABLE basket id, or an empty string when there is none.
            cartAnalyticManager.fireSelectProductModality(
                cartHelper.getBasketId(BasketType.FULFILLABLE).orEmpty(),
                unresolvedCartItem,
                CartTabType.byModalityType(ModalityType.byValue(fulfillmentType.toString()))
            )
        }
    }

    /**
     * User chooses to move the unresolved item to their list.
     */
    fun addToList(unresolvedCartItem: UnresolvedCartItem, position: Int) {
        viewModelScope.launch {
            val activeModality: Modality? = userModalityManager.getActiveModality()

            // If either value can't be found then use Pickup
            val modalityType: ModalityType = activeModality?.modalityType ?: ModalityType.PICKUP
            // The item is first counted as a cart increment at its full quantity under the chosen
            // modality, then added to the list.
            productManager.adjustQuantityOnAction(ItemAction.CART_INCREMENT, CartItem(unresolvedCartItem, modalityType, unresolvedCartItem.quantity), modalityType)
            val item = Item(unresolvedCartItem, unresolvedCartItem.quantity, false)
            productManager.addProduct(item, ItemAction.LIST_INCREMENT)

            // The active modality is read again here. The analytic fires only if one exists, with
            // no Pickup fallback.
            userModalityManager.getActiveModality()?.let {
                cartAnalyticManager.fireAddToListAnalytic(unresolvedCartItem, it.modalityType)
            }

            // Runs last, so the unresolved item is removed only after the cart and list calls
            // above return without throwing.
            cartHelper.deleteUnresolvedCartItem(unresolvedCartItem)
        }
    }

    /**
     * Whether a new shopping list should be created.
     */
    fun shouldListBeCreated(): Boolean {
        return shoppingListInteractor.shouldCreateNewList()
    }
}
