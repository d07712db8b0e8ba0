package com.taltelin.mobile.addressbook.config

/**
 * A screen of the address book that may take the back press (e.g. to ask before dropping changes).
 */
interface OnBackPressListener {
    /** @return true when the screen took the back press */
    fun onBackPressed(): Boolean
}
