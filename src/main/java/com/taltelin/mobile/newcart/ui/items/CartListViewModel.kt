/*
 * Drives one cart tab's item list. It maps shared cart updates into that tab's lists and screen
 * state, and turns taps into cart repository calls, analytics and UI events. start must run first,
 * because it sets the lateinit tab type that the list mapping, shouldShowMoveButton and the
 * modality lookup read, along with the pickup and delivery feature flags. Quantity taps pass
 * through a 300 ms Timer debounce whose last task either deletes the item (quantity 0) or updates
 * it inside viewModelScope. Results reach the UI through LiveData for state, item actions, the
 * checkout alert and the "did you forget" modality.
 */
package com.taltelin.mobile.newcart.ui.items

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.crashlytics.android.Crashlytics
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.cart.ui.cart.CheckoutAlertUtil
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.newcart.CartAnalyticManager
import com.taltelin.mobile.newcart.CartState
import com.taltelin.mobile.newcart.ui.tabs.CartLiveData
import com.taltelin.mobile.newcart.ui.tabs.CartTabType
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Manages the retrieval of cart used on different tabs
 */
class CartListViewModel @Inject constructor(
    cartLiveData: CartLiveData,
    private val cartHelper: CartHelper,
    private val cartState: CartState,
    private val userModalityManager: UserModalityManager,
    private val taltelinContext: TaltelinContext,
    private val configurationComponent: ConfigurationComponent,
    private val cartAnalyticManager: CartAnalyticManager,
    private val taltelinBanner: TaltelinBanner
) : ViewModel() {

    /**
     * Screen state derived from each cart update that belongs to the current tab.
     */
    enum class STATE {
        LOADING,
        ITEMS_RETRIEVED,
        EMPTY
    }

    /**
     * Kind of action carried by ItemAction: opening the product detail page or confirming a
     * removal.
     */
    enum class ItemActionType {
        PDP, DELETE
    }

    /**
     * Set only by start; reading it earlier, including from productsLD when cart data arrives,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var currentCartTabType: CartTabType

    /**
     * Feature flags cached by start; they decide whether the bottom bar is enabled for a tab with
     * regular items and whether items can be moved to the other tab.
     */
    private var deliveryEnabled: Boolean = false
    private var pickupEnabled: Boolean = false

    private val mutableStateLiveData = MutableLiveData<STATE>()
    private val itemActionLD = MutableLiveData<ItemAction>()
    /**
     * Carries whether the checkout alert toggle is on, posted by start.
     */
    private val checkoutAlertLiveData = SingleLiveEvent<Boolean>()
    /**
     * Carries the tab's own modality, or null when the feature is off or the tab has no modality.
     */
    private val _showDidYouForget = SingleLiveEvent<Modality>()

    /**
     * Debounce timer, replaced after every quantity tap and cancelled in onCleared.
     */
    private var timer: Timer? = null

    /**
     * Transformations.map runs handleCartUpdates on the main thread for each emission while
     * observed; updates for other tabs map to null, so observers must skip null.
     */
    val productsLD: LiveData<CartItemLists?> = Transformations.map(cartLiveData.cartInfoLD) {
        handleCartUpdates(it)
    }

    internal val stateLiveData: LiveData<STATE>
        get() = mutableStateLiveData

    internal val itemActionLiveData: LiveData<ItemAction>
        get() = itemActionLD

    internal val checkoutAlertLD: LiveData<Boolean>
        get() = checkoutAlertLiveData

    internal val showDidYouForget: LiveData<Modality>
        get() = _showDidYouForget

    /**
     * Besides building the lists, this picks the screen state and the bottom bar state: no items
     * at all gives EMPTY with the bar off, and only seasonal items give ITEMS_RETRIEVED with the
     * bar still off.
     */
    private fun handleCartUpdates(cartListObject: CartLiveData.CartListObject): CartItemLists? {
        // Ignore updates that belong to a different tab
        if (cartListObject.cartTabType != currentCartTabType) {
            return null
        }

        if (cartListObject.cartItems.isEmpty() && cartListObject.seasonalItems.isEmpty()) {
            mutableStateLiveData.postValue(CartListViewModel.STATE.EMPTY)
            cartState.bottomBarState(false)
        } else if (cartListObject.cartItems.isEmpty() && cartListObject.seasonalItems.isNotEmpty()) {
            cartState.bottomBarState(false)
            mutableStateLiveData.postValue(CartListViewModel.STATE.ITEMS_RETRIEVED)
        } else {
            // With regular items the bar follows the tab's own flag, so a DELIVERY tab with
            // delivery disabled keeps it off, while tabs other than DELIVERY and PICKUP always
            // enable it.
            when (currentCartTabType) {
                CartTabType.DELIVERY -> cartState.bottomBarState(deliveryEnabled)
                CartTabType.PICKUP -> cartState.bottomBarState(pickupEnabled)
                else -> cartState.bottomBarState(true)
            }
            mutableStateLiveData.postValue(CartListViewModel.STATE.ITEMS_RETRIEVED)
        }

        // Returned for empty lists too, so observers still receive the tab's emptied lists.
        return CartItemLists(cartListObject.cartItems, cartListObject.seasonalItems, cartListObject.cartTabType)
    }

    /**
     * Must be called before cart updates are observed and before any other method, since it sets
     * currentCartTabType; each call rereads both feature flags.
     */
    fun start(cartTabType: CartTabType) {
        pickupEnabled =
                configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.PICKUP)
        deliveryEnabled =
                configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.DELIVERY)

        currentCartTabType = cartTabType

        // postValue lets this run off the main thread; observers get the value on the next
        // main-loop pass.
        val checkoutAlertEnabledInCart = CheckoutAlertUtil.isCheckoutAlertToggleEnabled(taltelinContext)
        checkoutAlertLiveData.postValue(checkoutAlertEnabledInCart)
    }

    /**
     * Moving targets the other tab, so the button depends on that tab's feature: a PICKUP tab
     * shows it only when delivery is enabled.
     */
    fun shouldShowMoveButton(): Boolean {
        return when (currentCartTabType) {
            CartTabType.PICKUP -> deliveryEnabled
            CartTabType.DELIVERY -> pickupEnabled
            else -> false
        }
    }

    /**
     * The repository removal finishes before the DELETE action is posted; undo is offered only for
     * non-seasonal items, and only seasonal removals fire an analytic.
     */
    fun deleteItem(cartItem: CartItem, isSeasonal: Boolean, position: Int) {
        viewModelScope.launch {
            cartHelper.removeCartItemFromCart(cartItem, BasketType.FULFILLABLE)
            itemActionLD.postValue(
                    ItemAction(
                            ItemActionType.DELETE,
                            null,
                            cartItem,
                            null,
                            !isSeasonal
                    )
            )

            if (isSeasonal) {
                cartAnalyticManager.fireRemoveSeasonalItem(cartItem, currentCartTabType)
            }
        }
    }

    fun getBannerName(): String {
        return taltelinBanner.getDisplayText()
    }

    /**
     * Posts null when the FORGETTING_SOMETHING flag is off, otherwise the modality matching the
     * tab, which may itself be null.
     */
    fun showDidYouForget() {
        viewModelScope.launch {

            if (!configurationComponent.isBootstrapFeatureEnabled(
                            BootstrapFeatureWrapper.BootstrapFeature.FORGETTING_SOMETHING
                    )) {
                _showDidYouForget.postValue(null)
            } else {
                // Only the tab's own modality counts here, not the active one
                _showDidYouForget.postValue(getModalityForTab(ignoreActiveModality = true))
            }
        }
    }

    /**
     * Does nothing when no modality is found; store and division come from that modality, while
     * the modality type comes from the item's own fulfillment.
     */
    private fun updateItem(cartItem: CartItem, position: Int) {
        viewModelScope.launch {
            getModalityForTab()?.let { modality ->
                val cartUpdateItem = cartHelper.addOrUpdateProductToCart(
                    cartItem = cartItem,
                    storeNumber = modality.storeNumber,
                    divisionNumber = modality.divisionNumber,
                    basketType = BasketType.FULFILLABLE,
                    modalityType = cartItem.itemFulfillmentToModalityType()
                )

                handleAddAnalytic(cartItem, cartUpdateItem.initialAdd)
            }
        }
    }

    /**
     * Cancelling drops every task queued on the old timer, so only the last tap within DELAY_TIME
     * reaches the cart: taps at 0, 100 and 200 ms give one update at 500 ms. A cancelled Timer
     * cannot schedule again, so scheduleUpdate creates a fresh one.
     */
    private fun debounceUpdateItem(cartItem: CartItem, position: Int) {
        timer?.cancel()
        timer?.purge()
        timer = null
        scheduleUpdate(cartItem, position)
    }

    /**
     * A zero quantity is restored before saving: a minimum order quantity of 6 gives 6, and a
     * minimum of 1 or less gives 1; any non-zero quantity is saved unchanged.
     */
    fun reAddItem(cartItem: CartItem) {
        viewModelScope.launch {
            getModalityForTab()?.let { modality ->
                if (cartItem.cartQuantity == 0) {
                    if (cartItem.minimumOrderQuantity > 1) {
                        // Items sold in increments larger than 1 are reset to their minimum order quantity
                        cartItem.cartQuantity = cartItem.minimumOrderQuantity
                    } else {
                        cartItem.cartQuantity = 1
                    }
                }
                val cartUpdateItem = cartHelper.addOrUpdateProductToCart(
                    cartItem,
                    modality.storeNumber,
                    modality.divisionNumber,
                    BasketType.FULFILLABLE,
                    cartItem.itemFulfillmentToModalityType()
                )

                handleAddAnalytic(cartItem, cartUpdateItem.initialAdd)
            }
        }
    }

    /**
     * Only records the selection in the shared CartState.
     */
    fun moveItemsClicked(itemsToMove: List<CartItem>) {
        cartState.setMoveItems(itemsToMove)
    }

    /**
     * The PDP action carries the adapter position and basket id through ProductAnalytic; the
     * analytic fires before the modality lookup, and the modality posted may be null.
     */
    fun navigateToPdp(cartItem: CartItem, adapterPos: Int) {
        viewModelScope.launch {
            val basketId = cartHelper.getBasketId(BasketType.FULFILLABLE)
            val productAnalytic = ProductAnalytic.Builder()
                    .withItemPosition(adapterPos)
                    .withBasketId(basketId)
                    .withBasketType(BasketType.FULFILLABLE)
                    .build()

            cartAnalyticManager.fireViewPdpAnalytic(currentCartTabType, cartItem)

            val modality = getModalityForTab()
            itemActionLD.postValue(
                    ItemAction(
                            ItemActionType.PDP,
                            productAnalytic,
                            cartItem,
                            modality
                    )
            )
        }
    }

    /**
     * Tabs without a modality type give null here; unless ignoreActiveModality is set, the user's
     * active modality stands in for a missing tab modality.
     */
    private suspend fun getModalityForTab(ignoreActiveModality: Boolean = false): Modality? {
        val modalityForTab = currentCartTabType.toModalityType()?.let {
            userModalityManager.getModalityByType(it)
        }

        if (ignoreActiveModality) {
            return modalityForTab
        }

        return modalityForTab ?: userModalityManager.getActiveModality()
    }

    /**
     * The item's cartQuantity is read only when the timer fires, so it must already hold the new
     * value when this is called.
     */
    fun itemActionClicked(cartItem: CartItem, adapterPos: Int) {
        debounceUpdateItem(cartItem, adapterPos)
    }

    /**
     * Cancels any pending debounced task so none runs after the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        timer?.cancel()
        timer?.purge()
        timer = null
    }

    /**
     * Fires only for tabs that map to a modality type; a null basket id is sent through orEmpty.
     */
    private fun handleAddAnalytic(cartItem: CartItem, initialAdd: Boolean) {
        currentCartTabType.toModalityType()?.let {
            cartAnalyticManager.fireUpdateItemAnalytic(
                cartTabType = currentCartTabType,
                cartItem = cartItem,
                basketId = cartHelper.getBasketId(BasketType.FULFILLABLE).orEmpty(),
                currentModalityType = it
            )
        }
    }

    /**
     * TimerTask.run executes on the Timer's background thread, so it only launches coroutines
     * through the other methods; scheduling errors such as IllegalStateException from a cancelled
     * timer are logged to Crashlytics instead of thrown.
     */
    private fun scheduleUpdate(cartItem: CartItem, adapterPos: Int) {
        try {
            if (timer == null) {
                timer = Timer()
            }
            timer?.schedule(
                    object : TimerTask() {
                        override fun run() {
                            // A quantity of 0 after the last tap is handled as a non-seasonal
                            // delete, so the resulting action allows undo.
                            if (cartItem.cartQuantity == 0) {
                                deleteItem(cartItem, false, adapterPos)
                            } else {
                                updateItem(cartItem, adapterPos)
                            }
                        }
                    },
                    DELAY_TIME
            )
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }
    }

    companion object {
        /**
         * Debounce window in milliseconds.
         */
        private const val DELAY_TIME = 300L
    }

    /**
     * Payload of productsLD for one tab.
     */
    data class CartItemLists(
            val cartItems: List<CartItem>,
            val seasonalItems: List<CartItem>,
            val cartTabType: CartTabType
    )

    /**
     * allowUndo defaults to true, so PDP actions keep it; DELETE actions set it from the item's
     * seasonality.
     */
    data class ItemAction(
            val itemActionType: ItemActionType,
            val productAnalytic: ProductAnalytic?,
            val cartItem: CartItem,
            val modality: Modality? = null,
            val allowUndo: Boolean = true
    )
}
