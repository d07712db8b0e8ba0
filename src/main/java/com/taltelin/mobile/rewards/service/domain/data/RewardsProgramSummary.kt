package com.taltelin.mobile.rewards.service.domain.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One rewards program of the customer's loyalty card (fuel points, for example): its points of the
 * current month, which is the primary one, and of the month before, whose points can still be used.
 *
 * @property programNumber The program's number, which its transactions are asked by
 * @property programName The program's name as the customer sees it
 * @property programDescription How the program's points are earned and used
 * @property primaryMonth The current month
 * @property secondaryMonth The month before, when its points can still be used
 */
@Parcelize
data class RewardsProgramSummary(
    val programNumber: Int,
    val programName: String,
    val programDescription: String?,
    val primaryMonth: RewardsMonth,
    val secondaryMonth: RewardsMonth?
) : Parcelable {

    /** The points that can be used now: the current month's and the month before's. */
    val totalPointsAvailable: Int
        get() = primaryMonth.pointsAvailable + (secondaryMonth?.pointsAvailable ?: 0)
}
