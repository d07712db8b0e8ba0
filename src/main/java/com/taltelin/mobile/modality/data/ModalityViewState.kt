package com.taltelin.mobile.modality.data

import com.taltelin.mobile.modality.ModalityType

/**
 * The ways to shop offered to the customer, and the one they chose.
 */
data class ModalityViewState(
    val selectedOptionType: ModalityType? = null,
    val modalityOptions: List<ModalityOption> = emptyList()
) {
    /** The chosen way to shop; the default one while none is chosen. */
    val currentModality: ModalityType
        get() = selectedOptionType ?: ModalityType.defaultModalityType
}
