package com.taltelin.mobile.productcatalog.addproduct.usecase

import com.taltelin.mobile.modality.ModalityType

/**
 * Outcome of adding a product: the action performed (to the cart or to the list), whether the
 * product was newly added rather than only changed in quantity, and the modality it went to.
 */
data class ProductAddResult(
    val performedAction: ItemAction,
    val initialAdd: Boolean,
    val modalityType: ModalityType
)
