/*
 * Declares the search contract as suspending calls for predictive, deep, Espot, quick-filter,
 * category and suggestion searches, plus adding a product and converting enriched results. Most
 * searches return an Either that pairs an error type (String or SearchErrorData) with a result
 * model, so callers handle both branches. Where basketType and modality are optional, they default
 * to FULFILLABLE and null. activeModality exposes the current modality as observable LiveData.
 */
package com.taltelin.mobile.home.search.repository

import androidx.lifecycle.LiveData
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.commons.EnrichedProductResults
import com.taltelin.mobile.commons.data.model.SearchErrorData
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.domains.EmpathySuggestionResult
import com.taltelin.mobile.home.search.filter.model.SortItem
import com.taltelin.mobile.home.search.model.DeepSearchRequest
import com.taltelin.mobile.home.search.model.PredictiveSearchData
import com.taltelin.mobile.home.search.model.PredictiveSearchRequest
import com.taltelin.mobile.home.search.model.ProductSearchResultData
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductAddResult
import com.taltelin.mobile.util.Either

/**
 * SearchRepository for performing various searches
 */
interface SearchRepository {
    /**
     * Perform predictive search
     */
    suspend fun performSuggestiveSearch(
        predictiveSearchRequest: PredictiveSearchRequest,
        modality: Modality? = null
    ): Either<String, PredictiveSearchData>

    /**
     * Perform deep search
     */
    suspend fun performDeepSearch(
        deepSearchRequest: DeepSearchRequest,
        basketType: BasketType,
        modality: Modality? = null
    ): Either<SearchErrorData, ProductSearchResultData>

    /**
     * Perform basic Espot search
     */
    suspend fun performEspotSearch(
        searchTerm: String,
        parameters: Map<String, String>,
        offset: Int,
        count: Int,
        fromModifyOrder: Boolean = false,
        basketType: BasketType = BasketType.FULFILLABLE,
        modality: Modality? = null
    ): Either<SearchErrorData, ProductSearchResultData>

    /**
     * Unlike the other searches, this one takes an explicit url next to the search string and has
     * no modality parameter.
     */
    suspend fun performQuickFilterSearch(
        url: String,
        searchString: String,
        parameters: Map<String, String>,
        basketType: BasketType = BasketType.FULFILLABLE
    ): Either<SearchErrorData, ProductSearchResultData>

    /**
     * Takes the same DeepSearchRequest as performDeepSearch, but here basketType defaults to
     * FULFILLABLE.
     */
    suspend fun performCategorySearch(
        searchRequest: DeepSearchRequest,
        basketType: BasketType = BasketType.FULFILLABLE,
        modality: Modality? = null
    ): Either<SearchErrorData, ProductSearchResultData>

    /**
     * Both arguments may be omitted. As in performSuggestiveSearch, the failure side is a plain
     * String.
     */
    suspend fun performEmpathySuggestionSearch(
        searchTerm: String? = null,
        modality: Modality? = null
    ): Either<String, EmpathySuggestionResult>

    /**
     * Returns no Either, so the outcome is carried only by ProductAddResult. fulfillmentType is
     * nullable but has no default, so callers must pass it even when it is null.
     */
    suspend fun addProduct(
        product: CartProduct,
        action: ItemAction,
        fulfillmentType: FulfillmentType?,
        modality: Modality? = null,
        basketType: BasketType = BasketType.FULFILLABLE
    ): ProductAddResult

    /**
     * isFiltered has no default and sits between defaulted parameters, so callers that skip
     * basketType must pass it by name. sortType defaults to the relevance display name.
     */
    suspend fun convertDeepSearchResult(
        result: EnrichedProductResults,
        basketType: BasketType = BasketType.FULFILLABLE,
        isFiltered: Boolean,
        sortType: String = SortItem.relevance.displayName
    ): ProductSearchResultData

    /**
     * Generates a [CartProduct] for a given search term.
     *
     * @return [CartProduct]
     */
    fun createFreeFormItem(
        searchTerm: String
    ): CartProduct?

    val activeModality: LiveData<Modality>
}
