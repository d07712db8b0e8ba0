package com.taltelin.mobile.home.search.service

import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.commons.EnrichedProductResults
import com.taltelin.mobile.search.PredictiveTextItemsFilter
import com.taltelin.mobile.util.Either

/**
 * The answer of a suggest search's predictive fetch: found products go on to [helper], which
 * converts them (with the free-form item, where asked) for [callback]; a failure reaches
 * [callback] as its message.
 */
internal class PerformSuggestSearchCallback(
    private val helper: SuggestSearchHelper,
    private val callback: (Either<String, SuggestSearchResult>) -> Unit,
    private val basketType: BasketType,
    private val enableFreeForm: Boolean,
    private val searchQuery: String,
    private val filter: PredictiveTextItemsFilter?,
    private val division: String,
    private val storeNumber: String
) : (Either<String, EnrichedProductResults>) -> Unit {

    override fun invoke(result: Either<String, EnrichedProductResults>) {
        when (result) {
            is Either.Right -> helper.handlePredictiveSearchResults(
                basketType, enableFreeForm, result.value, searchQuery, filter, division, storeNumber, callback
            )
            is Either.Left -> callback(Either.Left(result.value))
        }
    }
}
