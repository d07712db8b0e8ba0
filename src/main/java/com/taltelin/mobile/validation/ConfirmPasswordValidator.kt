package com.taltelin.mobile.validation

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

/**
 * Checks that the confirmation field repeats the password field exactly and is not empty. Changes
 * to either field tell the callback. The hint view, if any, is shown while a typed confirmation
 * differs.
 */
class ConfirmPasswordValidator(
    confirmPassword: EditText,
    private val password: EditText,
    private val hintView: View?,
    validatorCallback: ValidatorCallback?
) : TextFieldValidator(confirmPassword, validatorCallback) {

    init {
        password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                validatorCallback?.validateAllFields()
            }
        })
    }

    override fun isValid(): Boolean {
        val confirmation = editText.text.toString()
        val valid = confirmation.isNotEmpty() && confirmation == password.text.toString()
        hintView?.visibility = if (valid || confirmation.isEmpty()) View.GONE else View.VISIBLE
        return valid
    }
}
