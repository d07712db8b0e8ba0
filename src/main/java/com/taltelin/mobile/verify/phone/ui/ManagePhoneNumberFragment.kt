/*
 * Shows the user's stored mobile number in an editable phone field and lets them verify it by SMS
 * or delete it, with all data kept in an activity-scoped VerifyPhoneViewModel. onViewCreated loads
 * the stored number into the field, sets the change type, shows any verified badge, then attaches
 * the text watcher, the buttons and the LiveData observers. As the user edits, the watcher
 * compares the digits in the field with mobilePhoneNumber to switch the change type between
 * EXISTING and UPDATED and to hide or restore the badge. The verify button sends an SMS once the
 * field holds at least 10 digits. The delete button asks for confirmation, then asks the view
 * model to delete, and the delete-result observer reloads the number.
 */
package com.taltelin.mobile.verify.phone.ui

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.design.components.KdsMessage
import com.taltelin.design.components.KdsSnackbar
import com.taltelin.design.components.ValidationMessageState
import com.taltelin.design.components.input.KdsPhoneInput
import com.taltelin.design.extensions.disable
import com.taltelin.design.extensions.enable
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.invisible
import com.taltelin.design.extensions.visible
import com.taltelin.design.util.EditTextTag
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ContinueFlowComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartFlowComponent
import com.taltelin.mobile.customerprofile.service.CustomerProfileService
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.ui.util.GUIUtil
import com.taltelin.mobile.ui.util.setSafeOnClickListener
import com.taltelin.mobile.verify.phone.domain.MobileChangeType
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject

/**
 * Option to verify a phone number
 */
class ManagePhoneNumberFragment : AbstractFragment() {

    /**
     * Must be injected before verifyPhoneViewModel is first read, because the delegate below calls
     * this factory only when it first creates the view model.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the host activity, so its state outlives this fragment's view and is shared with
     * anything else in that activity.
     */
    private val verifyPhoneViewModel: VerifyPhoneViewModel by activityViewModels { viewModelFactory }

    /**
     * Found once, on first use, by looking inside the KdsPhoneInput's generic container for the
     * child tagged as the phone field; requireView() means it can only be read after the view
     * exists.
     */
    private val mobilePhoneEditText: EditText by lazy {
        requireView().findViewById<KdsPhoneInput>(R.id.mobile_phone_input)
            .findViewById<View>(R.id.cl_generic_input)
            .findViewWithTag(EditTextTag.PHONE_INPUT)
    }

    /**
     * Holds the stored number as the view model returned it, and is set only by
     * setCurrentPhoneNumber; that must run before onResume or the text watcher read this property,
     * or they fail on an uninitialized lateinit.
     */
    private lateinit var mobilePhoneNumber: String
    /**
     * Set once the field first reaches the full length and never cleared. After that, shorter
     * input shows ERROR instead of INFO; for example, 14 characters then one backspace gives
     * ERROR, while a first entry of 5 characters gives INFO.
     */
    private var successReached = false
    /**
     * True when no number is stored; it stops the watcher from overwriting NEW_NUMBER with UPDATED
     * or EXISTING.
     */
    private var isMobileBrandNew = true
    /**
     * True only when the view model reports the number verified and supplies a date; the watcher
     * uses it to bring the badge back when the stored number is typed in again.
     */
    private var hasBeenVerified = false

    private fun observeAll() {

        // Null or empty events are ignored; the rest are shown in a snackbar anchored on the
        // verify button.
        verifyPhoneViewModel.snackBarEventLiveData.observe(viewLifecycleOwner, {
            if (!it.isNullOrEmpty()) {
                val vw = requireView().findViewById<Button>(R.id.verify_mobile_phone_button)
                KdsSnackbar(viewLifecycleOwner, vw, it, 0).noAction()
            }
        })

        // Both outcomes reload the number from the view model, which resets the field text, the
        // change type and the delete button. Result types other than these two do nothing.
        verifyPhoneViewModel.deleteNumberResultLiveData.observe(viewLifecycleOwner, {
            when (it) {
                is CustomerProfileService.PersonalInformationResult.Success -> {
                    // The number is gone, so the watcher must not show the verified badge again.
                    hasBeenVerified = false
                    setCurrentPhoneNumber()
                    val vw = requireView().findViewById<Button>(R.id.verify_mobile_phone_button)
                    KdsSnackbar(viewLifecycleOwner, vw, PHONE_NUMBER_DELETED, 0).noAction()
                }
                is CustomerProfileService.PersonalInformationResult.Failure -> {
                    setCurrentPhoneNumber()
                    val vw = requireView().findViewById<Button>(R.id.verify_mobile_phone_button)
                    KdsSnackbar(viewLifecycleOwner, vw, ERROR_DELETING_NUMBER, 0).noAction()
                }
            }
        })
    }

