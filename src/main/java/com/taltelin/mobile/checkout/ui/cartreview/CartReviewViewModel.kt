/*
 * Drives the cart-review step of checkout. It loads the fulfillable cart items, publishes them to
 * the view as sealed wrapper states on a LiveData, and turns them into checkout items for a draft
 * order. When the host's checkout button fires for CART_REVIEW, it posts CollectCartItems. The
 * view then returns its edited items through sendCartItemsToCreateOrder, which saves them, builds
 * the order items and calls createDraftOrder. Ship modality skips the editable list and builds the
 * order straight from getViewConfig. A successful draft only sets orderCompleted; the move to
 * PLACE_ORDER waits until the view reports through setAnimationCompleted that the loading
 * animation has finished.
 */
package com.taltelin.mobile.checkout.ui.cartreview

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.cart.utils.CartUtils
import com.taltelin.mobile.checkout.controller.CheckoutHost
import com.taltelin.mobile.checkout.controller.CheckoutStep
import com.taltelin.mobile.checkout.createorder.CheckoutItem
import com.taltelin.mobile.checkout.createorder.CheckoutPriceInfo
import com.taltelin.mobile.checkout.createorder.MarketPlace
import com.taltelin.mobile.checkout.createorder.OrderAdjustmentType
import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.checkout.interactors.CreateOrderServiceManager
import com.taltelin.mobile.checkout.interactors.CreateOrderServiceManager.CreateOrderState
import com.taltelin.mobile.checkout.ui.cartreview.analytics.SubstitutionsAnalyticsManager
import com.taltelin.mobile.checkout.ui.orderreview.promos.PromoAnalyticsManager
import com.taltelin.mobile.checkout.utils.EBTUtil
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.util.StringUtil
import com.taltelin.mobile.util.fraudcheck.InAuthFraudService
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.launch

