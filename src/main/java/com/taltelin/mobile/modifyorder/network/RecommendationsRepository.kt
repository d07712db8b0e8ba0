/*
 * Fetches similar-item recommendations for a product UPC on the IO dispatcher and turns the
 * response into a RecommendationsNetworkState. getSimilarItems calls the carousel service
 * synchronously and hands every returned recommendation list to cacheProducts. It then keeps only
 * the first list's products that the current modality can fulfil. cacheProducts writes to one of
 * two product stores, chosen by a feature toggle.
 */
package com.taltelin.mobile.modifyorder.network

import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.commons.EnrichedProductFetcher
import com.taltelin.mobile.commons.ProductRepository
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.modifyorder.network.RecommendationsNetworkState.Failure
import com.taltelin.mobile.modifyorder.network.RecommendationsNetworkState.Success
import com.taltelin.mobile.productcatalog.productdetails.pdpcarousals.model.RecommendationsItem
import com.taltelin.mobile.productcatalog.productdetails.pdpcarousals.model.RecommendationsType
import com.taltelin.mobile.productcatalog.productdetails.pdpcarousals.service.ProductDetailsCarouselService
import com.taltelin.mobile.util.extensions.unwrapBody
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Repository layer to make network calls for recommended items
 */
class RecommendationsRepository @Inject constructor(
    private val api: ProductDetailsCarouselService,
    private val config: ConfigurationComponent,
    private val productRepository: ProductRepository,
    private val productFetcher: EnrichedProductFetcher,
    private val kontext: TaltelinContext
) {

    suspend fun getSimilarItems(modality: Modality, banner: String, upc: String): RecommendationsNetworkState =
        withContext(Dispatchers.IO) {
            try {
                // A null body and an empty list both fall through to the elvis and give Failure;
                // only IOException is caught, so other exceptions reach the caller.
                api.getRecommendedProducts(banner, modality.divisionNumber, modality.storeNumber, upc, RecommendationsType.SIMILAR_ITEMS)
                    .execute()
                    .unwrapBody()
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        // Caching covers the products of every recommendation list, even though
                        // only the first list is returned below.
                        cacheProducts(it, modality.divisionNumber, modality.storeNumber)

                        // A product is kept only when its fulfillmentOptions is non-null and
                        // contains the modality type's value, so a product with null options is
                        // dropped.
                        val filteredItems = it.first().items.filter {
                            it.fulfillmentOptions?.contains(modality.modalityType.value) == true
                        }

                        Success(filteredItems)
                    }
                    ?: Failure
            } catch (e: IOException) {
                Failure
            }
        }

    private fun cacheProducts(recommendations: List<RecommendationsItem>, division: String, store: String) {
        val cartProducts = mutableListOf<EnrichedProduct>()
        recommendations.forEach {
            cartProducts.addAll(it.items)
        }

        if (config.isFeatureToggleEnabled(FeatureSet.FeatureToggle.FEATURE_TOGGLE_PRODUCT_ROOM_MIGRATION)) {
            // The key joins division and store with no separator, e.g. division "014" and store
            // "00123" give "01400123".
            productRepository.updateProductDetails(cartProducts, "$division$store")
        } else {
            productFetcher.updateProductsCache(
                kontext,
                cartProducts,
                division,
                store
            )
        }
    }
}
