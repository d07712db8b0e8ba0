/*
 * Lists the cart tabs with their title, button text and icons, and converts between tabs and
 * fulfilment modalities.
 */
package com.taltelin.mobile.newcart.ui.tabs

import androidx.annotation.DrawableRes
import com.taltelin.mobile.R
import com.taltelin.mobile.modality.ModalityType

enum class CartTabType(val title: String, val buttonText: String?, @DrawableRes val tabIcon: Int, @DrawableRes val accentIcon: Int) {
    PICKUP("Pickup", "Pickup", R.drawable.kds_icons_pickup, R.drawable.kds_accent_icons_pickup),
    DELIVERY("Delivery", "Delivery", R.drawable.kds_icons_delivery, R.drawable.kds_accent_icons_delivery),
    SHIP("Ship", "Ship", R.drawable.kds_icons_ship, R.drawable.kds_accent_icons_ship),
    /**
     * The leftovers tab has no button text and reuses the pickup accent icon.
     */
    UNRESOLVED("Leftovers", null, R.drawable.kds_icons_warning, R.drawable.kds_accent_icons_pickup);

    /**
     * UNRESOLVED has no modality and yields null.
     */
    fun toModalityType() = when (this) {
        PICKUP -> ModalityType.PICKUP
        DELIVERY -> ModalityType.DELIVERY
        SHIP -> ModalityType.SHIP
        UNRESOLVED -> null
    }

    companion object {
        /**
         * Any modality other than delivery or ship falls back to PICKUP, so this is not the exact
         * inverse of toModalityType.
         */
        fun byModalityType(modalityType: ModalityType) = when (modalityType) {
            ModalityType.DELIVERY -> DELIVERY
            ModalityType.SHIP -> SHIP
            else -> PICKUP
        }
    }
}
