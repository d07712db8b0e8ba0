package com.taltelin.mobile.moreinfo.domain

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.taltelin.mobile.fragments.common.menu.MenuItemVisibilityPolicy

/**
 * Data holder for FAQ list, usually a title.
 */
data class FaqListTopic @JvmOverloads constructor(
    @StringRes val title: Int,
    @DrawableRes val leftDrawable: Int,
    val visibilityPolicy: MenuItemVisibilityPolicy? = null,
    val url: String? = null
)
