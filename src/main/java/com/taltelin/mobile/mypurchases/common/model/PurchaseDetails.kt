package com.taltelin.mobile.mypurchases.common.model

import android.os.Parcel
import com.taltelin.mobile.commons.domains.EnrichedProduct
import java.util.HashMap

/**
 * Reads a count, then that many key/value pairs. Pairs with a null key or value are dropped, so
 * the map can hold fewer entries.
 */
private fun getProductMap(parcel: Parcel): Map<String, EnrichedProduct> {
    val size = parcel.readInt()
    val map = HashMap<String, EnrichedProduct>(size)
    for (i in 1..size) {
        val key = parcel.readString()
        val value = parcel.readParcelable<EnrichedProduct>(EnrichedProduct::class.java
            .classLoader)
        if (key != null && value != null) {
            map[key] = value
        }
    }

    return map
}
