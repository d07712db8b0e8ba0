/*
 * Holds three parcelable singleton options, each carrying a fixed lowercase string in value.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * The quick selection options: autocomplete, historical or trending.
 */

sealed class PredictiveOption(val value: String) :
        Parcelable {
    /**
     * Each value is the object's name in lowercase, passed to the constructor as a plain String
     * rather than a typed key.
     */
    @Parcelize object Autocomplete : PredictiveOption("autocomplete")
    @Parcelize object Historical : PredictiveOption("historical")
    @Parcelize object Trending : PredictiveOption("trending")
}
