package com.taltelin.mobile.modality

import com.taltelin.mobile.modality.domain.Modality

/**
 * Something to do when the user's active modality changes.
 */
interface ModalityChangedAction {

    suspend fun onModalityChanged(modality: Modality)
}
