package com.taltelin.mobile.commons.viewmodel

import com.taltelin.mobile.modality.ModalityType

/**
 * Something a product row can show.
 */
interface ProductViewModelProvider {
    /** What the row shows while the customer shops by [currentModality]. */
    fun getProductViewModel(currentModality: ModalityType): ProductViewModel
}
