package com.taltelin.mobile.rewards.service.domain.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A month of a rewards program.
 *
 * @property monthName The month, as the customer sees it ("December")
 * @property pointsEarned The points earned in the month
 * @property pointsRedeemed The points of the month already used
 * @property expirationDate The day the month's points can no longer be used
 */
@Parcelize
data class RewardsMonth(
    val monthName: String,
    val pointsEarned: Int,
    val pointsRedeemed: Int,
    val expirationDate: String?
) : Parcelable {

    /** The month's points that can still be used. */
    val pointsAvailable: Int
        get() = (pointsEarned - pointsRedeemed).coerceAtLeast(0)
}
