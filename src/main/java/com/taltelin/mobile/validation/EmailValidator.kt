package com.taltelin.mobile.validation

import android.view.View
import android.widget.EditText
import com.taltelin.mobile.util.app.GeneralUtil

/**
 * Checks that the field holds an e-mail address. An empty field passes only when the address is
 * not [required]. The hint view, if any, is shown while typed text is not an address.
 */
class EmailValidator(
    email: EditText,
    private val hintView: View?,
    private val required: Boolean,
    validatorCallback: ValidatorCallback?
) : TextFieldValidator(email, validatorCallback) {

    override fun isValid(): Boolean {
        val text = trimmedText
        val valid = if (text.isEmpty()) !required else GeneralUtil.validateEmailAddress(text, 0)
        hintView?.visibility = if (valid || text.isEmpty()) View.GONE else View.VISIBLE
        return valid
    }
}
