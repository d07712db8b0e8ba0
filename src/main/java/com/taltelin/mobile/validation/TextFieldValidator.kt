package com.taltelin.mobile.validation

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * A validator of one text field that tells its [ValidatorCallback] each time the text changes,
 * until [removeValidatorCallback] is called.
 */
abstract class TextFieldValidator(
    protected val editText: EditText,
    private var validatorCallback: ValidatorCallback?
) : Validator {

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            validatorCallback?.validateAllFields()
        }
    }

    init {
        editText.addTextChangedListener(textWatcher)
    }

    /**
     * The field's text with surrounding whitespace removed.
     */
    protected val trimmedText: String
        get() = editText.text.toString().trim()

    /**
     * Stops telling the callback about changes to the field.
     */
    fun removeValidatorCallback() {
        editText.removeTextChangedListener(textWatcher)
        validatorCallback = null
    }
}
