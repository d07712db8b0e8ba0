package com.taltelin.mobile.coupon.list.model

import com.taltelin.mobile.modality.ModalityType

/**
 * Whether a coupon list shows its coupons' qualifying products, and for which way of shopping
 * their prices and steppers are shown.
 */
sealed class QualifyingProductSupport {

    abstract fun getActiveModalityType(): ModalityType?

    object NotSupported : QualifyingProductSupport() {
        override fun getActiveModalityType(): ModalityType? = null
    }

    class Supported(private val modalityType: () -> ModalityType?) : QualifyingProductSupport() {
        override fun getActiveModalityType(): ModalityType? = modalityType()
    }
}
