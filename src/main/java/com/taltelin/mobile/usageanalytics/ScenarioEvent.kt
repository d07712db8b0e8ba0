/*
 * Carries a data map and a metadata map as one analytic event, flattening both into a single
 * clickstream map and round-tripping them through a Parcel as two bundles, data first then
 * eventMetadata.
 */
package com.taltelin.mobile.usageanalytics

import android.os.Parcel
import android.os.Parcelable

data class ScenarioEvent @JvmOverloads constructor(
    val data: Map<String, Any> = emptyMap(),
    override var eventMetadata: Map<String, Any> = emptyMap()
) : AnalyticEvent, Parcelable {
    /**
     * Reads the bundles in the same order writeToParcel writes them; swapping either side would
     * load each map into the other field.
     */
    constructor(source: Parcel) :
        this(
            AnalyticEvent.createMap (source.readBundle(), "data"),
            AnalyticEvent.createMap (source.readBundle(), "eventMetadata")
        )

    override fun toClickstreamMap(): Map<String, Any> {
        // Map plus lets the right side win, so a data key named "clickstreamTag" or "metaData"
        // replaces these fixed entries.
        return mapOf("clickstreamTag" to "MCUDL", "metaData" to eventMetadata) + data
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBundle(AnalyticEvent.createBundle(data, "data"))
        dest.writeBundle(AnalyticEvent.createBundle(eventMetadata, "eventMetadata"))
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        private const val serialVersionUID = 2L

        @JvmField
        val CREATOR: Parcelable.Creator<ScenarioEvent> =
            object : Parcelable.Creator<ScenarioEvent> {
                override fun createFromParcel(source: Parcel): ScenarioEvent {
                    return ScenarioEvent(source)
                }

                override fun newArray(size: Int): Array<ScenarioEvent?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
