package com.taltelin.mobile.components.product_card_coupon

import com.taltelin.mobile.R
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.components.recyclerview.MostRelevantCouponActionListener
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction

/**
 * Binds a product's most relevant coupon to its card's [ProductCardCouponView]; a tap on the coupon
 * is told to the listener as an expand/collapse and a coupon-detail view of the card at [entityId].
 */
class ProductCardCouponPresenter {

    fun init(
        product: EnrichedProduct,
        view: ProductCardCouponView,
        entityId: Int,
        couponActionListener: MostRelevantCouponActionListener
    ) {
        val text = view.context.getString(
            if (product.isMostRelevantCouponAdded) R.string.product_card_coupon_added
            else R.string.product_card_coupon_available
        )
        view.showCoupon(text) {
            couponActionListener.onCouponExpandCollapse(entityId)
            couponActionListener.onCouponAnalyticsAction(entityId, ProductCouponAnalyticAction.COUPON_VIEW_DETAIL)
        }
    }
}
