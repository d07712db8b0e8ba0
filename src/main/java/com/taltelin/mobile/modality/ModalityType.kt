package com.taltelin.mobile.modality

import androidx.annotation.DrawableRes
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.domain.FulfillmentType

/**
 * The ways a customer can shop: in the store, store pickup, home delivery, or shipping.
 *
 * @property value The value the services send and expect for this modality, e.g. in a product's
 * fulfillment options
 * @property displayName The modality's name as shown to the user
 */
enum class ModalityType(val value: String, val displayName: String) {
    IN_STORE("IN_STORE", "In Store"),
    SHIP("SHIP", "Ship"),
    PICKUP("PICKUP", "Pickup"),
    DELIVERY("DELIVERY", "Delivery");

    /**
     * How the cart's order for this modality is fulfilled.
     */
    val cartFulfillmentType: FulfillmentType
        get() = when (this) {
            IN_STORE, PICKUP -> FulfillmentType.CURBSIDE
            DELIVERY -> FulfillmentType.HOME_DELIVERY
            SHIP -> FulfillmentType.SHIP
        }

    /**
     * The icon shown for this modality.
     */
    @get:DrawableRes
    val icon: Int
        get() = when (this) {
            IN_STORE -> R.drawable.kds_icons_shop_in_store
            SHIP -> R.drawable.kds_icons_ship
            PICKUP -> R.drawable.kds_icons_pickup
            DELIVERY -> R.drawable.kds_icons_delivery
        }

    companion object {
        /**
         * The modality used while the user has none active.
         */
        @JvmStatic
        val defaultModalityType: ModalityType = PICKUP

        /**
         * The modality whose [value] (or name, or the name of its [FulfillmentType], as
         * `FulfillmentType.toString()` gives it) is [value], ignoring case; the default modality
         * when none matches.
         */
        @JvmStatic
        fun byValue(value: String?): ModalityType =
            values().firstOrNull {
                it.value.equals(value, ignoreCase = true) || it.name.equals(value, ignoreCase = true)
            } ?: when (FulfillmentType.byName(value)) {
                FulfillmentType.HOME_DELIVERY -> DELIVERY
                FulfillmentType.SHIP_TO_HOME -> SHIP
                else -> defaultModalityType
            }

        /**
         * The modality's value as analytics reports it, in lower case, e.g. "in_store"; null for
         * no modality.
         */
        @JvmStatic
        fun getAnalyticByValue(modalityType: ModalityType?): String? =
            modalityType?.value?.lowercase()
    }
}
