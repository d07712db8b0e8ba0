/*
 * Drives a paged list of recent items. getRecentItems fetches pages on the IO dispatcher, converts
 * them to CartProduct, and either replaces or appends to currentProducts, publishing Refreshing or
 * Loading and then Empty, Success or Failed through state. List callbacks for the product page,
 * item actions and coupons find their product by adapter position in currentProducts, and most
 * report a missing one through showErrorEvent. Item actions can first be turned into a
 * create-shopping-list event; otherwise handleItemAction changes the quantity locally, signals the
 * position, then adds the product in a coroutine and logs analytics.
 */
package com.taltelin.mobile.recentitems

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.components.product_card_coupon.ProductCardCouponExpandHelper
import com.taltelin.mobile.components.recyclerview.MostRelevantCouponActionListener
import com.taltelin.mobile.components.recyclerview.ProductViewHolder
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.home.search.ProductConverterCoInteractor
import com.taltelin.mobile.mypurchases.common.model.MyPurchasesNetworkState
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.recentitems.model.RecentItemsErrorMessage
import com.taltelin.mobile.recentitems.network.RecentItemsInteractor
import com.taltelin.mobile.recentitems.utility.RecentItemsAnalytics
import com.taltelin.mobile.shoppinglist.interactor.ShoppingListInteractor
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RecentItemsViewModel @Inject constructor(
    private val interactor: RecentItemsInteractor,
    private val productConverter: ProductConverterCoInteractor,
    private val productManager: ProductManager,
    private val analytics: RecentItemsAnalytics,
    private val shoppingListInteractor: ShoppingListInteractor,
) : ViewModel(),
    ProductViewHolder.ItemActionListener,
    MostRelevantCouponActionListener {

    /**
     * State also acts as a guard, because getRecentItems returns early while it holds Loading or
     * Refreshing.
     */
    private val _state = MutableLiveData<MyPurchasesNetworkState>()
    val state: LiveData<MyPurchasesNetworkState> = _state

    /**
     * Holds the adapter position of the product whose quantity was just changed, so one card can
     * be redrawn.
     */
    private val _productUpdatedEvent = MutableLiveData<Int>()
    val productUpdatedEvent: LiveData<Int> = _productUpdatedEvent

    val goToPdpEvent = SingleLiveEvent<Pair<Int, ProductAnalytic>>()
    val showErrorEvent = SingleLiveEvent<RecentItemsErrorMessage>()
    var showCreateShoppingListEvent = SingleLiveEvent<ShoppingListInteractor.ItemActionData>()

    /**
     * Replaced wholesale on refresh and extended on paging; its order must match the displayed
     * list for position lookups to hit the right product.
     */
    private var currentProducts = mutableListOf<CartProduct>()
    private var productCardCouponExpandHelper = ProductCardCouponExpandHelper()
    fun getCurrentProducts(): List<CartProduct> = currentProducts

    /**
     * @param shouldRefresh - whether to reset and replace the list instead of appending the next results
     */
    fun getRecentItems(shouldRefresh: Boolean = false) = viewModelScope.launch(Dispatchers.IO) {
        // Reset runs before the guard below, so the guard reads the interactor's state after the
        // reset.
        if (shouldRefresh) {
            interactor.reset()
        }

        // Leaves state untouched when the interactor reports nothing to fetch or a load is already
        // under way.
        if (!interactor.shouldFetchFromEndpoint ||
            state.value == MyPurchasesNetworkState.Loading ||
            state.value == MyPurchasesNetworkState.Refreshing
        ) {
            return@launch
        }
        _state.postValue(
            if (shouldRefresh) {
                MyPurchasesNetworkState.Refreshing
            } else {
                MyPurchasesNetworkState.Loading
            }
        )

        // Any exception thrown by the fetch becomes a Failure and so the Failed state, rather than
        // escaping the coroutine.
        val response = runCatching {
            interactor.getRecentItems()
        }

        response.onSuccess { productsResponse ->
            val products = productConverter.run(productsResponse, BasketType.FULFILLABLE)

            // For example, a refresh returning 3 products leaves 3 items, and a following page of
            // 2 grows the list to 5.
            if (shouldRefresh) {
                currentProducts = products.toMutableList()
            } else {
                currentProducts.addAll(products)
            }

            // Empty is chosen from the accumulated list, so an empty later page after earlier
            // results still reports Success.
            _state.postValue(
                if (currentProducts.isEmpty()) {
                    MyPurchasesNetworkState.Empty
                } else {
                    MyPurchasesNetworkState.Success
                }
            )
        }.onFailure {
            _state.postValue(MyPurchasesNetworkState.Failed())
        }
    }

    /**
     * Out-of-range positions yield null instead of throwing, and callers turn that null into
     * ProductUnavailable.
     */
    fun getProduct(position: Int) = currentProducts.getOrNull(position)

    fun goToPdp(position: Int) {
        val product = getProduct(position)

        if (product != null) {
            analytics.pdp(product, position)
            // Pairs the position with the analytics product data for that position, which the
            // product page receives.
            goToPdpEvent.value = position to analytics.productAnalytic(position)
        } else {
            showErrorEvent.postValue(RecentItemsErrorMessage.ProductUnavailable)
        }
    }

    /**
     * If a shopping list has not yet been created then we show a dialog to create a new shopping list
     */
    override fun onItemAction(cartQty: Int, position: Int, itemAction: ItemAction) {
        // For example, LIST_INCREMENT when the interactor says a list must be created emits the
        // quantity, position and action for a dialog instead of acting now.
        if (shoppingListInteractor.shouldListBeCreated(itemAction)) {
            showCreateShoppingListEvent.postValue(
                ShoppingListInteractor.ItemActionData(
                    quantity = cartQty,
                    position = position,
                    itemAction = itemAction,
                )
            )
        } else {
            handleItemAction(cartQty, position, itemAction)
        }
    }

    /**
     * @param cartQty - the current quantity value
     */
    fun handleItemAction(cartQty: Int, position: Int, itemAction: ItemAction) {
        val product = getProduct(position)

        if (product != null) {
            // The quantity change and position signal happen before the asynchronous add, so the
            // card updates without waiting on the result.
            productManager.adjustQuantityOnAction(cartQty, itemAction, product)

            _productUpdatedEvent.value = position

            viewModelScope.launch {
                // Analytics follow the action returned by addProduct, not the requested one, and
                // only cart and list increments are logged.
                val (resultAction, isSuccess, modalityType) = productManager.addProduct(product, itemAction)
                when (resultAction) {
                    ItemAction.CART_INCREMENT ->
                        analytics.addToCart(
                            product,
                            isSuccess,
                            modalityType,
                            cartQty,
                            position
                        )

                    ItemAction.LIST_INCREMENT ->
                        analytics.addToList(
                            product,
                            isSuccess,
                            modalityType,
                            position
                        )

                    else -> {}
                }
            }
        } else {
            showErrorEvent.postValue(RecentItemsErrorMessage.ProductUnavailable)
        }
    }

    override fun onCouponAnalyticsAction(position: Int, action: ProductCouponAnalyticAction) {
        // Indexes the list directly, so unlike the other callbacks an out-of-range position throws
        // instead of showing an error.
        analytics.couponAnalytic(
            action = action,
            position = position,
            product = currentProducts[position]
        )
    }

    override fun onMaxQuantityReached() {
    }

    /**
     * Show the shopping list action only if a shopping list hasn't yet been created
     */
    fun shouldListBeCreated(itemAction: ItemAction) =
        shoppingListInteractor.shouldCreateNewList() && itemAction == ItemAction.LIST_INCREMENT

    /**
     * Expands/collapses the coupon card of the product at the given position
     */
    override fun onCouponExpandCollapse(position: Int) {
        // Expansion state is kept in the helper keyed by the product's upc, not by position.
        getProduct(position)?.let {
            productCardCouponExpandHelper.handleExpandCollapse(it.upc)
        } ?: showErrorEvent.postValue(RecentItemsErrorMessage.ProductUnavailable)
    }
}
