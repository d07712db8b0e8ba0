package com.taltelin.mobile.mypurchases.details.model

import androidx.annotation.StringRes

/**
 * What the add-to-calendar event of an order holds: its title, the place and the window's begin
 * and end (epoch milliseconds).
 */
data class MyPurchasesCalenderData(
    @StringRes val titleRes: Int,
    val location: String,
    val beginTime: Long,
    val endTime: Long
)
