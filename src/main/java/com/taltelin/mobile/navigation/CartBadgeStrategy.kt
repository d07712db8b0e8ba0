/*
 * Supplies the cart badge's text and accessibility description from the quantity of fulfillable
 * items in the active modality's cart, and the badge is shown unconditionally. Both texts cap the
 * count above 999 and treat zero or negative counts as zero.
 */
package com.taltelin.mobile.navigation

import android.content.Context
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.ui.navigation.BadgeStrategy
import javax.inject.Inject

/**
 * [BadgeStrategy] used to display cart information.
 */
public class CartBadgeStrategy @Inject constructor(
    private val cartHelper: CartHelper,
    private val context: Context,
    private val userModalityManager: UserModalityManager
) : BadgeStrategy {

    /**
     * With no active modality the count is 0. Otherwise the fulfillable basket's quantity is
     * queried, so each of the two texts triggers its own lookup.
     */
    private suspend fun getCount(): Int = userModalityManager.getActiveModality()?.run {
        cartHelper.getCartQuantitiesWithData(this, BasketType.FULFILLABLE, null)
    } ?: 0

    /**
     * For example, 1000 yields the over-999 string, 0 or -1 yields "0", and 42 yields "42".
     */
    override suspend fun getText(): String = getCount().run {
        when {
            this > MAX_QUANTITY -> context.getString(R.string.cart_quantity_more_than_999)
            this <= 0 -> "0"
            else -> toString()
        }
    }

    override suspend fun getContentDescription(): String = getCount().run {
        when {
            this > MAX_QUANTITY -> context.getString(R.string.cart_quantity_description_more_than_999)
            // Negative counts are passed as 0, so the plural form and number match the "0" badge
            // text.
            this <= 0 -> context.resources.getQuantityString(R.plurals.cart_quantity_description, 0, 0)
            else -> context.resources.getQuantityString(R.plurals.cart_quantity_description, this, this)
        }
    }

    override fun isShown(): Boolean = true

    companion object {
        private const val MAX_QUANTITY = 999
    }
}
