package com.taltelin.mobile.modality.domain.contract

import com.google.gson.annotations.SerializedName

/**
 * The modality preferences service's response body.
 */
data class DataContract(
    @SerializedName("data")
    val modalityDataContract: ModalityDataContract
)

/**
 * The data of a [DataContract]: the user's modality preferences.
 */
data class ModalityDataContract(
    val modalityPreferences: ModalityPreferencesContract
)
