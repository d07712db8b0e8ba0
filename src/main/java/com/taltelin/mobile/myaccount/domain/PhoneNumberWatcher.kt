package com.taltelin.mobile.myaccount.domain

import android.telephony.PhoneNumberFormattingTextWatcher

import com.taltelin.mobile.addressmanagement.validation.PhoneValidator

/**
 *
 * This class will be used to watch the phone number field for changes.
 * This will verify that the phone number is valid and report it to the host.
 */
class PhoneNumberWatcher(private val host: PhoneNumberWatcherHost?) : PhoneNumberFormattingTextWatcher() {
    private val validator: PhoneValidator = PhoneValidator()

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int,
                               count: Int) {
        // The super call keeps the platform formatting behaviour; removing it stops formatting as
        // the user types.
        super.onTextChanged(s, start, before, count)

        // When the text or the host is null, no validation runs and the host is not told anything.
        s?.let { text ->
            host?.let {
                if (validator.isValid(text.toString())) {
                    it.setValid(true)
                } else {
                    it.setValid(false)
                }
            }

        }
    }

    /**
     * Phone Number Watcher Host
     * Receives whether the watched phone number is valid or not.
     */
    interface PhoneNumberWatcherHost {
        /**
         * @param valid boolean indicating whether or not the state is valid
         */
        fun setValid(valid: Boolean)
    }
}
