/*
 * Wraps any data value with an integer type code, such as the constants below, so different kinds
 * of rows can share one list.
 */
package com.taltelin.mobile.pharmacy.rxtracker.ui.model

class RxTrackerItem<T>(val data: T, val type: Int) {
    companion object {
        const val STORE = 1
        const val PATIENT = 2
        const val PRESCRIPTION = 3
        const val STORE_SUBTOTAL = 4
    }
}
