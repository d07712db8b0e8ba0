package com.taltelin.mobile.home.quicklinks

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One quick link of the home screen: its title, the line under it, its icon and what it opens.
 */
data class QuickLink(
    @StringRes val title: Int,
    @StringRes val subText: Int,
    @DrawableRes val icon: Int,
    val id: QuickLinkId
)

/**
 * What a quick link opens.
 */
enum class QuickLinkId {
    TALTELIN_PAY,
    PAST_PURCHASES,
    FUEL_REWARDS
}

/**
 * Told which quick link, by its position in the list, was tapped.
 */
interface QuickLinkClickListener {
    fun onQuickLinkClicked(position: Int)
}
