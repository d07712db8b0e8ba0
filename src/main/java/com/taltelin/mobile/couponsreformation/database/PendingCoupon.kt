/*
 * Room entity for table pending_coupon, one row per coupon id, keyed by the caller-supplied id.
 */
package com.taltelin.mobile.couponsreformation.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "pending_coupon")
data class PendingCoupon(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "id")
    val id: String
)
