package com.taltelin.mobile.rewards.viewmodel

import android.os.Parcelable
import com.taltelin.mobile.rewards.service.domain.data.RewardsProgramTransaction
import kotlinx.android.parcel.Parcelize

/**
 * The transactions of one rewards program, as the transactions page lists them.
 *
 * @property programName The program they belong to
 * @property transactions Newest first
 */
@Parcelize
data class TransactionCollection(
    val programName: String,
    val transactions: List<RewardsProgramTransaction>
) : Parcelable
