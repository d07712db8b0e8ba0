package com.taltelin.mobile.ui.navigation

/**
 * The badge shown on a navigation item, such as the cart count.
 */
interface BadgeStrategy {
    suspend fun getText(): String
    suspend fun getContentDescription(): String
    fun isShown(): Boolean
}
