package com.taltelin.mobile.myaccount.ui.sms_preferences

import com.taltelin.mobile.customer.profile.model.CustomerProfile

/**
 * User Interface for SMS Preferences
 */
interface ManagePhoneView {

    /**
     * Navigates back to the SMS Preferences screen
     */
    fun navigateBack()

    /**
     * Shows the phone number
     */
    fun showPhoneNumber(phoneNumber: String)

    /**
     * Updates the phone number
     */
    fun updateMobileNumber(newMobilePhoneNumber: String, customerProfile: CustomerProfile)

    /**
     * progressText is a string resource id shown while the update runs.
     */
    fun showProgressDialog(progressText: Int)
}