    /**
     * The field is filled at the setCurrentPhoneNumber call, before the watcher is added, so
     * loading the stored number does not run validation; NO_SHOW then starts the field without a
     * validation message.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setLaunchFromTaltelinPay()
        setCurrentPhoneNumber()
        updatePhoneInputState(InputState.NO_SHOW)
        setSuccessMessageVisibility(verifyPhoneViewModel.getShowSuccessMessage())
        setPhoneNumberTextChangeListener()
        setButtonClickListeners()
        // With no stored number there is nothing to mark as verified; setCurrentPhoneNumber has
        // already hidden the badge.
        if (mobilePhoneNumber.isNotEmpty()) {
            setVerifiedStatus()
        }
        // Observers are added once per view and follow its lifecycle, so a value already handled
        // is not delivered again on resume.
        observeAll()
        verifyPhoneViewModel.resetCodeValidationResult()
    }

    /**
     * Shows the keyboard and focuses the field on every resume. If the view model's number changed
     * while the fragment was not resumed, it reloads it; that setText now runs the watcher, and
     * the start-flow analytic fires again.
     */
    override fun onResume() {
        super.onResume()
        setFocus()

        if (mobilePhoneNumber != verifyPhoneViewModel.currentMobileNumber()) {
            setCurrentPhoneNumber()
            setVerifiedStatus()
        }
    }

    /**
     * Hides the keyboard that onResume showed.
     */
    override fun onPause() {
        super.onPause()
        GUIUtil.hideSoftKeyboard(view)
    }

    /**
     * Lint is suppressed because this SimpleDateFormat uses the default locale.
     */
    @SuppressLint("SimpleDateFormat")
    private fun setVerifiedStatus() {
        // Three outcomes: verified with a date sets the flag and shows the badge; verified without
        // a date only clears the flag and leaves views alone; not verified hides the success
        // message and badge and clears the flag.
        if (verifyPhoneViewModel.isMobilePhoneVerified()) {
            val verifiedDate: Date? = verifyPhoneViewModel.mobilePhoneVerificationDate()
            verifiedDate?.let {
                hasBeenVerified = true
                // The pattern gives a two-digit month, two-digit day and four-digit year separated
                // by slashes.
                val simpleDate = SimpleDateFormat(VERIFIED_DATE_FORMAT)
                updateVerificationSuccessState(simpleDate.format(it))
            } ?: run {
                hasBeenVerified = false
            }
        } else {
            requireView().findViewById<KdsMessage>(R.id.phone_number_verified_success_message).gone()
            requireView().findViewById<ImageView>(R.id.phone_number_has_been_verified_sub_icon).gone()
            requireView().findViewById<TextView>(R.id.phone_number_has_been_verified_sub_text).gone()
            hasBeenVerified = false
        }
    }

    /**
     * Uses invisible rather than gone, so the header keeps its space in the layout.
     */
    private fun setLaunchFromTaltelinPay() {
        if (verifyPhoneViewModel.launchedFrom == VerifyPhoneNumberActivity.Companion.LaunchedFrom.TALTELIN_PAY) {
            requireView().findViewById<TextView>(R.id.add_phone_number_header_text).invisible()
        }
    }

