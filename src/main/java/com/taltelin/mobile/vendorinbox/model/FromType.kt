package com.taltelin.mobile.vendorinbox.model

/**
 * Who wrote a vendor-inbox message: the app itself, the customer or the seller.
 */
enum class FromType {
    SYSTEM,
    CUSTOMER,
    SELLER
}