class CartReviewViewModel @Inject constructor(
    private val cartHelper: CartHelper,
    private val clickListCheckout: ClickListCheckout,
    private val createOrderServiceManager: CreateOrderServiceManager,
    private val substitutionsAnalyticsManager: SubstitutionsAnalyticsManager,
    private val inAuthFraudService: InAuthFraudService,
    private val promoAnalyticsManager: PromoAnalyticsManager,
    private val checkoutHost: CheckoutHost,
    private val context: Context,
    private val ebtUtil: EBTUtil
) : ViewModel() {
    /**
     * One-shot product-details payload, written only by buildProductDetailsData and exposed
     * read-only through productDetailsLiveData.
     */
    private val productDetailsDataLD: SingleLiveEvent<ProductDetailsData> = SingleLiveEvent()
    internal val productDetailsLiveData: LiveData<ProductDetailsData> = productDetailsDataLD
    private val _cartReviewLiveData = MutableLiveData<CartReviewDataWrapper>()
    /**
     * Items from the most recent buildAndSaveOrderItems call, kept so moveToNextStep can attach
     * them to the continue-checkout analytics event; null until an order build starts.
     */
    private var analyticCartItems: List<CartItem>? = null

    internal val cartReviewLiveData: LiveData<CartReviewDataWrapper> = _cartReviewLiveData

    /**
     * Read from clickListCheckout on every access rather than cached, so it follows any modality
     * change made there.
     */
    val modalityType: ModalityType
        get() = clickListCheckout.getModalityType()

    // Set once the draft order is created; the next step is opened when the loading animation completes
    private var orderCompleted = false

    /**
     * observeForever is not tied to a lifecycle, so the matching removeObserver in onCleared is
     * what stops the host's LiveData from holding this ViewModel after it is cleared.
     */
    fun initViewModel() {
        checkoutHost.checkoutButtonClickedLD.observeForever(checkoutButtonObserver)
        substitutionsAnalyticsManager.fireSubScreenLoadedEvent()
    }

    @VisibleForTesting
    internal val checkoutButtonObserver = Observer<CheckoutStep> {
        if (it == CheckoutStep.CART_REVIEW) {
            onProceed()
        }
    }

    public override fun onCleared() {
        super.onCleared()
        checkoutHost.checkoutButtonClickedLD.removeObserver(checkoutButtonObserver)
    }

    /**
     * The button is disabled while items load. An empty cart posts Empty and leaves it disabled.
     * Ship goes straight to order creation. Other modalities post the total, the items and the
     * bottom bar, then re-enable the button.
     */
    fun getViewConfig() {
        viewModelScope.launch {
            checkoutHost.enableCheckoutButton(false)
            val cartItems = getCartItems()
            if (cartItems.isNotEmpty()) {
                if (clickListCheckout.getModalityType() == ModalityType.SHIP) {
                    buildAndSaveOrderItems(cartItems)
                } else {
                    val cartItemTotal = calculateRunningTotalAndCount(cartItems)

                    checkoutHost.setTotalAndQuantity(cartItemTotal)

                    _cartReviewLiveData.postValue(CartReviewDataWrapper.CartItems(cartItems))

                    checkoutHost.showOrHideBottomBar(true)
                    checkoutHost.enableCheckoutButton(true)
                }
            } else {
                _cartReviewLiveData.postValue(CartReviewDataWrapper.Empty)
                checkoutHost.enableCheckoutButton(false)
            }
        }
    }

    /**
     * Reloads the cart and posts it only when it differs from the caller's list by List equality;
     * a null argument always counts as different. This does nothing for ship orders.
     */
    fun compareAndPostCartItems(
        cartItems: List<CartItem>?
    ) {
        viewModelScope.launch {
            if (clickListCheckout.getModalityType() == ModalityType.SHIP) {
                // Skip for Ship
            } else {
                val newCartItems = getCartItems()

                if (newCartItems != cartItems) {
                    val cartItemTotal = calculateRunningTotalAndCount(newCartItems)

                    checkoutHost.setTotalAndQuantity(cartItemTotal)
                    _cartReviewLiveData.postValue(CartReviewDataWrapper.CartItems(newCartItems))
                }
            }
        }
    }

    /**
     * Navigation needs both a successful draft order (orderCompleted) and this call from the view;
     * until the draft succeeds, the call has no effect.
     */
    fun setAnimationCompleted() {
        if (orderCompleted) {
            moveToNextStep()
        }
    }

    private suspend fun getCartItems(): List<CartItem> {
        // The UPC-restricted query is used only when the modality is SHIP and the checkout UPC
        // list is non-empty. Ship with a null or empty list, and every other modality, load the
        // whole fulfillable basket.
        return if (clickListCheckout.getModalityType() == ModalityType.SHIP &&
            clickListCheckout.getCheckoutUpcs()?.isNotEmpty() == true
        ) {
            cartHelper.getCartItemsByUpc(
                clickListCheckout.getCheckoutUpcs(),
                clickListCheckout.getCheckoutModality(),
                BasketType.FULFILLABLE,
                clickListCheckout.getModalityType()
            )
        } else {
            cartHelper.getCartItemList(
                clickListCheckout.getCheckoutModality(),
                BasketType.FULFILLABLE,
                clickListCheckout.getModalityType()
            )
        }
    }

    fun retry() {
        // Reposts CollectCartItems so the view sends its current items again, restarting save and
        // draft creation.
        onProceed()
    }

    fun backStep() {
        checkoutHost.moveToPreviousStep()
    }

    fun fireAllowSubsAnalytics(allow: Boolean) {
        substitutionsAnalyticsManager.fireAllowSubsAllEvent(allow)
    }

    fun fireSpecialInstructionsAnalytics(cartItem: CartItem) {
        substitutionsAnalyticsManager.fireSpecialInstructionsAdded(cartItem)
    }

    fun fireNavigateBackAfterError() {
        substitutionsAnalyticsManager.fireNavigateBackOnError()
    }

    /**
     * A null list counts as empty. The result is the plural label chosen and formatted by
     * quantity, with the estimated price string appended. For example, three items pick the
     * label's plural form for 3, followed by the total.
     */
    private fun calculateRunningTotalAndCount(cartItems: List<CartItem>?): String {
        val cartItemList = cartItems.orEmpty()
        val cartTotal = CartUtils.getCartEstimatedPrice(cartItemList)
        val cartQuantity = CartUtils.getCartQuantity(cartItemList)

        return context.resources.getQuantityString(
            R.plurals.cart_estimated_total,
            cartQuantity,
            cartQuantity
        ) + cartTotal
    }

    fun buildProductDetailsData(item: CartItem?, position: Int) {
        // A null item is ignored. The analytics event fires before the details are posted for the
        // view.
        item?.let {
            val productAnalytic = ProductAnalytic.Builder()
                .withItemPosition(position)
                .withBasketId(cartHelper.getBasketId(BasketType.FULFILLABLE))
                .withBasketType(BasketType.FULFILLABLE)
                .build()
            substitutionsAnalyticsManager.fireViewProductEvent(item, position)

            productDetailsDataLD.postValue(ProductDetailsData(item, productAnalytic))
        }
    }

    /**
     * Persists edits without building an order; a null list does nothing.
     */
    fun saveCartChanges(cartItems: List<CartItem>?) {
        cartItems?.let {
            viewModelScope.launch {
                updateCartItemsInCartDB(cartItems)
            }
        }
    }

    fun clearItemFallout() {
        // Clears the unavailable entities on clickListCheckout by setting them to null.
        clickListCheckout.setUnavailableEntities(
            null
        )
    }

    /**
     * Does not create the order itself. The CollectCartItems state asks the view to gather its
     * edits and call sendCartItemsToCreateOrder.
     */
    private fun onProceed() {
        _cartReviewLiveData.postValue(
            CartReviewDataWrapper.CollectCartItems
        )
    }

    /**
     * Edits are saved before the order items are built. A null list skips the save, produces no
     * order items and ends in the Empty state.
     */
    fun sendCartItemsToCreateOrder(cartItems: List<CartItem>?) {
        viewModelScope.launch {
            cartItems?.let {
                updateCartItemsInCartDB(cartItems)
            }
            buildAndSaveOrderItems(cartItems)
        }
    }

    /**
     * The bottom bar, title and loading animation are switched before the network call, so the
     * user sees the loading screen during draft creation. buildAnimationData throws for modalities
     * other than pickup, delivery and ship.
     */
    private suspend fun buildAndSaveOrderItems(cartItems: List<CartItem>?) {
        checkoutHost.showOrHideBottomBar(false)
        val cheatingTitle = context.getString(R.string.cart_review_creating_order)
        checkoutHost.setTitleText(cheatingTitle)
        _cartReviewLiveData.postValue(buildAnimationData())

        // Evaluated once per build. When this is false, every CheckoutItem gets null for its EBT
        // flag instead of the item's own value.
        val stampsEligibleEBTItem = ebtUtil.isEBTEligible(
            clickListCheckout.getCheckoutModality()
        )

        analyticCartItems = cartItems
        val orderItemList = ArrayList<CheckoutItem>()
        cartItems?.map {
            val specialInstructions = stripIllegalChar(it.specialInstructions)
            // Seller info comes from the first fulfillment detail of ship modality, if any.
            val sellerInfo = it.fulfillmentDetails
                .firstOrNull { fulfillment ->
                    fulfillment.isOfModality(ModalityType.SHIP)
                }?.sellerInfo

            // A marketplace vendor is built only when a shipping method is selected for the seller
            // id and an offer id exists; otherwise the item has no marketplace.
            val vendor = sellerInfo?.let { info ->
                val selectedSeller = clickListCheckout.getShippingMethodByVendorId(info.id)
                val offerId = info.offerId
                if (selectedSeller != null && offerId != null) {
                    MarketPlace(
                        info.id.orEmpty(),
                        info.name,
                        offerId,
                        selectedSeller
                    )
                } else null
            }

            orderItemList.add(
                CheckoutItem(
                    it.upc,
                    it.getCartQuantity(),
                    it.isAllowSubstitutes,
                    getPriceInfo(it),
                    it.title,
                    specialInstructions,
                    if (stampsEligibleEBTItem) it.isEbtItem else null,
                    vendor
                )
            )
        }

        // When no items remain to order, Empty is posted and no draft order is requested.
        if (orderItemList.isNotEmpty()) {
            clickListCheckout.setOrderItemList(orderItemList)

            // True only for ship orders that contain at least one item without a marketplace
            // vendor.
            clickListCheckout.setHasShippedByTaltelinItems(
                clickListCheckout.getModalityType() == ModalityType.SHIP &&
                    orderItemList.any { it.marketplace == null }
            )

            createDraftOrder()
        } else {
            _cartReviewLiveData.postValue(CartReviewDataWrapper.Empty)
        }
    }

    private fun getPriceInfo(cartItem: CartItem): CheckoutPriceInfo {
        // The promo price is sent only when flagged as available. For example, with
        // isPromoPriceAvailable false this gives CheckoutPriceInfo(null, regularPrice).
        val promotionPrice =
            if (cartItem.isPromoPriceAvailable) cartItem.promoPriceValue else null
        val regularPrice = cartItem.regularPriceValue

        return CheckoutPriceInfo(promotionPrice, regularPrice)
    }

    /**
     * On SUCCESS, promo analytics fire, orderCompleted is set and fraud logs are sent with the new
     * order id; the step change waits for setAnimationCompleted. Fallout and price change route to
     * their own steps, the error states restore UI, and any other state is ignored.
     */
    private suspend fun createDraftOrder() {
        checkoutHost.enableCheckoutButton(false)

        when (val result = createOrderServiceManager.createDraftOrder()) {
            CreateOrderState.SUCCESS -> {
                firePromoAddedEventForAutoappliedPromos()

                orderCompleted = true

                sendInAuth(clickListCheckout.getNewOrderId())
            }
            CreateOrderState.ITEM_FALLOUT -> checkoutHost.moveToStep(CheckoutStep.ITEM_FALLOUT)
            CreateOrderState.PRICE_CHANGE -> checkoutHost.moveToStep(CheckoutStep.PRICE_CHANGE)
            CreateOrderState.ADDRESS_ERROR -> handleAddressErrorState()
            CreateOrderState.ERROR -> handleErrorState(false)
            CreateOrderState.NETWORK_ERROR -> handleErrorState(true)
            else -> Unit
        }
    }

    private fun moveToNextStep() {
        // The analytics event fires only if an order build recorded items; a null basket id
        // becomes an empty string.
        analyticCartItems?.let {
            substitutionsAnalyticsManager.fireContinueCheckoutEvent(
                it,
                cartHelper.getBasketId(BasketType.FULFILLABLE).orEmpty()
            )
        }
        checkoutHost.moveToStep(CheckoutStep.PLACE_ORDER)
    }

    /**
     * Restores the bottom bar and review header but leaves the checkout button as createDraftOrder
     * set it, disabled.
     */
    private fun handleAddressErrorState() {
        checkoutHost.showOrHideBottomBar(true)
        val cheatingTitle = context.getString(R.string.checkout_cart_review_header)
        checkoutHost.setTitleText(cheatingTitle)

        _cartReviewLiveData.postValue(
            CartReviewDataWrapper.Error(
                CreateOrderErrorData(
                    addressError = true,
                    isShipOrder = clickListCheckout.getModalityType() == ModalityType.SHIP
                )
            )
        )
    }

    /**
     * Re-enables the button so the user can retry. The bottom bar and header are restored only for
     * non-ship orders.
     */
    private fun handleErrorState(isNetworkError: Boolean) {
        checkoutHost.enableCheckoutButton(true)
        val isShipOrder = clickListCheckout.getModalityType() == ModalityType.SHIP
        if (!isShipOrder) {
            checkoutHost.showOrHideBottomBar(true)
            val cheatingTitle = context.getString(R.string.checkout_cart_review_header)
            checkoutHost.setTitleText(cheatingTitle)
        }

        // A network error carries only its flag. Other errors take their title and body from
        // clickListCheckout.
        val data = if (isNetworkError) {
            CreateOrderErrorData(
                networkError = true,
                isShipOrder = isShipOrder
            )
        } else {
            CreateOrderErrorData(
                errorTitle = clickListCheckout.getCreateOrderErrorTitle(),
                errorBody = clickListCheckout.getCreateOrderErrorBody(),
                isShipOrder = isShipOrder
            )
        }

        _cartReviewLiveData.postValue(
            CartReviewDataWrapper.Error(data)
        )
    }

    /**
     * A null adjustment list fires nothing; otherwise one event is sent per PROMO adjustment, by
     * name.
     */
    private fun firePromoAddedEventForAutoappliedPromos() {
        clickListCheckout.getAdjustmentsList()
            ?.filter { it.orderAdjustmentType == OrderAdjustmentType.PROMO }
            ?.forEach {
                promoAnalyticsManager.firePromoAddedEvent(it.adjustmentName)
            }
    }

    private suspend fun sendInAuth(orderId: String) {
        inAuthFraudService.sendLogs(orderId)
    }

    private suspend fun updateCartItemsInCartDB(cartItems: List<CartItem>) {
        cartHelper.updateCartItemList(
            cartItems,
            null,
            BasketType.FULFILLABLE,
            clickListCheckout.getModalityType()
        )
    }

    private fun buildAnimationData(): CartReviewDataWrapper.ShowAnimationLoading {
        // Picks the animation asset by modality. error() throws IllegalStateException for any
        // other value, including null.
        val fileName = when (clickListCheckout.getModalityType()) {
            ModalityType.PICKUP -> {
                "pickup_loading.json"
            }
            ModalityType.DELIVERY -> {
                "delivery_loading.json"
            }
            ModalityType.SHIP -> {
                "ship_loading.json"
            }
            else -> {
                error("Not Supported Modality Type ${clickListCheckout.getModalityType()}")
            }
        }
        val loadingTitle = context.getString(
            R.string.placing_order_loading_text,
            clickListCheckout.getModalityType()?.displayName
        )

        val loadingAdaTitle = context.getString(
            R.string.placing_order_ada_loading_text,
            clickListCheckout.getModalityType()?.displayName
        )

        return CartReviewDataWrapper.ShowAnimationLoading(fileName, loadingTitle, loadingAdaTitle)
    }

    private fun stripIllegalChar(text: String?): String? {
        // Null or blank text becomes null so no empty instruction is sent. Other text is passed
        // with a pattern that matches any character outside letters, digits, whitespace and the
        // listed punctuation.
        return if (text.isNullOrBlank()) {
            null
        } else {
            StringUtil.removeSpecialCharactersAndEmojies(
                "[^a-zA-Z0-9\\s!@#\\?\\$\\(\\)\\.,\\/\\[\\];:\\-=+]",
                text
            )
        }
    }

    /**
     * UI states on cartReviewLiveData: items or Empty for the review list, ShowAnimationLoading
     * during draft creation, Error for failures, and CollectCartItems as a request for the view to
     * send back its items.
     */
    sealed class CartReviewDataWrapper {
        object Loading : CartReviewDataWrapper()
        data class ShowAnimationLoading(
            val fileName: String,
            val title: String,
            val adaTitle: String
        ) : CartReviewDataWrapper()
        object Empty : CartReviewDataWrapper()
        data class CartItems(val cartItems: List<CartItem>) : CartReviewDataWrapper()
        data class Error(val error: CreateOrderErrorData) : CartReviewDataWrapper()
        object CollectCartItems : CartReviewDataWrapper()
    }

    /**
     * Every field has a default, so each error path sets only the fields it needs.
     */
    data class CreateOrderErrorData(
        val addressError: Boolean = false,
        val networkError: Boolean = false,
        val isShipOrder: Boolean = false,
        val errorTitle: String? = null,
        val errorBody: String? = null
    )

    data class ProductDetailsData(
        val item: CartItem,
        val productAnalytic: ProductAnalytic
    )
}
