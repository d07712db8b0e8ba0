package com.taltelin.mobile.regulars.data.model

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.android.parcel.Parcelize

/**
 * Regulars item data model
 */
@Parcelize
@Entity
data class RegularsItem(
    @PrimaryKey(autoGenerate = false) var upc: String,
    @ColumnInfo(name = "quantity_on_collection") var quantityOnCollection: Int = 0,
    @ColumnInfo(name = "is_selected") var isSelected: Boolean
) : Parcelable
