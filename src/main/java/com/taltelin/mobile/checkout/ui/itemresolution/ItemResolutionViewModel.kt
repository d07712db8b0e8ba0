/*
 * Drives a checkout screen where the shopper picks a replacement for one reference cart item,
 * either from fetched suggestions or from a deep search. initViewModel must run first: it stores
 * the reference item from clickListCheckout, posts Loading and fetches suggestions, while
 * searchForNewProduct runs a deep search. Both paths filter results through buildCartProductList,
 * apply basket quantities and post Success or Empty to resultLiveData. addOrUpdateProduct writes
 * the chosen product to the fulfillable basket, then removes the reference item and posts a toast.
 * Navigation and toasts use separate event streams, so they never overwrite the page state.
 */
package com.taltelin.mobile.checkout.ui.itemresolution

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.setCartQuantitiesForProducts
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.checkout.domain.ReferenceItem
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.commons.domains.SearchFilter
import com.taltelin.mobile.commons.service.ProductSubstitutionsFetcher
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.home.search.SearchSource
import com.taltelin.mobile.home.search.SearchType
import com.taltelin.mobile.home.search.model.DeepSearchRequest
import com.taltelin.mobile.home.search.repository.SearchRepository
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * ItemResolutionViewModel
 * @param clickListCheckout
 * @param cartHelper
 * @param productSubstitutionsFetcher
 * @param taltelinBanner
 * @param searchRepository
 * @param context
 * @param itemResolutionAnalyticsManager
 */
