package com.taltelin.mobile.weeklyads.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.util.Date

/**
 * One item of a weekly ad (circular): what it is, its price text, its images and the dates it is
 * offered between. Passed between screens as a parcel.
 */
@Parcelize
data class WeeklyAdItem(
    val id: Long,
    val categoryReference: Long,
    val amount: String?,
    val discountReference: String?,
    val endDate: Date,
    val startDate: Date,
    val imageURL: String?,
    val smallImageURL: String?,
    val title: String?,
    val productId: String?,
    val upcList: List<String>,
    val price: String?,
    val isWeeklyDigitalOnly: Boolean,
    val weeklyAdId: String,
    val weeklyAdItemId: String,
    val circularId: Long
) : Parcelable {

    /** The category the item is filed under. */
    val categoryId: Long
        get() = categoryReference

    /** The item's id in its circular. */
    val circularItemId: Long
        get() = id

    /** The image shown for the item. */
    val imageFile: String?
        get() = imageURL

    /** The price as shown to the user, e.g. "2 for $5". */
    val priceString: String?
        get() = price
}
