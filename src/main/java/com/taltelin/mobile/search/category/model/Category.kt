package com.taltelin.mobile.search.category.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A product category of the store's catalogue: its name, id and picture.
 */
@Parcelize
data class Category(
    val name: String,
    val id: String,
    val imageUrl: String
) : Parcelable