    /**
     * Reads the number from the view model and rebuilds the state that depends on it: change type,
     * delete button enablement and badge visibility. It fires a start-flow analytic on every call,
     * which includes each delete result.
     */
    private fun setCurrentPhoneNumber() {
        mobilePhoneNumber = verifyPhoneViewModel.currentMobileNumber()
        mobilePhoneEditText.setText(mobilePhoneNumber)
        // An empty string counts as "no number": the delete button is disabled, so deletion cannot
        // start without a stored number.
        if (mobilePhoneNumber.isNotEmpty()) {
            isMobileBrandNew = false
            verifyPhoneViewModel.mobileChangeType = MobileChangeType.EXISTING
            requireView().findViewById<Button>(R.id.delete_phone_number_button).enable()
            verifyPhoneViewModel.fireStartFlowAnalytic(
                pageName = AnalyticsPageName.Account.Phone,
                componentName = StartFlowComponent.VerifyPhone(
                    type = AnalyticsObject.StartFlowVerifyPhone.PhoneNumberExists
                )
            )
        } else {
            isMobileBrandNew = true
            verifyPhoneViewModel.mobileChangeType = MobileChangeType.NEW_NUMBER
            requireView().findViewById<Button>(R.id.delete_phone_number_button).disable()
            requireView().findViewById<ImageView>(R.id.phone_number_has_been_verified_sub_icon).gone()
            requireView().findViewById<TextView>(R.id.phone_number_has_been_verified_sub_text).gone()
            verifyPhoneViewModel.fireStartFlowAnalytic(
                pageName = AnalyticsPageName.Account.Phone,
                componentName = StartFlowComponent.VerifyPhone(
                    type = AnalyticsObject.StartFlowVerifyPhone.PhoneNumberNotExists
                )
            )
        }
    }

    /**
     * Always applies the SUCCESS style first, so the message is ready whether it is shown or not.
     */
    private fun setSuccessMessageVisibility(show: Boolean) {
        requireView().findViewById<KdsMessage>(R.id.phone_number_verified_success_message)
            .configureMessage(ValidationMessageState.SUCCESS)
        requireView().findViewById<KdsMessage>(R.id.phone_number_verified_success_message).visibility =
            if (show) View.VISIBLE else View.GONE
    }

    /**
     * The label text is always updated. The icon and text are only shown when the field's digits
     * equal mobilePhoneNumber as stored, so a stored value with non-digit characters never shows
     * them here.
     */
    private fun updateVerificationSuccessState(dateTimeVerified: String) {
        val message = "Verified $dateTimeVerified"
        requireView().findViewById<TextView>(R.id.phone_number_has_been_verified_sub_text).text = message

        val scrubbedNumber: String = scrubPhoneNumber(mobilePhoneEditText)
        if (scrubbedNumber == mobilePhoneNumber) {
            requireView().findViewById<ImageView>(R.id.phone_number_has_been_verified_sub_icon).visible()
            requireView().findViewById<TextView>(R.id.phone_number_has_been_verified_sub_text).visible()
        }
    }

    /**
     * All the work is in afterTextChanged, which runs after every edit, including setText calls
     * made after this listener is registered.
     */
    private fun setPhoneNumberTextChangeListener() {
        val phoneTextChangeListener = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val phoneSize = mobilePhoneEditText.text.length
                // The range covers lengths 1 to 13. Empty gives INFO; 14 or more gives SUCCESS and
                // sets successReached; 1 to 13 gives ERROR or INFO depending on successReached. A
                // number written like (123) 456-7890 is exactly 14 characters, so it reaches
                // SUCCESS.
                if (!(1 until MAX_PHONE_INPUT_CHARACTERS).contains(phoneSize)) {
                    if (mobilePhoneEditText.text.isEmpty()) {
                        updatePhoneInputState(InputState.INFO)
                    } else {
                        updatePhoneInputState(InputState.SUCCESS)
                        successReached = true
                    }
                } else {
                    if (successReached) {
                        updatePhoneInputState(InputState.ERROR)
                    } else {
                        updatePhoneInputState(InputState.INFO)
                    }
                }

                // Compares digits only, so formatting characters in the field do not count as a
                // change.
                if (scrubPhoneNumber(mobilePhoneEditText) != mobilePhoneNumber) {
                    // The user has changed the phone number
                    if (!isMobileBrandNew) {
                        verifyPhoneViewModel.mobileChangeType = MobileChangeType.UPDATED
                    }
                    requireView().findViewById<ImageView>(R.id.phone_number_has_been_verified_sub_icon).gone()
                    requireView().findViewById<TextView>(R.id.phone_number_has_been_verified_sub_text).gone()
                } else {
                    // The user has put back the phone number to its original value
                    if (!isMobileBrandNew) {
                        verifyPhoneViewModel.mobileChangeType = MobileChangeType.EXISTING
                    }
                    if (hasBeenVerified) {
                        requireView().findViewById<ImageView>(R.id.phone_number_has_been_verified_sub_icon).visible()
                        requireView().findViewById<TextView>(R.id.phone_number_has_been_verified_sub_text).visible()
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // no-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // no-op
            }
        }
        mobilePhoneEditText.addTextChangedListener(phoneTextChangeListener)
    }

