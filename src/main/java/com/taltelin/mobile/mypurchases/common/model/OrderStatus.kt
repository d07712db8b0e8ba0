/*
 * Maps the order status strings from the API JSON onto fixed constants through Gson's
 * SerializedName names. Each constant carries its display text and the analytics page and value
 * for its order details screen, so callers read these from the status and don't branch on it.
 */
package com.taltelin.mobile.mypurchases.common.model

import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject

/**
 * Enum class to hold the various order statuses extracted from the api json, to be consumed by the receiving code
 */
enum class OrderStatus(
    val displayText: String,
    val analyticsPageName: AnalyticsPageName.OrderHistory,
    val analyticsValue: AnalyticsObject.OrderStatus
) {

    @SerializedName(value = "In Progress")
    IN_PROGRESS(
        displayText = "In Progress",
        analyticsPageName = AnalyticsPageName.OrderHistory.OrderDetailsWithinPending,
        analyticsValue = AnalyticsObject.OrderStatus.Pending
    ),

    /**
     * Both spellings deserialize to CANCELED. When Gson writes this constant it uses the primary
     * name "Canceled".
     */
    @SerializedName(value = "Canceled", alternate = ["Cancelled"])
    CANCELED(
        displayText = "Canceled",
        analyticsPageName = AnalyticsPageName.OrderHistory.OrderDetailsWithinCancelled,
        analyticsValue = AnalyticsObject.OrderStatus.Cancelled
    ),

    /**
     * "Complete" and "Completed" both map here. The display text is always "Completed".
     */
    @SerializedName(value = "Complete", alternate = ["Completed"])
    COMPLETE(
        displayText = "Completed",
        analyticsPageName = AnalyticsPageName.OrderHistory.OrderDetailsWithinPast,
        analyticsValue = AnalyticsObject.OrderStatus.Completed
    ),

    /**
     * Without a SerializedName, Gson matches this constant only by its own name. It reuses the
     * pending analytics page and value.
     */
    INVALID(
        displayText = "Invalid",
        analyticsPageName = AnalyticsPageName.OrderHistory.OrderDetailsWithinPending,
        analyticsValue = AnalyticsObject.OrderStatus.Pending
    );

    /**
     * Only IN_PROGRESS counts as pending, so INVALID returns false here despite sharing pending
     * analytics.
     */
    fun isPending(): Boolean {
        return this == IN_PROGRESS
    }

    fun isComplete(): Boolean {
        return this == COMPLETE
    }

    fun isCanceled(): Boolean {
        return this == CANCELED
    }
}
