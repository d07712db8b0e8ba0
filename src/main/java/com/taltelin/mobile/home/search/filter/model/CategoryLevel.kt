/*
 * Three parcelable category depths with numeric ids, a step to the next deeper level and a
 * lowercase, hyphenated text form.
 */
package com.taltelin.mobile.home.search.filter.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
enum class CategoryLevel(val id: Int) : Parcelable {
    DEPARTMENT(id = 1),
    CATEGORY(id = 2),
    SUB_CATEGORY(id= 3);

    /**
     * Never goes past SUB_CATEGORY.
     */
    fun plus() : CategoryLevel = when (this) {
        DEPARTMENT -> CATEGORY
        else -> SUB_CATEGORY
    }

    override fun toString(): String {
        // For example, SUB_CATEGORY becomes sub-category.
        return   this.name.replace('_' , '-').toLowerCase()
    }
}