    /**
     * Every state sets the same 10-digits label. ERROR and INFO also hide the verified success
     * message; SUCCESS and NO_SHOW leave it as it is. NO_SHOW does not change the message state,
     * so the earlier style stays.
     */
    private fun updatePhoneInputState(inputState: InputState) {
        val mobileInput = requireView().findViewById<KdsPhoneInput>(R.id.mobile_phone_input)
        val magicString = requireContext().getString(R.string.phone_number_must_be_10_digits)
        mobileInput.setMessageLabel(magicString)

        when (inputState) {
            InputState.ERROR -> {
                requireView().findViewById<KdsPhoneInput>(R.id.mobile_phone_input)
                    .setMessageState(ValidationMessageState.ERROR)
                requireView().findViewById<KdsPhoneInput>(R.id.mobile_phone_input).showValidationMessage(true)
                requireView().findViewById<KdsPhoneInput>(R.id.mobile_phone_input).setBackgroundStateToError(true)
                requireView().findViewById<KdsMessage>(R.id.phone_number_verified_success_message).gone()
            }
            InputState.SUCCESS -> {
                requireView().findViewById<KdsPhoneInput>(R.id.mobile_phone_input)
                    .setMessageState(ValidationMessageState.SUCCESS)
                requireView().findViewById<KdsPhoneInput>(R.id.mobile_phone_input).showValidationMessage(false)
                requireView().findViewById<KdsPhoneInput>(R.id.mobile_phone_input).setBackgroundStateToError(false)
            }
            InputState.INFO -> {
                requireView().findViewById<KdsPhoneInput>(R.id.mobile_phone_input)
                    .setMessageState(ValidationMessageState.INFO)
                requireView().findViewById<KdsPhoneInput>(R.id.mobile_phone_input).showValidationMessage(true)
                requireView().findViewById<KdsPhoneInput>(R.id.mobile_phone_input).setBackgroundStateToError(false)
                requireView().findViewById<KdsMessage>(R.id.phone_number_verified_success_message).gone()
            }
            InputState.NO_SHOW -> {
                requireView().findViewById<KdsPhoneInput>(R.id.mobile_phone_input).showValidationMessage(false)
                requireView().findViewById<KdsPhoneInput>(R.id.mobile_phone_input).setBackgroundStateToError(false)
            }
        }
    }

