/*
 * Lets the user enter or edit the mobile number used for SMS preferences. The fragment pairs with
 * ManagePhonePresenter and hands the title, navigation, progress dialog and the actual number
 * update to the host activity when that host implements SmsPrefFlow. onCreate reads the customer
 * profile from the arguments, and onViewCreated attaches the presenter, which prefills any
 * existing number. On save, the field text and that profile go to the presenter, which calls back
 * updateMobileNumber and showProgressDialog. The presenter is attached in onViewCreated and
 * detached in onDestroyView.
 */
package com.taltelin.mobile.myaccount.ui.sms_preferences

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button

import com.google.android.material.textfield.TextInputEditText
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.customer.profile.model.CustomerProfile
import com.taltelin.mobile.myaccount.domain.PhoneNumberWatcher
import com.taltelin.mobile.ui.util.GUIUtil

import javax.inject.Inject

/**
 * Fragment for user's to enter/edit their phone number
 */
class ManagePhoneNumberFragment : AbstractFragment(), ManagePhoneView, PhoneNumberWatcher.PhoneNumberWatcherHost {

    @Inject
    lateinit var phonePresenter: ManagePhonePresenter

    private var currentProfile: CustomerProfile? = null

    /**
     * Set only when the host context implements SmsPrefFlow. If it is null, the ?. calls do
     * nothing, while the !! calls in updateMobileNumber and showProgressDialog throw.
     */
    internal var flow: SmsPrefFlow? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SmsPrefFlow) {
            flow = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments must be present; the profile read here is the one passed to the presenter on
        // save.
        val arguments = this.arguments!!
        currentProfile = arguments.getParcelable(EXTRA_CUSTOMER_PROFILE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is the default add title; showPhoneNumber switches it to the edit title when an
        // existing number is found.
        flow?.updateTitle(getString(R.string.sms_pref_add_phone_number))

        requireView().findViewById<TextInputEditText>(R.id.phoneNumber)
                .addTextChangedListener(PhoneNumberWatcher(this))

        // Must run after the view exists, because attachView may at once call showPhoneNumber,
        // which looks up the field through requireView().
        phonePresenter.attachView(this)

        requireView().findViewById<Button>(R.id.saveButton).setOnClickListener {
            // Sends the raw text; the presenter strips every non-digit, so "(555) 123-4567"
            // becomes "5551234567".
            phonePresenter.onSaveClicked(requireView().findViewById<TextInputEditText>(R.id.phoneNumber).text.toString(), currentProfile!!)
        }

        requireView().findViewById<TextInputEditText>(R.id.phoneNumber).requestFocus()
        // The keyboard opened here is hidden again in onPause.
        GUIUtil.showSoftKeyboard(requireView().findViewById<TextInputEditText>(R.id.phoneNumber))
    }

    override fun onPause() {
        super.onPause()
        GUIUtil.hideSoftKeyboard(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this the presenter's view is null, so its view!! calls would throw until
        // attachView runs again.
        phonePresenter.detachView()
    }

    companion object {

        /**
         * FRAGMENT TAG
         */
        const val FRAGMENT_TAG = "ManagePhoneNumberFragment"

        /**
         * EXTRA CUSTOMER PROFILE
         */
        const val EXTRA_CUSTOMER_PROFILE = "customerProfile"

        /**
         * Builds the Fragment to manage users phone number
         */
        fun buildFragmentToManagePhoneNumber(): ManagePhoneNumberFragment {
            return newInstance()
        }

        /**
         * returns a new instance of ManagePhoneNumberFragment
         */
        private fun newInstance() = ManagePhoneNumberFragment()
    }

    override fun navigateBack() {
        flow?.navigateToViewSmsPref(false)
    }

    override fun showPhoneNumber(phoneNumber: String) {
        requireView().findViewById<TextInputEditText>(R.id.phoneNumber).setText(phoneNumber)
        flow?.updateTitle(getString(R.string.sms_pref_edit_phone_number))
    }

    override fun updateMobileNumber(newMobilePhoneNumber: String, customerProfile: CustomerProfile) {
        flow!!.updateMobileNumber(newMobilePhoneNumber, customerProfile)
    }

    override fun showProgressDialog(progressText: Int) {
        flow!!.showProgressDialog(progressText)
    }

    /**
     * Swaps the field background and enables Save only when valid, so the button cannot submit an
     * invalid number.
     */
    override fun setValid(valid: Boolean) {
        if (valid) {
            requireView().findViewById<TextInputEditText>(R.id.phoneNumber).background = requireActivity().getDrawable(R.drawable.edit_text)
        } else {
            requireView().findViewById<TextInputEditText>(R.id.phoneNumber).background = requireActivity().getDrawable((R.drawable.edit_text_invalid))
        }
        requireView().findViewById<Button>(R.id.saveButton).isEnabled = valid
    }

    override fun getAnalyticsFeatureName(): String? = null

    override fun getAnalyticsPageName(): String? = null

    override fun getLayoutId(): Int = R.layout.edit_phone_number
}
