package com.taltelin.mobile.ui.navigation.drawer

import androidx.annotation.StringRes

/**
 * A section of the side menu: its place among the sections ([id]), its header text ([title],
 * none for the sections shown without a header) and the header name analytics report.
 */
data class Group(
    val id: Int,
    @StringRes val title: Int?,
    val analyticHeader: String
)
