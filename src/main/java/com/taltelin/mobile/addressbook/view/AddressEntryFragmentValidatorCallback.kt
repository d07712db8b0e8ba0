/*
 * Re-checks the address form each time one of the fragment's field listeners fires. It refreshes
 * field validation without showing new error messages. It enables the submit button for the add or
 * edit action only when the form differs from its starting values, and disables both buttons
 * otherwise.
 */
package com.taltelin.mobile.addressbook.view

import android.widget.Button
import com.taltelin.design.extensions.disable
import com.taltelin.design.extensions.enable
import com.taltelin.mobile.R
import com.taltelin.mobile.validation.ValidatorCallback

internal class AddressEntryFragmentValidatorCallback(private val fragment: AddressEntryFragment) : ValidatorCallback {
    override fun validateAllFields() {
        // False clears messages on fields that are now valid but shows no new errors while the
        // user is still typing.
        fragment.validateAddressFields(false)
        if (fragment.hasDataChanged()) {
            when (fragment.action) {
                AddressEntryFragment.AddressEntryAction.EDIT ->
                    fragment.requireView().findViewById<Button>(R.id.address_entry_edit_button).enable()
                else -> fragment.requireView().findViewById<Button>(R.id.address_entry_save_button).enable()
            }

            // a changed core address invalidates the stored location
            if (fragment.hasCoreAddressDataChanged()) {
                // currentAddress copies its location from addressToEdit, so clearing it here stops
                // old coordinates from going out with a changed street, city, state or postal
                // code.
                fragment.addressToEdit?.location = null
            }
        } else {
            fragment.requireView().findViewById<Button>(R.id.address_entry_save_button).disable()
            fragment.requireView().findViewById<Button>(R.id.address_entry_edit_button).disable()
        }
    }
}
