package com.taltelin.mobile.validation

import android.widget.EditText

/**
 * Checks a street address line: a required line must hold more than whitespace, an optional one
 * may be left empty.
 */
class AddressLineValidator(
    addressLine: EditText,
    private val required: Boolean,
    validatorCallback: ValidatorCallback
) : TextFieldValidator(addressLine, validatorCallback) {

    override fun isValid(): Boolean = !required || trimmedText.isNotEmpty()
}
