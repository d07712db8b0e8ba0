package com.taltelin.mobile.rewards.service.domain.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A purchase or a redemption that changed the points of a rewards program.
 *
 * @property transactionDate The day of the transaction
 * @property storeName The store it took place in
 * @property description What it was ("Groceries", "Fuel discount")
 * @property amountSpent The amount paid, in dollars, when it was a purchase
 * @property points The points earned (positive) or used (negative)
 */
@Parcelize
data class RewardsProgramTransaction(
    val transactionDate: String,
    val storeName: String?,
    val description: String,
    val amountSpent: Double?,
    val points: Int
) : Parcelable
