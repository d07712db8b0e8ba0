package com.taltelin.mobile.store.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * How a store runs Scan, Bag & Go.
 *
 * @property associateAppAvailable Whether store associates have the app that helps SBG shoppers
 * @property hasDedicatedLane Whether the store has a checkout lane for SBG shoppers
 * @property esbgVersion Which SBG the store offers
 * @property weightScaleType The store's weighing scale
 * @property esbgOpen Whether SBG is open at the store now
 * @property esbgClosedStatusMessage What to tell the shopper while SBG is closed
 */
data class EsbgConfiguration(
    @Expose @SerializedName("associateAppAvailable") val associateAppAvailable: Boolean,
    @Expose @SerializedName("hasDedicatedLane") val hasDedicatedLane: Boolean,
    @Expose @SerializedName("esbgVersion") val esbgVersion: EsbgVersion,
    @Expose @SerializedName("weightScaleType") val weightScaleType: ScaleType,
    @Expose @SerializedName("esbgOpen") val esbgOpen: Boolean,
    @Expose @SerializedName("esbgClosedStatusMessage") val esbgClosedStatusMessage: String?
) {
    /** Whether shoppers can use SBG at the store now: it offers a version and it is open. */
    fun isESBGOpen(): Boolean = esbgOpen && esbgVersion != EsbgVersion.NONE
}
