/*
 * Runs a two-step flow in a menu activity: step 0 shows the SMS preferences fragment and step 1
 * shows the manage-phone-number fragment, each swapped in under a fixed tag. The private step
 * field is the shared state: each setUp method writes it, onSaveInstanceState stores it, and
 * onCreate reads it back to rebuild the matching screen. Fragments drive the flow through the
 * SmsPrefFlow callbacks. A number change starts the contact-info service; its success starts a
 * customer-profile fetch, and both the error paths and the final success close the progress dialog
 * and return to step 0.
 */
package com.taltelin.mobile.myaccount.ui.sms_preferences

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import com.taltelin.mobile.fragments.common.AbstractMenuFragmentActivity
import com.taltelin.mobile.fragments.common.FragmentHelper
import com.taltelin.mobile.ui.dialog.ProgressDialogFragment
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationFactory
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject.ErrorCategory
import com.taltelin.mobile.customer.profile.model.CustomerProfile
import com.taltelin.mobile.customer.profile.model.PersonalInformation
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil
import com.taltelin.mobile.myaccount.domain.UpdateMobileNumberListener
import com.taltelin.mobile.myaccount.domain.UpdateProfilerListener
import com.taltelin.mobile.user.service.CustomerProfileIntentService
import com.taltelin.mobile.user.service.UpdateContactInfoIntentService

/**
 * Manages the sms preferences and the manage phone number.
 *
 */
class SmsPreferencesActivity : AbstractMenuFragmentActivity(), SmsPrefFlow {

    // Flow status
    private var step = 0

    /**
     * View current preference. Default state
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            // Restores the saved step so a recreated activity reopens the screen it was on;
            // without it the flow would restart at the preferences view.
            step = savedInstanceState.getInt(EXTRA_STEP)
        }

        replaceDrawerIconWithBackButton()
        hideBottomNavigation()
        // Runs on every creation, including recreation, and the setUp methods look fragments up by
        // tag first, so a fragment still registered under its tag is reused rather than built
        // again.
        setUpFragmentAccordingToStep()
    }

    private fun setUpFragmentAccordingToStep() {
        // Step is written only by the two setUp methods and by the restore in onCreate, so the
        // else branch is reached only by an unexpected saved value.
        when (step) {
            FLOW_STEP_VIEW_PHONE_NUMBER -> setUpSmsPreferencesFragment(false)
            // After recreation in the manage step the fragment takes the profile recorded on the
            // device.
            FLOW_STEP_MANAGE_PHONE_NUMBER -> setUpManagePhoneNumberFragment(CustomerProfileUtil.getCustomerProfile(taltelinContext))
            else -> throw UnsupportedOperationException("reached without valid step")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow goes through onBackPressed so it follows the same step rules as
        // the system back button (once: the base class would go back again).
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Pairs with the read in onCreate under the same EXTRA_STEP key.
        savedInstanceState.putInt(EXTRA_STEP, step)
    }

    override fun onBackPressed() {
        // In step 1, back returns to the preferences view and reuses its existing fragment because
        // the flag is false; only in step 0 does the base class handle back.
        if (step == FLOW_STEP_MANAGE_PHONE_NUMBER) {
            setUpSmsPreferencesFragment(false)
        } else {
            super.onBackPressed()
        }
    }

    private fun setUpSmsPreferencesFragment(shouldCreateNew: Boolean?) {
        // The step is set before the fragment swap, so a state save after this call records the
        // new screen.
        this.step = FLOW_STEP_VIEW_PHONE_NUMBER
        var smsPreferencesFragment = FragmentHelper.getFragmentByTag(this, "SmsPreferencesFragment")
        // If a fragment already exists under the tag, true builds a fresh instance and false keeps
        // the existing one. If none exists, a new instance is built and the flag is never read.
        smsPreferencesFragment = smsPreferencesFragment?.let {
            if (shouldCreateNew!!) {
                SmsPreferencesFragment.newInstance()
            } else {
                it
            }
        }
            ?: SmsPreferencesFragment.newInstance()

        FragmentHelper.replaceFragmentInActivity(this, smsPreferencesFragment, "SmsPreferencesFragment")
    }

    private fun setUpManagePhoneNumberFragment(customerProfile: CustomerProfile?) {
        step = FLOW_STEP_MANAGE_PHONE_NUMBER
        // With a null profile the bundle stays empty, so the fragment gets no "customerProfile"
        // argument.
        val bundle = Bundle().apply {
            customerProfile?.let {
                putParcelable("customerProfile", it)
            }
        }
        val manageFragment = FragmentHelper.getFragmentByTag(this, "ManagePhoneNumberFragment")
            ?: ManagePhoneNumberFragment.buildFragmentToManagePhoneNumber()
        // Arguments are replaced even when an existing fragment is reused, so it always sees the
        // profile from this call.
        manageFragment.arguments = bundle
        FragmentHelper.replaceFragmentInActivity(this, manageFragment, "ManagePhoneNumberFragment")
    }

    override fun getNavigationMenuSelection(): ApplicationNavigationItem {
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.SETTINGS)
    }

    override fun navigateToManagePhone(customerProfile: CustomerProfile) {
        setUpManagePhoneNumberFragment(customerProfile)
    }

    override fun navigateToViewSmsPref(shouldCreateNew: Boolean?) {
        setUpSmsPreferencesFragment(shouldCreateNew)
    }

    override fun updateTitle(title: String) {
        setTitle(title)
    }

    override fun updateMobileNumber(
        newMobilePhoneNumber: String,
        customerProfile: CustomerProfile
    ) {
        val serviceHandler = handlerManager.getServiceHandler(
            HANDLER_NAME_SERVICE,
            UpdateMobileNumberListener()
        )
        // Combines the new number with the current profile into the payload that the update
        // service sends.
        val service = PersonalInformation.from(newMobilePhoneNumber, customerProfile)
        this.startService(
            UpdateContactInfoIntentService.buildUpdateContactInfoIntentService(this, serviceHandler, service)
        )
    }

    /**
     * Update Mobile Number Error
     */
    fun onUpdateMobileNumberError() {
        // False returns to the preferences view while keeping its existing fragment.
        hideProgressDialog(false)
        ErrorMessenger.from(taltelinContext).showToast(
            applicationContext,
            getString(R.string.error_updating_personal_info),
            ComponentName.MyAccount,
            AnalyticsPageName.Account.Phone,
            ErrorEventConstants.PROFILE,
            1,
            ErrorCategory.Account
        )
    }