    /**
     * The verify handler fires the analytic for the current change type before it checks the
     * input, so rejected taps are counted too.
     */
    private fun setButtonClickListeners() {
        val verifyPhoneButton: Button = requireView().findViewById(R.id.verify_mobile_phone_button)
        verifyPhoneButton.setSafeOnClickListener {

            when (verifyPhoneViewModel.mobileChangeType) {
                MobileChangeType.NEW_NUMBER -> {
                    verifyPhoneViewModel.fireContinueFlowAnalytic(
                        pageName = AnalyticsPageName.Account.Phone,
                        componentName = ContinueFlowComponentName.VerifyPhone(
                            type = AnalyticsObject.ContinuePhoneType.VerifyNewPhone
                        )
                    )
                }
                MobileChangeType.UPDATED -> {
                    verifyPhoneViewModel.fireContinueFlowAnalytic(
                        pageName = AnalyticsPageName.Account.Phone,
                        componentName = ContinueFlowComponentName.VerifyPhone(
                            type = AnalyticsObject.ContinuePhoneType.VerifyUpdatedPhone
                        )
                    )
                }
                MobileChangeType.EXISTING -> {
                    verifyPhoneViewModel.fireContinueFlowAnalytic(
                        pageName = AnalyticsPageName.Account.Phone,
                        componentName = ContinueFlowComponentName.VerifyPhone(
                            type = AnalyticsObject.ContinuePhoneType.VerifyExistingPhone
                        )
                    )
                }
            }
            GUIUtil.hideSoftKeyboard(view)

            val phoneNumber = scrubPhoneNumber(mobilePhoneEditText)

            when {

                // Only a lower bound is checked: 9 digits is rejected with an error state and
                // snackbar, while 10 or more, for example 11, goes on to sendSms.
                phoneNumber.length < PHONE_NUMBER_DIGITS -> {
                    updatePhoneInputState(InputState.ERROR)

                    val vw = requireView().findViewById<Button>(R.id.verify_mobile_phone_button)
                    val magicString = requireContext().getString(R.string.phone_number_must_be_10_digits)
                    KdsSnackbar(viewLifecycleOwner, vw, magicString, 0).noAction()
                }

                else -> {
                    verifyPhoneViewModel.sendSms(phoneNumber, false)
                }
            }
        }

        // A tap only fires the analytic and opens the dialog; nothing is deleted unless the user
        // confirms.
        val deletePhoneButton: Button = requireView().findViewById(R.id.delete_phone_number_button)
        deletePhoneButton.setSafeOnClickListener {
            verifyPhoneViewModel.fireContinueFlowAnalytic(
                pageName = AnalyticsPageName.Account.Phone,
                componentName = ContinueFlowComponentName.VerifyPhone(
                    type = AnalyticsObject.ContinuePhoneType.VerifyDeletePhone
                )
            )
            showDeleteDialog()
        }
    }

    /**
     * Yes starts the delete in the view model, and its result comes back through
     * deleteNumberResultLiveData in observeAll. Cancel only dismisses the dialog.
     */
    private fun showDeleteDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        builder.setTitle(DELETE_PHONE_NUMBER)
        builder.setMessage(DELETE_PHONE_NUMBER_CONFIRMATION_MESSAGE)
        builder.setPositiveButton(R.string.common_yes) { _: DialogInterface, _: Int ->
            verifyPhoneViewModel.deletePhoneNumber()
        }
        builder.setNegativeButton(R.string.cancel) { dialog, _ ->
            dialog.dismiss()
        }
        builder.show()
    }

    /**
     * The keyboard is requested before focus moves to the phone input.
     */
    private fun setFocus() {
        GUIUtil.showSoftKeyboard(view)
        requireView().findViewById<KdsPhoneInput>(R.id.mobile_phone_input).requestFocus()
    }

    /**
     * Removes every non-digit character; for example "(123) 456-7890" becomes "1234567890", which
     * is 10 digits. Empty or all-formatting text gives an empty string.
     */
    private fun scrubPhoneNumber(editText: EditText): String {
        val scrubbedInput: String = editText.text.replace(Regex("[\\D]"), "")
        return scrubbedInput
    }

    override fun getLayoutId(): Int {
        return R.layout.add_edit_phone_number
    }

    companion object {
        /**
         * Public, unlike the other constants, so code outside this class can refer to the fragment
         * by this tag.
         */
        const val FRAGMENT_TAG = "PhoneNumberFragment"
        /**
         * Used as the exclusive upper end of the partial-length range in the watcher, so only 14
         * or more characters counts as complete.
         */
        private const val MAX_PHONE_INPUT_CHARACTERS = 14
        /**
         * Minimum digit count checked when the verify button is tapped.
         */
        private const val PHONE_NUMBER_DIGITS = 10
        private const val DELETE_PHONE_NUMBER = "Delete Mobile Number"
        private const val DELETE_PHONE_NUMBER_CONFIRMATION_MESSAGE = "Are you sure you want to delete your mobile phone number?"
        private const val PHONE_NUMBER_DELETED = "Phone Number Successfully Deleted."
        private const val ERROR_DELETING_NUMBER = "Error Deleting Phone Number."
        private const val VERIFIED_DATE_FORMAT = "MM/dd/yyyy"

        /**
         * Selects which validation message style, visibility and error background
         * updatePhoneInputState applies.
         */
        enum class InputState {
            INFO, SUCCESS, ERROR, NO_SHOW
        }
    }
}
