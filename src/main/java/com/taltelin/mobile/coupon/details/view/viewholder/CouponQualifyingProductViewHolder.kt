package com.taltelin.mobile.coupon.details.view.viewholder

import android.view.View
import android.view.ViewGroup
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.components.recyclerview.ProductViewHolder
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.modality.ModalityType

/**
 * A product a coupon applies to, as a product row with its cart stepper; in the store
 * ([isFromInStore]) with its aisle and list stepper instead. Its taps go to [listener].
 */
class CouponQualifyingProductViewHolder(
    listener: CouponQualifyingProductActionListener,
    taltelinContext: TaltelinContext,
    parent: ViewGroup,
    isFromInStore: Boolean
) : ProductViewHolder(
    RowBuilder(taltelinContext, parent).apply {
        withItemPressListener(listener)
        withViewOptionsListener(listener)
        withTotalCartQuantityListener(listener)
        withItemActionListener(listener)
        withSubcomLimitListener(listener)
        if (isFromInStore) {
            inStoreMode()
            withAisleShown()
        }
    }
) {

    /** Told of the row's taps and quantity changes. */
    interface CouponQualifyingProductActionListener : ItemPressListener, ViewOptionsListener,
        TotalCartQuantityListener, ItemActionListener, SubcomLimitListener

    /** The builder of these rows. */
    private class RowBuilder(taltelinContext: TaltelinContext, parent: ViewGroup) :
        ProductViewHolder.Builder<RowBuilder>(taltelinContext, parent)

    /**
     * Shows [product] as [modalityType] sells it; with [isSoldOut] its steppers are hidden, as the
     * product cannot be had.
     */
    fun bind(product: CartProduct, isSoldOut: Boolean, modalityType: ModalityType?) {
        bind(product, modalityType)
        if (isSoldOut) {
            cartStepperView.visibility = View.GONE
        }
    }
}
