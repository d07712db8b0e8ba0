package com.taltelin.mobile.abacus.configuration.togglesystem.firebase

import com.squareup.moshi.JsonClass
import com.taltelin.mobile.abacus.Variant

/**
 * A variant of a Remote Config experiment: its id ("control", "variant1", ...) and the data the
 * variant carries.
 */
@JsonClass(generateAdapter = true)
data class FirebaseVariant(
    val id: Variant,
    val data: Any? = null
)
