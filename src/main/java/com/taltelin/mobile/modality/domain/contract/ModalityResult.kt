package com.taltelin.mobile.modality.domain.contract

import com.taltelin.mobile.modality.domain.Modality

/**
 * The outcome of a modality lookup or update: the modalities, or why there are none.
 */
sealed class ModalityResult {

    /**
     * @property hasDefaults Whether the service filled in default modalities for the user
     */
    data class Modalities(
        val modalities: List<Modality>,
        val hasDefaults: Boolean = false
    ) : ModalityResult()

    /**
     * @property code The HTTP status, or null when the call did not get a response
     */
    data class Failure(
        val code: Int? = null,
        val message: String? = null
    ) : ModalityResult()
}
