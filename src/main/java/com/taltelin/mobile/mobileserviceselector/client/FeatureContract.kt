package com.taltelin.mobile.mobileserviceselector.client

import android.net.Uri

/**
 * The content provider of the service selector (a developer tool app) that holds the developer
 * feature toggles: one row a toggle with columns name, selected, value and type.
 */
object FeatureContract {

    const val AUTHORITY = "com.taltelin.mobileserviceselector.features"

    const val COLUMN_NAME = "name"
    const val COLUMN_SELECTED = "selected"
    const val COLUMN_VALUE = "value"
    const val COLUMN_TYPE = "type"

    @JvmField
    val FEATURES_ROOT_URI: Uri = Uri.parse("content://$AUTHORITY/features")
}
