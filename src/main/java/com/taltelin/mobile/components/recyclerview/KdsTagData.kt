package com.taltelin.mobile.components.recyclerview

import androidx.annotation.DrawableRes

/**
 * What a Kds tag on a product row shows: its text, its colour type (as KdsTags.setTagType takes
 * it) and an optional icon.
 */
data class KdsTagData(
    val text: String,
    val colorId: Int,
    @DrawableRes val iconId: Int? = null
)
