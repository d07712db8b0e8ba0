package com.taltelin.mobile.myaccount.ui.sms_preferences

import com.taltelin.mobile.communications.domain.OptInStatusRequest
import com.taltelin.mobile.customer.profile.model.CustomerProfile

/**
 * Provides the interface for managing sms preference view changes
 */
interface SmsPrefView {

    /**
     * Navigate to the Manage Phone Number screen
     *
     * @param customerProfile is passed to Manage Phone Number in case a phone number exists on the
     * user's customer profile.
     */
    fun navigateToManagePhone(customerProfile: CustomerProfile?)

    /**
     * Shows loading state for the screen
     */
    fun showLoading()

    /**
     * Shows the add phone number button
     */
    fun showAddPhoneNumberButton()

    /**
     * Shows whether the customer is opted in to transactional messages
     */
    fun showTransactionOptedIn(customerOptedIn: Boolean)

    /**
     * Shows whether the customer is opted in to promotional messages
     */
    fun showPromotionalOptedIn(customerOptedIn: Boolean)

    /**
     * Prompts the user with a snack bar that allows the user to undo their choice
     */
    fun askToConfirmOptOutOfPromotional()

    /**
     * User cancelled an opt-out for promotional text-to-shops
     */
    fun userCancelledPromotionalOptOut()

    /**
     * User cancelled opting out of transactional text-to-shops
     */
    fun userCancelledTransactionOptOut()

    /**
     * User confirmed opting out of promotional text-to-shops
     */
    fun userOptedOutOfPromotional()

    /**
     * User confirmed opting out of transactional text-to-shops
     */
    fun userOptedOutOfTransaction()

    /**
     * Prompts the user with a dialog that allows the user to undo their choice
     */
    fun askToConfirmOptOutOfTransaction()

    /**
     * User selected an option, so update that status
     *
     * @param triggerType the transactional preference type
     * @param mobilePhone the user's mobile number that is currently on their profile
     * @param valueSet the value the user selected on the toggle
     */
    fun optInOut(
        triggerType: String,
        mobilePhone: String?,
        valueSet: Boolean
    )

    /**
     * Build the request to check if customer is opted in to receive messages on the number
     * associated in the CustomerProfile.
     *
     * @param phoneNumber the phone number associated to the customer's profile
     * @return The Request body
     */
    fun buildTransactionalRequest(phoneNumber: String?): OptInStatusRequest

    /**
     * Build the request to check if customer is opted in to receive messages on the number
     * associated in the CustomerProfile.
     *
     * @param phoneNumber the phone number associated to the customer's profile
     * @return The Request body
     */
    fun buildPromotionalRequest(phoneNumber: String?): OptInStatusRequest

    /**
     * Dismisses loading once both opt in statuses are available
     */
    fun dismissLoading()

    /**
     * The PIN is invalid so jump to the Home Screen to reset the session and send the user
     * to input their pin
     */
    fun jumpToHome()

    /**
     * Checks to determine if there is a phone number on the current customer profile
     */
    fun ifPhoneNumberExists(): Boolean

    /**
     * Shows the phone number from the customer's profile
     *
     * @param mobilePhoneNumber the mobile phone number from the customer's profile
     */
    fun showPhoneNumber(mobilePhoneNumber: String)

    /**
     * Show the progress dialog
     *
     * @param progressText The dialog's message
     */
    fun showProgressDialog(progressText: Int)

    /**
     * Set the page title for Backstack Titles
     */
    fun updateTitle()

    /**
     * Update phone number when profile has been updated
     *
     * @param newMobilePhoneNumber The user's new mobile phone number
     */
    fun updateMobileNumber(
        newMobilePhoneNumber: String,
        customerProfile: CustomerProfile?
    )
}
