package com.taltelin.mobile.home.search.model

import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.home.search.util.SourceView
import com.taltelin.mobile.modality.domain.Modality

/**
 * Arguments needed to instantiate the search experience.
 *
 * @property fulfillmentType The fulfillment type of the search.
 * @property excludeMostRelevantCoupons Whether most relevant coupons are excluded.
 * @property categoryName Name of the category if search results are loaded for the category.
 * @property categoryId Id of the category if search results are loaded for the category.
 * @property orderId Id of the order
 * @property modality The modality of the search
 * @property isModalityDrawerVisible <code>true</code> if the modality drawer can be opened
 * @property searchPageType The search page type
 */
class SearchIntentArgs(
    val fulfillmentType: FulfillmentType? = null,
    val excludeMostRelevantCoupons: Boolean = false,
    val categoryName: String? = null,
    val categoryId: String? = null,
    val orderId: String? = null,
    val modality: Modality? = null,
    val isModalityDrawerVisible: Boolean = false,
    val componentName: String = "",
    val pageName: String = "",
    val searchPageType: SearchPageType = SearchPageType.DEEP_SEARCH,
    val sourceView: SourceView = SourceView.NONE,
    val isShoppingListEmpathyEnabled: Boolean = false
)
