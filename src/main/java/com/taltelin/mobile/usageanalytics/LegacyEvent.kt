package com.taltelin.mobile.usageanalytics

import android.os.Parcel
import android.os.Parcelable

/**
 * A [LegacyEvent] represents a single event that will be sent to an analytics subscriber
 *
 * The [LegacyEvent] is used to determine the required shape of
 * the metadata for a single event that will be sent to
 * analytics subscribers i.e. Clickstream
 */
data class LegacyEvent @JvmOverloads constructor(
    val eventCategory: String,
    val eventName: String,
    val componentName: String,
    val usageContext: String,
    val contextData: Map<String, Any> = emptyMap(),
    override var eventMetadata: Map<String, Any> = emptyMap()
) : AnalyticEvent {

    /**
     * Reads fields in the same order writeToParcel writes them, so any reorder must change both. A
     * null string or bundle throws here.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        AnalyticEvent.createMap(source.readBundle()!!, "contextData"),
        AnalyticEvent.createMap(source.readBundle()!!, "eventMetadata")
    )

    /**
     * contextData is added last, so its keys override same-named fixed entries such as
     * eventCategory.
     */
    override fun toClickstreamMap(): Map<String, Any> =
        mapOf(
            "clickstreamTag" to "MCUDL",
            "eventCategory" to eventCategory,
            "scenarioName" to eventName,
            "usageContext" to usageContext,
            "componentName" to componentName,
            "metaData" to eventMetadata
        ) + contextData

    /**
     * No file descriptors are written, so this returns zero.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(eventCategory)
        dest.writeString(eventName)
        dest.writeString(componentName)
        dest.writeString(usageContext)
        // Each map gets its own Bundle under the key that createMap reads back.
        dest.writeBundle(AnalyticEvent.createBundle(contextData, "contextData"))
        dest.writeBundle(AnalyticEvent.createBundle(eventMetadata, "eventMetadata"))
    }

    companion object {
        private const val serialVersionUID = 1L
        @JvmField
        val CREATOR: Parcelable.Creator<LegacyEvent> = object : Parcelable.Creator<LegacyEvent> {
            override fun createFromParcel(source: Parcel): LegacyEvent = LegacyEvent(source)

            override fun newArray(size: Int): Array<LegacyEvent?> = arrayOfNulls(size)
        }
    }
}
