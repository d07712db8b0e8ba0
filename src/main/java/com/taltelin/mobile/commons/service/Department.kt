package com.taltelin.mobile.commons.service

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A department of the search results, with its categories, and the number of results in it.
 */
@Parcelize
data class Department(
    @Expose @SerializedName("id") val id: String?,
    @Expose @SerializedName("name") val name: String?,
    @Expose @SerializedName("count") val count: Int = 0,
    @Expose @SerializedName("subCategories") val subCategories: List<SubCategory>? = null
) : Parcelable {
    val displayName: String get() = name.orEmpty()

    /**
     * A category of a department, with its sub-categories.
     */
    @Parcelize
    data class SubCategory(
        @Expose @SerializedName("id") val id: String?,
        @Expose @SerializedName("name") val name: String?,
        @Expose @SerializedName("count") val count: Int = 0,
        @Expose @SerializedName("subCommodities") val subCommodities: List<SubCommodity>? = null
    ) : Parcelable {
        fun toDepartment() = Department(id, name, count)
    }

    /**
     * A sub-category of a category.
     */
    @Parcelize
    data class SubCommodity(
        @Expose @SerializedName("id") val id: String?,
        @Expose @SerializedName("name") val name: String?,
        @Expose @SerializedName("count") val count: Int = 0
    ) : Parcelable {
        fun toCommodity() = SubCategory(id, name, count)
    }
}
