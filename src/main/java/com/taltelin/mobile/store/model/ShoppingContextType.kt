package com.taltelin.mobile.store.model

/**
 * The kind of a [ShoppingContext]: how the orders of the store the user shops at reach the user.
 */
enum class ShoppingContextType {
    /** Picked up at the store (the preferred store's shopping context). */
    CURBSIDE
}
