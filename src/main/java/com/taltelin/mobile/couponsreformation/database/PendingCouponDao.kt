/*
 * Room data access for pending_coupon rows: inserts, deletes and reads in LiveData, Flow or
 * blocking form.
 */
package com.taltelin.mobile.couponsreformation.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

@Dao
interface PendingCouponDao {

    /**
     * REPLACE makes adding an id already stored overwrite that row instead of failing, so
     * duplicates collapse to one row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addPendingCoupon(vararg pendingCoupon: PendingCoupon)

    /**
     * Deletes rows matched by primary key id.
     */
    @Delete
    fun  removePendingCoupon(vararg pendingCoupon: PendingCoupon)

    /**
     * Removes every row in the table.
     */
    @Query("DELETE FROM pending_coupon")
    fun clear()

    /**
     * Room re-emits the full list whenever the table changes.
     */
    @Query("SELECT * FROM pending_coupon")
    fun getPendingCoupons(): LiveData<List<PendingCoupon>>

    @Query("SELECT * FROM pending_coupon")
    fun getPendingCouponsFlow(): Flow<List<PendingCoupon>>

    /**
     * Blocking query; returns an empty list when the table is empty.
     */
    @Query("SELECT * FROM pending_coupon")
    fun getPendingCouponsSync(): List<PendingCoupon>

    @Query("SELECT * FROM pending_coupon where id = :id")
    fun getPendingCoupon(id: String): LiveData<PendingCoupon>
}
