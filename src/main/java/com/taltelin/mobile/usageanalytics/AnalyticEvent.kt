package com.taltelin.mobile.usageanalytics

import android.os.Bundle
import android.os.Parcelable

/**
 * An [AnalyticEvent] represents a single event that will be sent to an analytics subscriber
 *
 * The [AnalyticEvent] is used to determine the required shape of
 * the metadata for a single event that will be sent to
 * analytics subscribers i.e. Clickstream
 */
interface AnalyticEvent : Parcelable {
    var eventMetadata: Map<String, Any>

    fun toClickstreamMap(): Map<String, Any>

    companion object {
        // A missing key, or a value that is not a HashMap, yields an empty map instead of failing.
        fun createMap(bundle: Bundle, key: String): Map<String, Any> =
            @Suppress("UNCHECKED_CAST")
            (bundle.getSerializable(key) as? HashMap<String, Any>)?.toMap() ?: mutableMapOf()

        // Copied into a HashMap so the stored value is Serializable.
        fun createBundle(map: Map<String, Any>, key: String): Bundle =
            Bundle().apply { putSerializable(key, HashMap(map)) }
    }
}
