/*
 * Brings product search results in line with the shopper's cart, list and coupon state, and sends
 * add actions to the search repository along with the matching analytics event.
 * updateCartAndListQuantities lets the converter refresh cart and list data for the given
 * modality. It then fetches enriched products for the same UPCs and copies each match's
 * most-relevant-coupon flag onto the results. A feature toggle decides whether that fetch goes
 * through the product repository or the enriched fetcher. addProductAction and getModalityType
 * fall back to the search repository's active modality when the caller gives no modality or
 * fulfillment type.
 */
package com.taltelin.mobile.home.search.viewmodel.usecase

import androidx.lifecycle.LiveData
import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.commons.EnrichedProductFetcher
import com.taltelin.mobile.commons.ProductRepository
import com.taltelin.mobile.commons.data.ProductRequest
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.search.ProductConverterCoInteractor
import com.taltelin.mobile.home.search.analytics.SearchAnalyticsWrapper
import com.taltelin.mobile.home.search.repository.SearchRepository
import com.taltelin.mobile.home.search.util.SourceView
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductAddResult
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A use case to update search results with current cart and list quantities.
 */
public class UseCaseUpdateSearchResults @Inject constructor(
    private val productRepository: ProductRepository,
    private val taltelinContext: TaltelinContext,
    private val taltelinBanner: TaltelinBanner,
    private val productFetcher: EnrichedProductFetcher,
    private val configurationComponent: ConfigurationComponent,
    private val userModalityManager: UserModalityManager,
    private val productConverterCoInteractor: ProductConverterCoInteractor,
    private val searchRepository: SearchRepository,
    private val searchAnalyticsWrapper: SearchAnalyticsWrapper
) {
    /**
     * Read from the repository on first use only. The LiveData's value can still be null if
     * nothing has been posted yet, so every reader handles null.
     */
    private val activeModalityLiveData: LiveData<Modality> by lazy {
        searchRepository.activeModality
    }

    @Suppress("NestedBlockDepth")
    // This method updates the quantities of products shown in the search View.
    public suspend fun updateCartAndListQuantities(
        searchResults: List<CartProduct>,
        basketType: BasketType,
        modality: Modality?
    ): List<CartProduct> = withContext(Dispatchers.IO) {
        // Without a modality there is no division or store to query, so the input list is returned
        // as is, with no cart or list refresh and no coupon lookup.
        if (modality == null) {
            return@withContext searchResults
        }

        // The return value is ignored. Whether cart data applies is decided by the modality
        // manager for this modality.
        productConverterCoInteractor.updateCartAndListData(
            searchResults,
            userModalityManager.isCartEnabled(modality),
            basketType
        )

        // Match enriched product MostRelevantCoupon status with CartProduct entries
        val upcs = searchResults.map { it.upc }

        // Both branches are keyed by UPC through associateBy, so if two enriched products share a
        // UPC, the last one wins. Only the repository request names the mostRelevantCoupon promo
        // type explicitly.
        val enrichedProducts = if (configurationComponent.isFeatureToggleEnabled(FeatureSet.FeatureToggle.FEATURE_TOGGLE_PRODUCT_ROOM_MIGRATION)) {
            val request = ProductRequest(
                upcs = upcs,
                divisionNumber = modality.divisionNumber,
                storeNumber = modality.storeNumber,
                bannerId = taltelinBanner.getBannerKey(),
                includedPromoCodeTypes = listOf("mostRelevantCoupon")
            )
            productRepository.getProducts(request)
        } else {
            productFetcher.getProductsForUpcs(
                taltelinContext,
                modality.divisionNumber,
                modality.storeNumber,
                taltelinBanner.getBannerKey(),
                upcs
            )
        }.associateBy { it.upc }

        // Only results with a UPC found in the enriched map are updated. For example, with results
        // A (UPC 1), B (null UPC) and C (UPC 3) and enriched data for UPC 1 only, A gets the
        // fetched flag while B and C keep theirs.
        searchResults.filter { product ->
            product.upc?.let { upc -> enrichedProducts.containsKey(upc) } ?: false
        }.forEach {
            it.isMostRelevantCouponAdded = enrichedProducts[it.upc]?.isMostRelevantCouponAdded ?: false
        }
        // Returns a new list that holds the same product objects that were updated in place.
        return@withContext searchResults.toList()
    }

    public suspend fun addProductAction(
        position: Int,
        product: CartProduct,
        action: ItemAction,
        fulfillmentType: FulfillmentType?,
        modality: Modality? = null,
        basketType: BasketType = BasketType.FULFILLABLE,
        isBroaderCategorySearch: Boolean?,
        productSearchId: String?,
        productAnalytic: ProductAnalytic,
        categoryName: String? = null
    ) {
        val result: ProductAddResult
        // An explicit modality takes priority over the active one. If both are null, addProduct
        // receives null and no analytics event is sent.
        val searchModality = modality ?: activeModalityLiveData.value
        result = searchRepository.addProduct(product, action, fulfillmentType, searchModality, basketType)

        val initialAdd = result.initialAdd

        // Analytics follow the action the repository reports as performed, not the requested
        // action. Any other performed action sends nothing.
        when (result.performedAction) {
            ItemAction.CART_INCREMENT -> {
                searchModality?.let { validModality ->
                    productAnalytic.let {
                        // A null isBroaderCategorySearch is reported as false.
                        searchAnalyticsWrapper.sendAddToCartScenario(
                            it.searchType,
                            it.searchTerm,
                            it.selectedCategory,
                            product,
                            initialAdd,
                            validModality.modalityType,
                            position,
                            isBroaderCategorySearch ?: false,
                            productSearchId,
                            it.filterDataResult,
                            null
                        )
                    }
                }
            }
            ItemAction.LIST_INCREMENT -> {
                // Besides the search context, this sends whether the product has a null or empty
                // UPC.
                searchModality?.let { nonNullModality ->
                    searchAnalyticsWrapper.sendAddToListScenario(
                        product,
                        position,
                        productSearchId,
                        productAnalytic.searchType,
                        productAnalytic.searchTerm,
                        isBroaderCategorySearch ?: false,
                        categoryName,
                        productAnalytic.filterDataResult,
                        product.upc.isNullOrEmpty(),
                        nonNullModality.modalityType,
                        initialAdd
                    )
                }
            }
            else -> Unit
        }
    }

    /**
     * Cart and modify-order views map the fulfillment type's string through byValue, and other
     * views use the active modality. Any null, such as a CART view with no fulfillment type, gives
     * the default modality type.
     */
    public fun getModalityType(sourceView: SourceView, fulfillmentType: FulfillmentType?): ModalityType {
        val modalityType = when (sourceView) {
            SourceView.MODIFY_ORDER,
            SourceView.CART -> fulfillmentType?.let { ModalityType.byValue(it.toString()) }
            else -> {
                activeModalityLiveData.value?.modalityType
            }
        }
        return modalityType ?: ModalityType.defaultModalityType
    }
}
