package com.taltelin.mobile.validation

import android.view.View
import android.widget.AdapterView
import com.taltelin.design.components.input.KdsSpinner
import com.taltelin.mobile.util.app.StateSpinnerUtil

/**
 * Checks that a state or province is chosen in the spinner. Each new choice is passed to the
 * [StateOrProvinceSelectedCallback] and then the whole form is checked again.
 */
class StateOrProvinceValidatorKds(
    private val stateSpinner: KdsSpinner,
    private val validatorCallback: ValidatorCallback,
    private val stateOrProvinceSelectedCallback: StateOrProvinceSelectedCallback
) : Validator {

    init {
        stateSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                stateOrProvinceSelectedCallback.onStateOrProvinceSelected(position)
                validatorCallback.validateAllFields()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
    }

    override fun isValid(): Boolean = selectedAbbreviation().isNotEmpty()

    private fun selectedAbbreviation(): String =
        StateSpinnerUtil.getSelectedStateOrProvinceAbbreviation(
            stateSpinner.context,
            stateSpinner.selectedItemPosition
        )

    /**
     * Told when the user chooses a state or province.
     */
    interface StateOrProvinceSelectedCallback {

        /**
         * [position] is the spinner position chosen.
         */
        fun onStateOrProvinceSelected(position: Int)
    }
}
