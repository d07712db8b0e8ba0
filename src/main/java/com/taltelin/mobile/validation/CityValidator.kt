package com.taltelin.mobile.validation

import android.widget.EditText

/**
 * Checks that a city has been entered.
 */
class CityValidator(
    city: EditText,
    validatorCallback: ValidatorCallback
) : TextFieldValidator(city, validatorCallback) {

    override fun isValid(): Boolean = trimmedText.isNotEmpty()
}
