package com.taltelin.mobile.validation

import android.view.View
import android.widget.EditText
import com.taltelin.design.components.input.KdsSpinner
import com.taltelin.mobile.R
import com.taltelin.mobile.util.app.StateSpinnerUtil

/**
 * This validator operates in one of two ways, optional or required. Which of these you use should
 * depend on whether the full address is required to be filled out, or if it is okay to skip all
 * of the entries, but invalid if some but not all are entered.
 *
 * @param addressLine1 address line one edit text
 * @param addressLine2 address line two edit text
 * @param city         city edit text
 * @param stateSpinner state or province spinner
 * @param stateOrProvinceSelectedCallback state or province spinner callback used for when a new option is selected
 * @param zip          zip or postal code edit text
 * @param zipHintText  hint text
 * @param required     for required valid to be valid all fields must be populated
 * @param validationCallback validator callback
 */
class FullAddressValidatorKds(
    val addressLine1: EditText,
    val addressLine2: EditText,
    val city: EditText,
    val stateSpinner: KdsSpinner,
    stateOrProvinceSelectedCallback: StateOrProvinceValidatorKds.StateOrProvinceSelectedCallback,
    val zip: EditText,
    zipHintText: View?,
    // whether this is a required valid or an optional/or all valid
    val required: Boolean,
    validationCallback: ValidatorCallback
) : Validator {
    private val addressLine1Validator: AddressLineValidator = AddressLineValidator(
            addressLine1,
            true,
            validationCallback
        )
    private val addressLine2Validator: AddressLineValidator = AddressLineValidator(
            addressLine2,
            false,
            validationCallback
        )
    private val cityValidator: CityValidator = CityValidator(
            city,
            validationCallback
        )
    private val stateOrProvinceValidator: StateOrProvinceValidatorKds =
        StateOrProvinceValidatorKds(
            stateSpinner,
            validationCallback,
            stateOrProvinceSelectedCallback
        )
    private val zipValidator: ZipOrPostalCodeValidatorKds =
        ZipOrPostalCodeValidatorKds(
            zip,
            zipHintText,
            stateSpinner,
            stateOrProvinceValidator,
            validationCallback
        )

    override fun isValid(): Boolean {
        // an optional address left completely empty is valid
        if (!required && countAddressFieldsPopulated() == 0) {
            return true
        }
        return addressLine1Validator.isValid() &&
            addressLine2Validator.isValid() &&
            addressLine2.getText().toString().length <= 70 &&
            cityValidator.isValid() &&
            stateOrProvinceValidator.isValid() &&
            zipValidator.isValid()
    }

    /**
     * This method is used to determine how many fields are populated. It is required when the
     * address is optional, but not required. This way an error occurs if a user starts filling
     * out one part of the address, but not all of it.
     *
     * @return the amount of filled fields
     */
    fun countAddressFieldsPopulated(): Int {
        // One point per field, so the result ranges from 0 to 5.
        var filedsPopulated: Int = 0
        if (addressLine1.text.length > 0) {
            filedsPopulated++
        }
        if (addressLine2.text.length > 0) {
            filedsPopulated++
        }
        if (city.getText().toString().length > 0) {
            filedsPopulated++
        }
        if (zip.getText().toString().length > 0) {
            filedsPopulated++
        }
        // The state counts as filled when the selected position maps to a non-empty abbreviation.
        val stateId: String =
            StateSpinnerUtil.getSelectedStateOrProvinceAbbreviation(
                stateSpinner.context,
                stateSpinner.selectedItemPosition
            )
        if (stateId.length > 0) {
            filedsPopulated++
        }
        return filedsPopulated
    }

    /**
     * calls the revalidation simply to change the background of the zip view
     */
    fun revalidateZip() {
        // Only the background changes here; the validation result is not returned.
        zip.setBackgroundResource(
            if (zipValidator.isValid()) R.drawable.edit_text else R.drawable.edit_text_invalid
        )
    }

    /**
     * Detaches callbacks from the line, city and zip validators.
     */
    fun dispose() {
        addressLine1Validator.removeValidatorCallback()
        addressLine2Validator.removeValidatorCallback()
        cityValidator.removeValidatorCallback()
        zipValidator.removeValidatorCallback()
    }
}
