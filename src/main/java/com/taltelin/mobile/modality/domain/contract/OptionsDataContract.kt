package com.taltelin.mobile.modality.domain.contract

import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.modality.domain.Modality

/**
 * The modality options service's response body: the modalities offered near an address, a
 * location or a store.
 */
data class OptionsDataContract(
    @SerializedName("data")
    val modalityOptions: List<Modality>?
)
