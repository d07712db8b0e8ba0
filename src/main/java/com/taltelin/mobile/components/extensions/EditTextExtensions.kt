package com.taltelin.mobile.components.extensions

import android.widget.EditText

/**
 * Puts [text] in the field with the cursor at its end.
 */
fun EditText.setTextAndCursor(text: CharSequence?) {
    setText(text)
    setSelection(this.text.length)
}
