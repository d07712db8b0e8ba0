/*
 * A Parcelable, mutable record of a category level, a tax number and a display name, any of which
 * may be null.
 */
package com.taltelin.mobile.home.search.filter.adapter

import android.os.Parcelable

import com.taltelin.mobile.home.search.filter.model.CategoryLevel

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ItemHierarchy(
    var level: CategoryLevel?,
    var taxNumber: String?,
    var displayName: String?
) : Parcelable
