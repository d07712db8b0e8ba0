package com.taltelin.mobile.checkout.ui.reservation

/**
 * A dialog that reserves a time slot and tells its [Listener] once the reservation is made.
 */
interface ReservationDialog {

    fun attachListener(listener: Listener)

    interface Listener {
        fun onReserved()
    }
}
