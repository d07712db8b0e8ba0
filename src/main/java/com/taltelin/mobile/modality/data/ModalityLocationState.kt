package com.taltelin.mobile.modality.data

/**
 * Where "change location" in the how-to-shop sheet leads for the modality chosen there.
 */
enum class ModalityLocationState {
    /** Pick the store to shop in. */
    FIND_STORE,

    /** Pick the store to pick up from. */
    FIND_PICKUP,

    /** Enter or pick the delivery or ship address. */
    EDIT_ADDRESS,

    /** No modality chosen: decide later. */
    DECIDE_LATER
}
