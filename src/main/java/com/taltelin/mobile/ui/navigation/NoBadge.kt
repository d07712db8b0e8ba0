/*
 * A badge strategy whose isShown always returns false.
 */
package com.taltelin.mobile.ui.navigation

object NoBadge : BadgeStrategy {
    override suspend fun getText() = ""
    override suspend fun getContentDescription() = ""
    override fun isShown() = false
}
