@file:JvmName("RefundReasonDialogFragmentKt")

package com.taltelin.mobile.refund.fragments

import android.widget.RadioButton
import android.widget.RadioGroup

/** Gets the currently checked [RadioButton] in this [RadioGroup] */
fun RadioGroup.getSelectedRadioButton(): RadioButton {
    // checkedRadioButtonId is -1 while no button is checked.
    return findViewById(checkedRadioButtonId)
}
