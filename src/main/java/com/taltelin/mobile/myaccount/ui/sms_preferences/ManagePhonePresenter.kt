package com.taltelin.mobile.myaccount.ui.sms_preferences

import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.customer.profile.model.CustomerProfile
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil

import javax.inject.Inject

import org.apache.commons.lang3.StringUtils

/**
 * Presenter for entering or editing a user's phone number
 */
class ManagePhonePresenter @Inject constructor(private val taltelinContext: TaltelinContext) {

    private var customerProfile: CustomerProfile? = null

    /**
     * The attached view
     */
    var view: ManagePhoneView? = null

    /**
     * Attach the view of the presenter.
     */
    fun attachView(view: ManagePhoneView) {
        this.view = view
        checkIfPhoneNumberExists()
    }

    /**
     * Checks if user has an existing phone number
     */
    private fun checkIfPhoneNumberExists() {
        // The profile is re-read on every attach and must exist, or this throws.
        customerProfile = CustomerProfileUtil.getCustomerProfile(taltelinContext)
        val customerMobileNumber = customerProfile!!.mobilePhoneNumber
        // Only a non-empty stored number prefills the field and switches to the edit title.
        if (!StringUtils.isEmpty(customerMobileNumber)) {
            // show the existing phone number
            view!!.showPhoneNumber(customerMobileNumber!!)
        }
    }

    /**
     * Detaches the view
     */
    fun detachView() {
        view = null
    }

    fun onSaveClicked(phoneNumber: String?, currentProfile: CustomerProfile) {
        // Null input does nothing.
        if (phoneNumber != null) {
            // Removes every non-digit, e.g. "(555) 123-4567" becomes "5551234567". Input with no
            // digits is passed on as "".
            val newPhoneNumber = phoneNumber.replace("[\\D]".toRegex(), "")
            view!!.updateMobileNumber(newPhoneNumber, currentProfile)
            view!!.showProgressDialog(R.string.profile_update_loading)
        }
    }

    fun updatePhoneNumber(phoneNumber: String) {
        // An empty number is ignored, so the field is never cleared here.
        if (!StringUtils.isEmpty(phoneNumber)) {
            view!!.showPhoneNumber(phoneNumber)
        }
    }
}
