package com.taltelin.mobile.moreinfo.domain

import androidx.annotation.StringRes

/**
 * Data holder for an FAQ entry: a title and its details.
 */
data class FaqContents @JvmOverloads constructor(
    @StringRes val title: Int,
    @StringRes val details: Int
)
