package com.taltelin.mobile.home.search.products.adapter

import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.espot.Espot
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction

/**
 * Holds the action handlers for search results and their items.
 */
class SearchResultActionHandlers(
    val onCouponAnalyticsAction: (
        channel: String,
        couponsCount: Int,
        product: CartProduct,
        instoreCouponsCount: Int,
        couponAnalyticsAction: ProductCouponAnalyticAction,
        actionEvent: String?
    ) -> Unit,
    val onEspotTapped: (espot: Espot) -> Unit = {},
    val onEspotRendered: (espot: Espot) -> Unit = {},
    val onEspotDetached: (espot: Espot) -> Unit = {},
    val onMaxQtyReached: (maxQtyLimit: Int) -> Unit = {},
    val onActionButtonClicked: (
        productGroupName: String,
        modalityId: Int,
        product: CartProduct,
        action: ItemAction,
        specificProductId: String?,
        productUiIndex: Int
    ) -> Unit = { _, _, _, _, _, _ -> },
    val onSubComLimitReached: (maxQtyLimit: Int, product: CartProduct, modality: ModalityType) -> Unit = { _, _, _ -> },
    val onItemClicked: (
        productGroupName: String,
        modality: Int,
        product: EnrichedProduct,
        productUiIndex: Int,
        searchQuery: String?,
        supportsInStorePickup: Boolean
    ) -> Unit = { _, _, _, _, _, _ -> },
    val onClearFilters: () -> Unit = {}
)
