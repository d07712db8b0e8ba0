package com.taltelin.mobile.validation

/**
 * Told by field validators whenever one of their fields changes, so the screen can check the whole
 * form again.
 */
interface ValidatorCallback {

    /**
     * Checks every field of the form again.
     */
    fun validateAllFields()
}
