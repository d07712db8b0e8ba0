/*
 * Callbacks that a bag list's rows make to the hosting screen: a quantity change with its item
 * action, removing a weighed item, a tap on an item's action icon, a coupon analytics action and
 * an item action, each with the row's position.
 */
package com.taltelin.mobile.esbg.ui.adapter

import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.esbg.model.SbgEnrichedProduct
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction

/**
 * The screen that hosts a bag list: what the rows report back.
 */
interface BagHostAdapter {
    fun onItemQuantityChanged(adapterPosition: Int, itemQuantity: Int, sbgProduct: SbgEnrichedProduct, itemAction: ItemAction)
    fun onWeightItemRemove(adapterPosition: Int)
    fun onActionIconClick(absolutePosition: Int, sbgProduct: SbgEnrichedProduct)
    fun onCouponAnalyticsAction(bagProduct: SbgEnrichedProduct, position: Int, action: ProductCouponAnalyticAction)
    fun onItemActionPressed(bagProduct: SbgEnrichedProduct, position: Int, action: ItemAction)
}
