package com.taltelin.mobile.checkin.utils

import com.squareup.moshi.JsonClass

/**
 * A division and whether check-in is active in it, except in the listed stores.
 */
@JsonClass(generateAdapter = true)
data class Division(
    val id: String,
    val isActive: Boolean,
    val except: List<String> = emptyList()
)
