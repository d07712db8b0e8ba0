package com.taltelin.mobile.modality.domain

import com.taltelin.mobile.modality.ModalityType

/**
 * Which modality is active: its type and where it takes the order.
 */
data class ActiveModality(
    val type: ModalityType,
    val destination: Destination?
)
