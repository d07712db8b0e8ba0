/*
 * Enumerates the three states that DiscoverOurProductViewState pairs with its action text.
 */
package com.taltelin.mobile.home.carousels.domain

enum class DiscoverOurProductState {
    LOADING, START_MY_CART, SALES_ITEM
}
