package com.taltelin.mobile.shoppinglist.domain

/**
 * The meta part of the V2 replies.
 */
data class Meta(
    var lastModified: String? = null
)