    /**
     * Update Mobile Number Success
     */
    fun onUpdateMobileNumberSuccess() {
        // A successful number update chains a second request that fetches the customer profile,
        // using its own handler name and listener.
        val handler = handlerManager.getServiceHandler(HANDLER_NAME_PROFILE, UpdateProfilerListener())
        this.startService(CustomerProfileIntentService.buildGetCustomerProfileIntent(this, handler))
    }

    fun onUpdateProfilerError(errorMsg: String) {
        // Like the update error, this returns to the preferences view without rebuilding it, but
        // it shows the message it was given rather than a fixed string.
        hideProgressDialog(false)
        ErrorMessenger.from(taltelinContext).showToast(
            this,
            errorMsg,
            ComponentName.MyAccount,
            AnalyticsPageName.Account.Phone,
            ErrorEventConstants.PROFILE,
            1,
            ErrorCategory.Account
        )
    }

    /**
     * Update Profile Success
     */
    fun onUpdateProfilerSuccess() {
        // True rebuilds the preferences fragment at the end of a successful update.
        hideProgressDialog(true)
    }

    override fun showProgressDialog(messageId: Int) {
        val progressFragment = ProgressDialogFragment.buildProgressDialogFragment(getString(messageId))
        progressFragment.show(supportFragmentManager, "ProgressDialog")
    }

    /**
     * Dismisses the progress dialog and returns to the sms preferences view.
     */
    fun hideProgressDialog(shouldCreateNew: Boolean?) {
        (supportFragmentManager
            .findFragmentByTag("ProgressDialog") as ProgressDialogFragment?)?.dismiss()
        // Every dismissal, from success or error, also leaves step 1. The safe call means it still
        // navigates when no dialog is showing.
        navigateToViewSmsPref(shouldCreateNew)
    }

    override fun getLayoutId(): Int {
        return R.layout.menu_fragment_container_toolbar
    }

    /**
     * Intent Builder Function
     */
    companion object {
        private const val EXTRA_STEP = "step"

        private const val HANDLER_NAME_SERVICE = "updateService"
        private const val HANDLER_NAME_PROFILE = "updateProfile"

        /**
         * Step values that are saved in the instance state and checked in
         * setUpFragmentAccordingToStep.
         */
        private const val FLOW_STEP_VIEW_PHONE_NUMBER = 0
        private const val FLOW_STEP_MANAGE_PHONE_NUMBER = 1

        /**
         * Adds the analytics feature and page names as extras. The step is not passed, so a new
         * launch starts at step 0.
         */
        fun buildIntent(context: Context): Intent {
            return Intent(context, SmsPreferencesActivity::class.java)
                .putExtra("EXTRA_ANALYTICS_FEATURE_NAME", "my account")
                .putExtra("EXTRA_ANALYTICS_PAGE_NAME", "app:account:text-preferences")
        }
    }
}
