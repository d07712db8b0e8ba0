package com.taltelin.mobile.store.model

/**
 * A kind of store facility, as the store search filters by it.
 *
 * @property value The code the store service knows the kind by
 */
enum class FacilityType(val value: String) {
    /** An in-store shopping facility: a store customers walk into. */
    I("I")
}
