package com.taltelin.mobile.validation

import android.view.View
import android.widget.EditText
import com.taltelin.design.components.input.KdsSpinner
import com.taltelin.mobile.util.app.StateSpinnerUtil

/**
 * Checks the zip or postal code against the country of the chosen state or province: a Canadian
 * postal code ("A1A 1A1") for a province, otherwise a US zip code of 5 digits, optionally with 4
 * more ("45202" or "45202-1234"). The hint view is shown while the typed code is not valid.
 */
class ZipOrPostalCodeValidatorKds(
    zip: EditText,
    private val zipHintText: View?,
    private val stateSpinner: KdsSpinner,
    @Suppress("UNUSED_PARAMETER") stateOrProvinceValidator: StateOrProvinceValidatorKds,
    validatorCallback: ValidatorCallback
) : TextFieldValidator(zip, validatorCallback) {

    override fun isValid(): Boolean {
        val country = StateSpinnerUtil.getCountryFromIndex(stateSpinner.context, stateSpinner.selectedItemPosition)
        val pattern = if (country == COUNTRY_CANADA) {
            POSTAL_CODE_PATTERN
        } else {
            ZIP_CODE_PATTERN
        }
        val valid = pattern.matches(trimmedText)
        zipHintText?.visibility = if (valid || trimmedText.isEmpty()) View.GONE else View.VISIBLE
        return valid
    }

    private companion object {
        const val COUNTRY_CANADA = "CA"
        val ZIP_CODE_PATTERN = Regex("^\\d{5}(-\\d{4})?$")
        val POSTAL_CODE_PATTERN = Regex("^[A-Za-z]\\d[A-Za-z] ?\\d[A-Za-z]\\d$")
    }
}
