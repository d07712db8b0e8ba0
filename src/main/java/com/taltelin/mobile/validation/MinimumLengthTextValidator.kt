package com.taltelin.mobile.validation

import android.view.View
import android.widget.EditText

/**
 * Checks that the field holds at least [minimumLength] characters (surrounding blanks not
 * counted). An empty field passes only when it is not [required]. The hint view, if any, is shown
 * while typed text is too short.
 */
class MinimumLengthTextValidator(
    field: EditText,
    private val hintView: View?,
    private val minimumLength: Int,
    private val required: Boolean,
    validatorCallback: ValidatorCallback?
) : TextFieldValidator(field, validatorCallback) {

    override fun isValid(): Boolean {
        val text = trimmedText
        val valid = if (text.isEmpty()) !required else text.length >= minimumLength
        hintView?.visibility = if (valid || text.isEmpty()) View.GONE else View.VISIBLE
        return valid
    }
}
