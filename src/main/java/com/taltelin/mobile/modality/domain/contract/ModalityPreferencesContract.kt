package com.taltelin.mobile.modality.domain.contract

import com.taltelin.mobile.modality.domain.ActiveModality
import com.taltelin.mobile.modality.domain.Modality

/**
 * The user's modality preferences as the service keeps them: the modalities the user has, and
 * which one is active.
 *
 * @property hasIncompleteModalities Whether the service filled in default modalities because the
 * user had not chosen all of them
 */
data class ModalityPreferencesContract(
    val activeModality: ActiveModality?,
    val modalities: List<Modality>?,
    val hasIncompleteModalities: Boolean
)
