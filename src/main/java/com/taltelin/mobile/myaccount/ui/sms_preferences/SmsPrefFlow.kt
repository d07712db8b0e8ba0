package com.taltelin.mobile.myaccount.ui.sms_preferences

import com.taltelin.mobile.customer.profile.model.CustomerProfile

/**
 * Implemented by the hosting activity, which the fragment picks up in onAttach.
 */
interface SmsPrefFlow {
    /**
     * Navigate to view SMS preferences
     */
    fun navigateToViewSmsPref(shouldCreateNew: Boolean?)

    /**
     * Navigate to add phone number
     */
    fun navigateToManagePhone(customerProfile: CustomerProfile)

    fun updateTitle(title: String)

    fun updateMobileNumber(newMobilePhoneNumber: String, customerProfile: CustomerProfile)

    /**
     * messageId is a string resource id.
     */
    fun showProgressDialog(messageId: Int)
}
