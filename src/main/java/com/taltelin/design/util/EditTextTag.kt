package com.taltelin.design.util

/**
 * Tags the Kds inputs give the EditText they wrap, so a screen can find it with findViewWithTag.
 */
object EditTextTag {
    const val GENERIC_INPUT = "kds_generic_input"
    const val PHONE_INPUT = "kds_phone_input"
}
