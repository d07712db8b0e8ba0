package com.taltelin.mobile.checkout.domain

import com.taltelin.mobile.cart.domain.CartItem

/**
 * The cart item a replacement is being looked for, with its position in the list it was picked
 * from.
 */
data class ReferenceItem(val cartItem: CartItem, val position: Int)
