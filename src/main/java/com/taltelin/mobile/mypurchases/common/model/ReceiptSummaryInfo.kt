/*
 * Parcelable value of three number strings; @Parcelize generates the code that writes and reads
 * its fields.
 */
package com.taltelin.mobile.mypurchases.common.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ReceiptSummaryInfo(val divisionNumber: String, val terminalNumber: String, val storeNumber: String) : Parcelable
