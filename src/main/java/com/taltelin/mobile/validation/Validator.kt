package com.taltelin.mobile.validation

/**
 * A check of one input, or of a group of inputs, against its rules.
 */
interface Validator {

    /**
     * True when the input as it stands meets the rules.
     */
    fun isValid(): Boolean
}
