package com.taltelin.mobile.vendorinbox.model

/**
 * The author of a vendor-inbox message, with the name shown above it.
 */
data class From(val name: String, val type: FromType)