class ItemResolutionViewModel @Inject constructor(
    private val clickListCheckout: ClickListCheckout,
    private val cartHelper: CartHelper,
    private val productSubstitutionsFetcher: ProductSubstitutionsFetcher,
    private val taltelinBanner: TaltelinBanner,
    private val searchRepository: SearchRepository,
    private val context: Context,
    private val itemResolutionAnalyticsManager: ItemResolutionAnalyticsManager
) : ViewModel() {

    /**
     * Set only by initViewModel and cleared after the first replacement, so at most one removal
     * and one toast happen per initialisation; if initViewModel never ran, adds never remove
     * anything.
     */
    private var referenceCartItem: ReferenceItem? = null

    /**
     * Holds the current LiveData state of the ItemResolution page,
     * represented by the sealed class below
     */
    private val resultLiveData = SingleLiveEvent<ItemResState>()
    /**
     * Kept apart from resultLiveData so posting a navigation or toast leaves the current list
     * state untouched.
     */
    private val navigateToPDP = SingleLiveEvent<ProductDetailsNavigation>()
    private val showTaltelinToast = SingleLiveEvent<ItemResToastData>()

    /**
     * Read-only views of the private streams, so only this view model can post to them.
     */
    internal val itemResResult: LiveData<ItemResState>
        get() = resultLiveData

    internal val navigateToPDPLD: LiveData<ProductDetailsNavigation>
        get() = navigateToPDP

    internal val showTaltelinToastLD: LiveData<ItemResToastData>
        get() = showTaltelinToast

    /**
     * Get ModalityType
     *
     * @return modalityType
     */
    val modalityType: ModalityType
        get() {
            // Read from clickListCheckout on every access rather than cached, so it follows any
            // change made there.
            return clickListCheckout.modalityType
        }

    /**
     * Initialize Viewmodel
     */
    fun initViewModel() {
        // Send Page Loaded Analytics.
        itemResolutionAnalyticsManager.firePageLoadedEvent()

        // The local copy is smart-cast to non-null after the check below, which lets the
        // suggestion fetch read cartItem.upc without a null check.
        val referenceCartItem = clickListCheckout.referenceItem

        // Throws after the page-loaded event has already been sent, so that analytics call goes
        // out even when the page cannot start.
        if (referenceCartItem == null) {
            throw IllegalStateException("Reference Item Can't be null at this step")
        } else {
            this.referenceCartItem = clickListCheckout.referenceItem
        }

        // Posted before the fetch, so the UI shows progress until handleSuggestionsResult posts
        // Success or Empty.
        resultLiveData.postValue(ItemResState.Loading)

        // handle suggestions / alternatives!
        productSubstitutionsFetcher.fetchSuggestions(
            banner = taltelinBanner.getBannerKey(),
            divisionNumber = clickListCheckout.checkoutModality.divisionNumber,
            storeNumber = clickListCheckout.checkoutModality.storeNumber,
            productId = referenceCartItem.cartItem.upc,
            fulfillmentType = clickListCheckout.modalityType.cartFulfillmentType.toString()
        ) {
            // The fetcher's result may be null, and handleSuggestionsResult treats that the same
            // as an empty list.
            handleSuggestionsResult(it)
        }
    }

    /**
     * Search For New Product
     *
     * @param searchKeyword
     */
    fun searchForNewProduct(searchKeyword: String?) {
        // Runs in viewModelScope, so an in-flight search is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            // Terms that are null, blank or shorter than 3 characters are ignored and nothing is
            // posted, so the previous list stays on screen; "ab" is dropped, while " ab" passes
            // because its length is 3 and it is not blank.
            if (!searchKeyword.isNullOrBlank() &&
                searchKeyword.length >= 3
            ) {
                preformSearch(searchKeyword)
            }
        }
    }

    /**
     * Navigate To PDP
     *
     * @param product
     * @param adapterPos
     * @param searchTerm
     * @param resultType
     * @param searchId
     */
    fun navigateToPDP(
        product: CartProduct,
        adapterPos: Int,
        searchTerm: String?,
        resultType: ResultType,
        searchId: String?
    ) {
        // The position is adapterPos unchanged here, whereas the add-to-cart event reports
        // adapterPos + 1; the basket is always the fulfillable one.
        val analytic = ProductAnalytic.Builder()
            .withItemPosition(adapterPos)
            .withBasketId(cartHelper.getBasketId(BasketType.FULFILLABLE))
            .withBasketType(BasketType.FULFILLABLE)
            .withMonetizationDetails(product.monetizationDetails)

        // resultType is not consulted: a non-blank search term alone tags the analytic as a deep
        // search, and a null or blank term leaves both fields unset.
        if (!searchTerm.isNullOrBlank()) {
            analytic.apply {
                withSearchTerm(searchTerm)
                withSearchType(SearchType.DEEP_SEARCH)
            }
        }

        // Nav to PDP
        navigateToPDP.postValue(
            ProductDetailsNavigation(
                upc = product.upc,
                productAnalytic = analytic.build(),
                fulfillmentType = clickListCheckout.modalityType.cartFulfillmentType,
                productSearchId = searchId
            )
        )
    }

    /**
     * Add Or Update Product
     *
     * @param product
     * @param adapterPos
     * @param itemAction
     * @param searchTerm
     * @param resultType
     * @param searchId
     */
    fun addOrUpdateProduct(
        product: CartProduct,
        adapterPos: Int,
        itemAction: ItemAction,
        searchTerm: String?,
        resultType: ResultType,
        searchId: String?
    ) {
        viewModelScope.launch {
            // The caller has already changed the product's cart quantity, and this branch reads
            // that new value for the current modality.
            val modalityType = clickListCheckout.modalityType
            // We either remove the product from cart or add it to cart here.
            if (product.getCartQuantity(modalityType) <= 0) {
                // A quantity of 0 or less means the shopper removed the product, so it leaves the
                // basket instead of being updated.
                cartHelper.removeProductFromCart(
                    product,
                    modalityType,
                    BasketType.FULFILLABLE
                )
                // Returning here skips the replacement block, so dropping a product to zero never
                // removes the reference item.
                return@launch
            } else {
                val modality = clickListCheckout.checkoutModality
                // When checkoutModality is null the add and its analytics are skipped, but the
                // replacement block below still runs.
                modality?.let {
                    // cartResult.initialAdd tells analytics whether this was the first add; the
                    // reported position is one-based, so adapterPos 0 is sent as position 1.
                    val cartResult = cartHelper.addOrUpdateProductToCart(
                        product = product,
                        storeNumber = it.storeNumber,
                        divisionNumber = it.divisionNumber,
                        basketType = BasketType.FULFILLABLE,
                        modalityType
                    )
                    // isSuggestions is true only for products that came from the suggestions list.
                    itemResolutionAnalyticsManager.fireAddToCartEvent(
                        product = product,
                        isSuggestions = (resultType == ResultType.SUGGESTED),
                        basketId = cartHelper.getBasketId(BasketType.FULFILLABLE).orEmpty(),
                        searchId = searchId,
                        searchTerm = searchTerm ?: "",
                        initialAdd = cartResult.initialAdd,
                        modalityType = modalityType,
                        referenceItem = clickListCheckout.referenceItem,
                        position = adapterPos + 1
                    )
                }
            }

            // Also check if the item being added to cart is a Brand
            // New item, since we need to remove the item being replaced.
            referenceCartItem?.let {
                // Only an add or increment of a product other than the reference item counts as
                // a replacement. Incrementing the reference item itself, or a decrement, leaves it
                // in the cart.
                if ((itemAction == ItemAction.ADD || itemAction == ItemAction.CART_INCREMENT) &&
                    it.cartItem.upc != product.upc
                ) {
                    // If item is different, remove old product
                    cartHelper.removeCartItemFromCart(it.cartItem, BasketType.FULFILLABLE)
                    // Cleared so that later adds on this screen neither remove another item nor
                    // repeat the toast.
                    referenceCartItem = null

                    // The message comes from the app resources and the icon from the checkout
                    // module's resources.
                    val toastMessage = context.getString(R.string.item_fallout_item_replaced)
                    showTaltelinToast.postValue(
                        ItemResToastData(
                            com.taltelin.mobile.checkout.R.drawable.kds_icons_auto_refill,
                            toastMessage
                        )
                    )
                }
            }
        }
    }

    /**
     * Fire Find New Item Event
     *
     * @param items
     */
    private fun fireFindNewItemEvent(items: List<EnrichedProduct>) {
        // Receives the filtered list that is shown on screen, not the raw suggestions.
        itemResolutionAnalyticsManager.fireFindNewItemEvent(
            modalityType = clickListCheckout.modalityType,
            referenceItem = clickListCheckout.referenceItem,
            replacementItems = items,
            basketId = cartHelper.getBasketId(BasketType.FULFILLABLE).orEmpty()
        )
    }

    /**
     * A null searchTerm is sent as an empty string.
     */
    private fun fireSearchEvent(searchId: String, resultCount: Int, searchTerm: String?) {
        itemResolutionAnalyticsManager.fireSearchEvent(
            searchId = searchId,
            referenceItem = clickListCheckout.referenceItem,
            numberOfResults = resultCount,
            searchTerm = searchTerm.orEmpty()
        )
    }

    /**
     * Fire Max Quantity Reached Event
     *
     * @param resultType
     */
    fun fireMaxQuantityReachedEvent(resultType: ResultType) {
        // Only whether the list came from suggestions is reported; the product is not passed.
        itemResolutionAnalyticsManager.sendMaxQuantityReachedAnalytics(
            isSuggestions = (resultType == ResultType.SUGGESTED)
        )
    }

    /**
     * Fire Subcom Limit Event
     *
     * @param cartProduct
     * @param resultType
     */
    fun fireSubcomLimitEvent(cartProduct: CartProduct, resultType: ResultType) {
        // Sends the product and the current modality along with the suggestion flag.
        itemResolutionAnalyticsManager.sendSubcomLimitAnalytics(
            isSuggestions = (resultType == ResultType.SUGGESTED),
            product = cartProduct,
            modalityType = clickListCheckout.modalityType
        )
    }

    /**
     * Build DeepSearchRequest
     *
     * @param searchTerm
     * @return the DeepSearchRequest
     */
    private fun buildDeepSearchRequest(searchTerm: String): DeepSearchRequest {
        // The source is "deepsearch:" followed by the substitution source, and the default filter
        // is used, so results are not narrowed by any user filter.
        return DeepSearchRequest(
            searchTerm = searchTerm,
            // mark as a DeepSearch
            searchSource = "deepsearch:${SearchSource.SUBSTITUTION.getSource()}",
            // default filters
            searchFilter = SearchFilter.default
        )
    }

    /**
     * Perform Search
     *
     * @param searchTerm
     */
    @VisibleForTesting
    public suspend fun preformSearch(searchTerm: String) {
        // Loading replaces any earlier list while the request suspends.
        resultLiveData.postValue(ItemResState.Loading)

        val searchRequest = buildDeepSearchRequest(searchTerm)

        // The repository call suspends inside the coroutine that called this method, using the
        // fulfillable basket and the current checkout modality.
        val searchResult = searchRepository.performDeepSearch(
            searchRequest,
            BasketType.FULFILLABLE,
            clickListCheckout.checkoutModality
        )

        // A Left result or null or empty cartProducts all produce the same empty message; because
        // || short-circuits, right() below is reached only for a non-empty Right.
        if (searchResult.isLeft ||
            searchResult.rightOrNull()?.cartProducts.isNullOrEmpty()
        ) {
            resultLiveData.postValue(
                ItemResState.Empty(
                    context.getString(R.string.cart_resolution_search_empty)
                )
            )
        } else {
            // Filtering can remove every product, for example when none support the current
            // modality, which leads to the second Empty check.
            val cartProductList = buildCartProductList(searchResult.right().cartProducts)

            if (cartProductList.isEmpty()) {
                resultLiveData.postValue(
                    ItemResState.Empty(
                        context.getString(R.string.cart_resolution_search_empty)
                    )
                )
            } else {
                // When the metadata or its id is missing, the results still show but no search
                // event is fired.
                val searchId = searchResult.right().metadata?.id
                // Success is posted before the search event, and resultCount is the filtered size,
                // not the raw result count.
                getUpdatedCartProducts(cartProductList, searchId)
                searchId?.let {
                    fireSearchEvent(
                        searchId = it,
                        resultCount = cartProductList.size,
                        searchTerm = searchTerm
                    )
                }
            }
        }
    }

    /**
     * Fetch Updated Cart Products
     *
     * @param cartProducts
     */
    fun fetchUpdatedCartProducts(cartProducts: List<CartProduct>) {
        // Re-applies current basket quantities to an existing list and reposts Success without a
        // search id.
        viewModelScope.launch {
            getUpdatedCartProducts(cartProducts)
        }
    }

    /**
     * Get Updated Cart Products
     *
     * @param cartProducts
     * @param searchId
     */
    @VisibleForTesting
    public suspend fun getUpdatedCartProducts(
        cartProducts: List<CartProduct>,
        searchId: String? = null
    ) {
        // The basket cache is rebuilt on every call, so the quantities reflect the fulfillable
        // basket at this moment.
        val quantityMap = cartHelper.newBuildCartCache(BasketType.FULFILLABLE)
        setCartQuantitiesForProducts(cartProducts, quantityMap)

        // The plural form and the number both come from the list size, so 1 product picks the
        // singular text and 5 products pick the plural text.
        val noItemsFound =
            context.resources.getQuantityString(
                R.plurals.find_new_item_no_items_found,
                cartProducts.size,
                cartProducts.size
            )
        // Always tagged SEARCHED with the search-results page name, whatever the origin of
        // cartProducts.
        resultLiveData.postValue(
            ItemResState.Success(
                cartProducts,
                noItemsFound,
                ResultType.SEARCHED,
                searchId,
                AnalyticsPageName.Checkout.ReplacementItemSearch
            )
        )
    }

    /**
     * Handle Suggestions Result
     *
     * @param result
     */
    private fun handleSuggestionsResult(result: List<EnrichedProduct>?) {
        // Null and empty results both post the no-suggestions message without launching a
        // coroutine.
        if (result.isNullOrEmpty()) {
            resultLiveData.postValue(
                ItemResState.Empty(
                    context.getString(R.string.cart_resolution_no_suggestions)
                )
            )
        } else {

            // We have results
            viewModelScope.launch {

                // Suggestions that fail the modality or availability checks are dropped, and if
                // none remain the empty state is shown.
                val cartProductList = buildCartProductList(result)

                if (cartProductList.isEmpty()) {
                    resultLiveData.postValue(
                        ItemResState.Empty(
                            context.getString(R.string.cart_resolution_no_suggestions)
                        )
                    )
                } else {

                    // Basket quantities are looked up only when there is something to show.
                    val cartCache = cartHelper.newBuildCartCache(BasketType.FULFILLABLE)

                    setCartQuantitiesForProducts(cartProductList, cartCache)

                    resultLiveData.postValue(
                        ItemResState.Success(
                            productsList = cartProductList,
                            message = context.getString(
                                R.string.cart_resolution_auto_search
                            ),
                            resultType = ResultType.SUGGESTED,
                            searchId = null,
                            analyticsPageName = AnalyticsPageName.Checkout.ReplacementItemSuggestions
                        )
                    )

                    // Fired only after a non-empty Success has been posted.
                    fireFindNewItemEvent(cartProductList)
                }
            }
        }
    }

    /**
     * Build Cart Product List
     *
     * @param enrichedProductList
     * @return the cart products
     */
    private fun buildCartProductList(
        enrichedProductList: List<EnrichedProduct>
    ): List<CartProduct> {
        val cartProductList = mutableListOf<CartProduct>()

        // Products list the ways they can be had by modality value (PICKUP, DELIVERY, SHIP).
        val fulfillmentType = clickListCheckout.modalityType.value

        // A null list of unavailable entities counts as no exclusions.
        val unavailableEntitiesList = clickListCheckout.unavailableEntities

        // Entries without a UPC are skipped, and a hash set keeps each per-product lookup constant
        // time.
        val unavailableEntityUPCs = unavailableEntitiesList?.mapNotNull { it.upc }
            ?.toHashSet() ?: emptySet()

        for (enrichedProduct in enrichedProductList) {
            // A product is kept only if its fulfillment options contain the modality value, it is
            // available on click list and its UPC is not excluded; null options compare as not
            // true, so such products are dropped.
            if (enrichedProduct.fulfillmentOptions?.contains(fulfillmentType) == true &&
                enrichedProduct.isAvailableOnClickList() &&
                !unavailableEntityUPCs.contains(enrichedProduct.upc)
            ) {
                val product = CartProduct(enrichedProduct)
                // Monetization details are copied explicitly onto the new CartProduct, and
                // navigateToPDP later reads them into the analytic.
                product.monetizationDetails = enrichedProduct.monetizationDetails

                // Input order is kept, so on-screen positions match the order of the source
                // results.
                cartProductList.add(product)
            }
        }

        return cartProductList
    }

    /**
     * Different states of the UI
     *
     */
    sealed class ItemResState {
        /**
         * Shown while suggestions or a search are pending.
         */
        object Loading : ItemResState()
        /**
         * Carries the text for the empty list, which differs between suggestions and search.
         */
        data class Empty(val message: String) : ItemResState()
        /**
         * Carries the list together with the result type and page name that later analytics and
         * navigation calls use.
         */
        data class Success(
            val productsList: List<CartProduct>,
            val message: String,
            val resultType: ResultType,
            val searchId: String?,
            val analyticsPageName: AnalyticsPageName
        ) : ItemResState()
    }

    /**
     * Item Result type
     *
     */
    enum class ResultType {
        /**
         * SUGGESTED marks the suggestion list, and analytics calls turn it into isSuggestions =
         * true; SEARCHED covers search results and refreshed lists.
         */
        SUGGESTED, SEARCHED
    }

    /**
     * Data for PDP navigation
     */
    data class ProductDetailsNavigation(
        val upc: String,
        val productAnalytic: ProductAnalytic,
        val fulfillmentType: FulfillmentType,
        val productSearchId: String?
    )

    /**
     * Data class to feed to the Toast.
     * This will contain the Icon and message show for a successful operation.
     */
    data class ItemResToastData(@DrawableRes val icon: Int, val message: String)
}
