package com.taltelin.mobile.modality.domain

import com.taltelin.mobile.modality.domain.contract.ModalityPreferencesContract

/**
 * The body that sets the user's active modality: the new active modality with the preferences it
 * changes.
 */
data class ModalityPutRequest(
    val activeModality: ActiveModality,
    val modalityPreferences: ModalityPreferencesContract
)
