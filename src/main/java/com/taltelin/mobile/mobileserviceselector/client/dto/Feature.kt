package com.taltelin.mobile.mobileserviceselector.client.dto

/**
 * A developer feature toggle as the service selector's features provider stores it.
 */
data class Feature(
    val name: String,
    val isSelected: Boolean,
    val value: String?,
    val type: ConfigurationFeature.FeatureType
) {
    /** The type as stored in the provider's "type" column. */
    val typeStr: String
        get() = type.name
}
