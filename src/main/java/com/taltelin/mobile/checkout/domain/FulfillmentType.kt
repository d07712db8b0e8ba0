package com.taltelin.mobile.checkout.domain

/**
 * How an order reaches the customer.
 *
 * @property displayString The fulfillment's name as shown to the user
 */
enum class FulfillmentType(val displayString: String) {
    CURBSIDE("Pickup"),
    HOME_DELIVERY("Delivery"),
    SHIP_TO_HOME("Ship to Home"),
    SHIP("Ship");

    companion object {
        /**
         * The fulfillment type named [name], ignoring case; null when none is.
         */
        @JvmStatic
        fun byName(name: String?): FulfillmentType? =
            values().firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
