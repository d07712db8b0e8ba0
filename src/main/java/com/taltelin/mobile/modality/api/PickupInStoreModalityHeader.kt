/*
 * Turns a store pickup type and location id into a JSON header string using Gson.
 */
package com.taltelin.mobile.modality.api

import com.google.gson.Gson
import com.taltelin.mobile.modality.ModalityType

/**
 * A null locationId is omitted from the JSON, since Gson skips null fields by default.
 */
data class PickupInStoreModalityHeader(
    var type: ModalityType,
    var locationId: String?
) : ModalityHeader() {

    override fun getHeaderString(): String {
        return Gson().toJson(this).toString()
    }
}
