/*
 * Forces a reservation check on the click-list manager each time the modality changes, whatever
 * the new modality is.
 */
package com.taltelin.mobile.home.clicklist

import com.taltelin.mobile.modality.ModalityChangedAction
import com.taltelin.mobile.modality.domain.Modality
import javax.inject.Inject

class ReservationCheckAction @Inject constructor(
    private val clickListManager: ClickListManager
) : ModalityChangedAction {

    override suspend fun onModalityChanged(modality: Modality) {
        clickListManager.setForceReservationCheck(true)
    }
}
