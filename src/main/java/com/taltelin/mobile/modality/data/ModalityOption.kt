package com.taltelin.mobile.modality.data

import androidx.annotation.DrawableRes
import com.taltelin.mobile.modality.ModalityType

/**
 * One way to shop as the how-to-shop sheet and the modality card show it.
 *
 * @property modalityAvailability what the customer is told about it, e.g. where it is offered
 * @property modalityTimeSlot the in-store reservation time slot, when the store offers one
 * @property isAvailable whether it is offered at the customer's location
 * @property isSelected whether it is the customer's active way to shop
 * @property hasReservation whether the customer holds a reservation for it
 * @property hasModalityPreferences whether the customer has saved a store or address for it
 * @property modalityImage its icon (a drawable resource), 0 for none
 */
data class ModalityOption(
    val modalityType: ModalityType,
    val modalityAvailability: String,
    val isAvailable: Boolean,
    var isSelected: Boolean = false,
    val modalityTimeSlot: String? = null,
    val hasReservation: Boolean = false,
    val hasModalityPreferences: Boolean = false,
    @DrawableRes val modalityImage: Int = 0
)
