package com.taltelin.mobile.checkout.utils

import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.domain.Modality
import javax.inject.Inject

/**
 * Whether food-stamp (EBT SNAP) payment applies to an order: it does for pickup and delivery
 * orders, which a store fills, and not for ship orders.
 */
class EBTUtil @Inject constructor() {

    fun isEBTEligible(modality: Modality?): Boolean =
        modality?.modalityType == ModalityType.PICKUP || modality?.modalityType == ModalityType.DELIVERY
}
