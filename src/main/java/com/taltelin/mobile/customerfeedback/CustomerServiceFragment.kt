/*
 * Runs a customer-service contact screen with a feedback form and a call button. onViewCreated
 * fills the reason spinner, wires the listeners, prefills fields from the signed-in profile and
 * sets the preferred store. validateAllFields decides whether the form may be submitted and also
 * rewrites the submit button's accessibility description; it runs on each resume and before each
 * submit. Submitting reads the fields into a CustomerService object, shows a progress dialog and
 * posts the object through feedbackApi. The callback removes the dialog and shows either a success
 * dialog that finishes the activity or an error message. taltelinStoreToPostToService is state
 * shared by these paths: it is set on view creation, replaced by setUpdatedStore or storeSelected,
 * and read at submit time.
 */
package com.taltelin.mobile.customerfeedback

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView

import com.google.android.material.snackbar.Snackbar
import com.taltelin.bedrock.telemetry.Telemeter
import com.taltelin.design.components.KdsSnackbar
import com.taltelin.design.components.ValidationMessageState
import com.taltelin.design.components.input.KdsEmailInput
import com.taltelin.design.components.input.KdsGenericInput
import com.taltelin.design.components.input.KdsNameInput
import com.taltelin.design.components.input.KdsPhoneInput
import com.taltelin.design.components.input.KdsSpinner
import com.taltelin.design.components.input.KdsTextAreaInput
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ClickToCallScenario
import com.taltelin.mobile.banner.Banners
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.components.TextWatcherAdapter
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil
import com.taltelin.mobile.customerfeedback.domain.CustomerFeedbackDeviceInformation
import com.taltelin.mobile.customerfeedback.domain.CustomerService
import com.taltelin.mobile.customerfeedback.service.ws.CustomerServiceFeedbackApi
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.http.Callback
import com.taltelin.mobile.http.Response
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent
import com.taltelin.mobile.store.StoreLocatorComponentHost
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.ui.dialog.AlertDialogFragment
import com.taltelin.mobile.ui.dialog.ProgressDialogFragment
import com.taltelin.mobile.ui.util.GUIUtil
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.util.IntentUtil
import com.taltelin.mobile.util.LayoutTypeSpecifications
import com.taltelin.mobile.util.app.ErrorResponse
import com.taltelin.mobile.util.app.TextViewHelper

import java.io.IOException
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone

import javax.inject.Inject

import kotlin.jvm.JvmStatic

/**
 * This fragment show all the contact options, this fragment currently has two modes of contact:
 *  1. call by phone or
 *  2. send customer service feedback to the Taltelin Mobile Web Service.
 */
class CustomerServiceFragment : AbstractFragment() {


    /**
     * Injected dependencies; because they are lateinit, reading one before injection has set it
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var banner: TaltelinBanner
    @Inject
    lateinit var feedbackApi: CustomerServiceFeedbackApi
    @Inject
    lateinit var userManager: TaltelinUserManagerComponent
    @Inject
    lateinit var storeManager: UserStoreManagerComponent
    @Inject
    lateinit var telemeter: Telemeter
    @Inject
    lateinit var configurationClient: ConfigurationClient
    /**
     * Dialog opened from the tappable device-information text, kept here so onPause can dismiss
     * it; null until first shown and again after each pause.
     */
    private var deviceInfoDialog: AlertDialog? = null
    /**
     * Store sent with the feedback; it can stay null when there is no preferred store and none is
     * picked, and CustomerService then receives null.
     */
    private var taltelinStoreToPostToService: TaltelinStore? = null

    /**
     * Feedback categories in spinner order: id is sent to the service and displayName is shown.
     * submitProcessing maps the selected label back to an entry by displayName, so display names
     * must stay distinct.
     */
    private enum class FeedbackReasons constructor(var id: String, var displayName: String) {
        MobileAppGeneral("MobileAppGeneral", "App: General Comments"),
        MobileAppFeatures("MobileAppFeatures", "App: Features"),
        MobileAppRecommend("MobileAppRecommend", "App: Recommendations"),

        Other("Other", "In Store: General Comments"),
        Store("Store", "In Store: Shopping"),
        Product("Product", "In Store: Products"),
        Loyalty("Loyalty", "In Store: Shopper Card"),
        Rx("Rx", "In Store: Pharmacy");

        /**
         * Lets an entry print as its spinner label.
         */
        override fun toString(): String {
            return displayName
        }
    }

    /**
     * Runs once the layout exists, so each requireView lookup here resolves. Order matters at the
     * end: the store label must be set before the store button's content description copies its
     * text.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val categorySpinner = requireView().findViewById<KdsSpinner>(R.id.customer_service_reason_spinner)
        // The spinner holds plain display strings, not enum values, so the selection later has to
        // be matched back by string.
        val feedbackReasons = FeedbackReasons.values()
        val list = ArrayList<String>(feedbackReasons.size)
        for (reason in feedbackReasons) {
            list.add(reason.displayName)
        }
        val spinnerMenuAdapter =
            ArrayAdapter(categorySpinner.context, com.taltelin.design.R.layout.kds_spinner_item, list.toTypedArray())
        spinnerMenuAdapter.setDropDownViewResource(com.taltelin.design.R.layout.kds_multiline_spinner_dropdown_item)
        // The adapter goes on the inner Spinner that the KdsSpinner wrapper holds under the design
        // library's spinner_entry id.
        val spinner: Spinner = categorySpinner.findViewById(com.taltelin.design.R.id.spinner_entry)
        spinner.adapter = spinnerMenuAdapter
        requireView().findViewById<Button>(R.id.customer_service_submit).setOnClickListener(getSubmitFeedbackButton())
        requireView().findViewById<Button>(R.id.customer_service_store_id).setOnClickListener(selectStoreListener)

        // Tapping the clickable portion of the explanation opens a dialog showing the platform
        // with the OS version, the model and the app version, read from a fresh
        // CustomerFeedbackDeviceInformation. Submit sends the same kind of object when the share
        // box is ticked.
        TextViewHelper.createThemedTappableTextView(
            requireView().findViewById(R.id.customer_service_share_device_info_explanation_id),
            R.string.feedback_share_device_information,
            R.string.feedback_share_device_information_clickable_portion,
            object : View.OnClickListener {
                override fun onClick(v: View) {

                    // setCancelable(false) means back presses and outside taps do not close it;
                    // only the Cancel button does.
                    val alertDialogBuilder = AlertDialog.Builder(requireContext())
                        .setTitle(R.string.feedback_share_device_information_heading_text)
                        .setCancelable(false)
                        .setNegativeButton(
                            R.string.common_cancel
                        ) { dialog, _ -> dialog.cancel() }
                    val feedbackDeviceInformation = CustomerFeedbackDeviceInformation()
                    val alertDialogView =
                        View.inflate(requireContext(), R.layout.app_cutomer_feedback_share_device_information, null)
                    val line1Value = alertDialogView.findViewById<TextView>(R.id.feedback_share_information_line_1_value)
                    line1Value.text = feedbackDeviceInformation.platform + " " + feedbackDeviceInformation.osVersion
                    val line2Value = alertDialogView.findViewById<TextView>(R.id.feedback_share_information_line_2_value)
                    line2Value.text = feedbackDeviceInformation.model
                    val line3Value = alertDialogView.findViewById<TextView>(R.id.feedback_share_information_line_3_value)
                    line3Value.text = feedbackDeviceInformation.appVersion
                    alertDialogBuilder.setView(alertDialogView)
                    // Each tap replaces the stored reference with a new dialog, and onPause
                    // dismisses whichever one is current.
                    deviceInfoDialog = alertDialogBuilder.create()
                    deviceInfoDialog?.show()
                }
            }
        )
        val callUsButton = requireView().findViewById<Button>(R.id.customer_service_call_button)
        // The button's label is the banner's support phone number itself.
        callUsButton.text = banner.supportPhone
        requireView().findViewById<Button>(R.id.customer_service_call_button)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // When the center is open, a ClickToCallScenario telemetry event is recorded
                    // before the dial intent starts. IntentUtil receives the support number
                    // together with whether the device reports the telephony feature.
                    if (isSupportCenterCurrentlyOpen) {
                        telemeter.record(
                            ClickToCallScenario(
                                ComponentName.CustomerService,
                                AnalyticsPageName.Menubar.CustomerService,
                                banner.supportPhone
                            )
                        )
                        startActivity(
                            IntentUtil.buildIntentForDialingPhoneNumber(
                                view.context.packageManager
                                    .hasSystemFeature(PackageManager.FEATURE_TELEPHONY),
                                banner.supportPhone
                            )
                        )
                    } else {
                        // When the center is closed, no call is attempted; a dismissible dialog
                        // shows the banner's support hours instead.
                        val alertDialogBuilder = AlertDialog.Builder(v.context)
                            .setMessage(banner.supportHours)
                            .setTitle(R.string.customer_service_call_center_closed_text)
                            .setCancelable(true)
                            .setNegativeButton(R.string.common_ok, null)
                        alertDialogBuilder.create().show()
                    }
                }
            })

        val cardNumberInput = requireView().findViewById<KdsGenericInput>(R.id.customer_service_card_number_field)
        // Live validation while typing. Fewer than 6 characters, including null or empty text,
        // shows the error label; 6 or more hides it. For example, "12345" (5 characters) shows the
        // error and "123456" hides it, the same threshold as the length > 5 check in
        // validateAllFields.
        cardNumberInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                val length = if (charSequence == null) 0 else charSequence.length
                val isInvalid = length < 6

                if (isInvalid) {
                    requireView().findViewById<KdsGenericInput>(R.id.customer_service_card_number_field).setMessageLabel(
                        getString(R.string.customer_service_invalid_card_number_error_message)
                    )
                    requireView().findViewById<KdsGenericInput>(R.id.customer_service_card_number_field).setMessageState(
                        ValidationMessageState.ERROR
                    )
                    requireView().findViewById<KdsGenericInput>(R.id.customer_service_card_number_field).showValidationMessage(
                        true
                    )
                } else {
                    requireView().findViewById<KdsGenericInput>(R.id.customer_service_card_number_field).showValidationMessage(
                        false
                    )
                }
            }
        })

        // Prefills only for a signed-in user with a stored profile. Each field is set only when
        // its profile value is non-empty, so a missing value leaves the field as it was.
        if (userManager.isAuthenticated()) {
            val taltelinContext = taltelinContext
            val customerProfile = CustomerProfileUtil.getCustomerProfile(taltelinContext)

            if (customerProfile != null) {
                val firstName = customerProfile.firstName
                if (!firstName.isNullOrEmpty()) {
                    requireView().findViewById<KdsNameInput>(R.id.customer_service_first_name_field).setText(firstName)
                }
                val lastName = customerProfile.lastName
                if (!lastName.isNullOrEmpty()) {
                    requireView().findViewById<KdsNameInput>(R.id.customer_service_last_name_field).setText(lastName)
                }
                val emailAddress = customerProfile.emailAddress
                if (!emailAddress.isNullOrEmpty()) {
                    requireView().findViewById<KdsEmailInput>(R.id.customer_service_email_field).setText(emailAddress)
                }
                val cardNumber = customerProfile.loyaltyCardNumber
                if (!cardNumber.isNullOrEmpty()) {
                    requireView().findViewById<KdsGenericInput>(R.id.customer_service_card_number_field).setText(cardNumber)
                }
                // The phone number follows the same non-empty rule, written as a null-safe let
                // with a length check.
                customerProfile.homePhoneNumber?.let {
                    if (it.length > 0) {
                        requireView().findViewById<KdsPhoneInput>(R.id.customer_service_phone_field).setText(it)
                    }
                }
            }
        }

        // Falls back to the preferred store only when no store is held yet. A store picked earlier
        // on this fragment instance therefore survives the view being recreated.
        if (taltelinStoreToPostToService == null) {
            taltelinStoreToPostToService = storeManager.getPreferredStore()
        }

        // An empty label, from no store or no street address, leaves the button's text from the
        // layout unchanged.
        val text = createEntireStoreText(taltelinStoreToPostToService)
        if (text.isNotEmpty()) {
            val storeButton = requireView().findViewById<Button>(R.id.customer_service_store_id)
            storeButton.text = text
        }

        // The accessibility description is the button's current text followed by the change-store
        // suffix string.
        requireView().findViewById<Button>(R.id.customer_service_store_id)
            .contentDescription = requireView()
            .findViewById<Button>(R.id.customer_service_store_id)
            .text.toString() + getString(R.string.ada_customer_service_change_store_button)
    }

    /**
     * Casts the host context, so the cast throws ClassCastException if the context does not
     * implement StoreLocatorComponentHost.
     */
    private val storeLocatorComponentHost: StoreLocatorComponentHost
        get() = requireContext() as StoreLocatorComponentHost

    /**
     * Builds a new listener on each access. Devices that LayoutTypeSpecifications reports as small
     * get the full store locator, and other devices get the host's dialog.
     */
    private val selectStoreListener: View.OnClickListener
        get() = object : View.OnClickListener {
            override fun onClick(v: View) {
                if (LayoutTypeSpecifications.isThisDeviceSmall(activity)) {
                    storeLocatorComponentHost.displayStoreLocator()
                } else {
                    storeLocatorComponentHost.displayDialog()
                }
            }
        }

    override fun onResume() {
        super.onResume()
        validateAllFields()
    }

    /**
     * Dismisses the device-information dialog so it is not left showing while the fragment is
     * paused. Clearing the reference lets the next tap build a fresh dialog.
     */
    override fun onPause() {
        super.onPause()

        if (deviceInfoDialog != null) {
            deviceInfoDialog!!.dismiss()
            deviceInfoDialog = null
        }
    }

    /**
     * Replaces the store to submit, even with null. A null store or one without a street address
     * changes the held value but leaves the button showing its previous label.
     */
    fun setUpdatedStore(selectedStore: TaltelinStore?) {
        taltelinStoreToPostToService = selectedStore
        val storeLabel = createEntireStoreText(selectedStore)
        if (storeLabel.isNotEmpty()) {
            val storeButton = requireView().findViewById<Button>(R.id.customer_service_store_id)
            storeButton.text = storeLabel
        }
    }

    /**
     * Returns a new listener on each call that routes taps to sendFeedback.
     */
    private fun getSubmitFeedbackButton(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View) {
                sendFeedback()
            }
        }
    }

    /**
     * Submits only when every check in validateAllFields passes. Otherwise it shows a short
     * snackbar with no action asking for all fields, and no request is made.
     */
    private fun sendFeedback() {
        if (validateAllFields()) {
            submitProcessing()
        } else {
            val backPressSnack = KdsSnackbar(
                this,
                requireView().findViewById(R.id.customer_service_root_view),
                getString(R.string.customer_service_all_fields_required_error),
                Snackbar.LENGTH_SHORT
            )
            backPressSnack.noAction()
        }
    }

    /**
     * Decides whether a call is placed or the support hours are shown instead. The check uses one
     * of two time zones, chosen by banner, with different opening rules for each.
     */
    private val isSupportCenterCurrentlyOpen: Boolean
        get() {
            // The current instant is read once and then placed into a calendar for the chosen
            // zone, so day and hour come from the same moment.
            val now = Calendar.getInstance().time
            // Every banner except the two compared here is checked on New York time.
            if (banner != Banners.PICKNSAVE && banner != Banners.METROMARKET) {
                val calendar = Calendar.getInstance(TimeZone.getTimeZone("America/New_York"))
                calendar.time = now
                val day = calendar.get(Calendar.DAY_OF_WEEK)
                val hour = calendar.get(Calendar.HOUR_OF_DAY)

                // Any hour before 8 counts as closed, on every day of the week.
                if (hour < 8) {
                    return false
                }

                // From 8:00 onward, weekdays count as open through 23:59, while Saturday and
                // Sunday count as open only while the hour is 8. For example, Saturday 08:30 gives
                // true, Saturday 09:00 gives false and Wednesday 21:00 gives true.
                return !((day == Calendar.SATURDAY || day == Calendar.SUNDAY) && hour >= 9)
            } else {
                // The two banners compared above are checked on Chicago time.
                val calendar = Calendar.getInstance(TimeZone.getTimeZone("America/Chicago"))
                calendar.time = now
                val day = calendar.get(Calendar.DAY_OF_WEEK)
                val hour = calendar.get(Calendar.HOUR_OF_DAY)
                // The minute of the day lets the opening time be checked to the minute. For
                // example, 07:44 gives 7*60+44 = 464, which fails the test below, and 07:45 gives
                // 465, which passes.
                val minuteOfDay = hour * 60 + calendar.get(Calendar.MINUTE)

                // Counts as open only Monday to Friday, from minute 465 while the hour is at most
                // 17. So 17:59 counts as open, 18:00 as closed, and weekends are always closed.
                return !(day == Calendar.SATURDAY || day == Calendar.SUNDAY) && minuteOfDay >= 465 && hour <= 17
            }
        }

    private fun submitProcessing() {
        // Hides the soft keyboard and shows a progress dialog, which each callback path below
        // removes.
        GUIUtil.hideSoftKeyboard(requireView().findViewById<KdsNameInput>(R.id.customer_service_first_name_field))

        ProgressDialogFragment.buildProgressDialogFragment(R.string.feedback_submit_clicked, false)
            .showDialogInFragment(this)

        val firstName = requireView().findViewById<KdsNameInput>(R.id.customer_service_first_name_field).getText()
        val lastName = requireView().findViewById<KdsNameInput>(R.id.customer_service_last_name_field).getText()
        val email = requireView().findViewById<KdsEmailInput>(R.id.customer_service_email_field).getText()
        val feedbackReasons = FeedbackReasons.values()
        // Maps the spinner's selected label back to its enum entry by displayName. first throws
        // NoSuchElementException if no entry matches, and the cast throws if nothing is selected.
        val category = feedbackReasons
            .first { it.displayName == requireView().findViewById<KdsSpinner>(R.id.customer_service_reason_spinner).selectedItem as CharSequence }
        val commentText = requireView().findViewById<KdsTextAreaInput>(R.id.customer_service_comment_field).getText()
        val shareDeviceInformationCheckbox = requireView().findViewById<CheckBox>(R.id.customer_service_share_device_info_id)
        // Device information is attached only when the share checkbox is ticked; otherwise null is
        // sent.
        val deviceInfo = if (shareDeviceInformationCheckbox.isChecked) {
            CustomerFeedbackDeviceInformation()
        } else {
            null
        }
        // Phone text passes through CustomerService.preparePhoneNumberForServiceCall rather than
        // being sent as typed.
        val phone =
            CustomerService.preparePhoneNumberForServiceCall(
                requireView().findViewById<KdsPhoneInput>(R.id.customer_service_phone_field).getText()
            )
        val loyaltyId = requireView().findViewById<KdsGenericInput>(R.id.customer_service_card_number_field).getText()

        // The category travels as its id, not its display name. The store is whatever
        // taltelinStoreToPostToService holds at this moment.
        val customerService = CustomerService(
            firstName,
            lastName,
            email,
            category.id,
            commentText,
            deviceInfo,
            phone,
            loyaltyId,
            taltelinStoreToPostToService
        )
        // Sent asynchronously under the banner's key; the fragment is not blocked while waiting,
        // and the progress dialog stays up until a callback removes it.
        feedbackApi.sendCustomerService(
            banner.bannerKey,
            customerService
        )
            .enqueue(object : Callback<Void, ErrorResponse> {
                override fun onResponse(response: Response<Void, ErrorResponse>) {
                    ProgressDialogFragment.removeDialogFromFragment(this@CustomerServiceFragment)
                    // On success, a non-cancelable dialog appears, and only its positive (OK)
                    // button finishes the activity.
                    if (response.isSuccessful) {
                        AlertDialogFragment.alertDialogFragment(
                            getString(R.string.common_ok),
                            customerServiceMessage
                        )
                            .withTitle(getString(R.string.feedback_submit_successful_header))
                            .withCancelable(false)
                            .withClickListener(object : AlertDialogFragment.AlertDialogClickListener {
                                override fun onClick(dialogId: Int, which: Int) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        requireActivity().finish()
                                    }
                                }
                            }, 0)
                            .build()
                            .showIn(requireActivity())
                    } else {
                        // The error detail falls back to empty text when the error body or its
                        // message is null, so the format string still gets an argument.
                        val errorMessage = response.error()?.detailMessage ?: ""
                        GUIUtil.displayMessage(
                            context,
                            resources.getString(R.string.feedback_submit_error, errorMessage)
                        )
                    }
                }

                // On a transport failure, the exception message (or empty text) fills the same
                // error string, and then the progress dialog is removed.
                override fun onFailure(e: IOException) {
                    GUIUtil.displayMessage(context, resources.getString(R.string.feedback_submit_error, e.message ?: ""))
                    ProgressDialogFragment.removeDialogFromFragment(this@CustomerServiceFragment)
                }
            })
    }

    /**
     * A bootstrap feature value, when present, replaces the success text; a null value falls back
     * to the bundled feedback_submit_successful string.
     */
    private val customerServiceMessage: String
        get() {
            val overrideMessage = configurationClient.getBootstrapFeatureValue(
                BootstrapFeatureWrapper.BootstrapFeature.CUSTOMER_SERVICE_SUCCESS_MSG
            )

            return overrideMessage ?: getString(R.string.feedback_submit_successful)
        }

    /**
     * True if any of the six text fields holds text; the spinner, checkbox and store are not
     * considered. Values prefilled from the profile count as populated.
     */
    fun areAnyFieldsPopulated(): Boolean {
        return (requireView().findViewById<KdsNameInput>(R.id.customer_service_first_name_field).getText().isNotEmpty()
                || requireView().findViewById<KdsNameInput>(R.id.customer_service_last_name_field).getText().isNotEmpty()
                || requireView().findViewById<KdsEmailInput>(R.id.customer_service_email_field).getText().isNotEmpty()
                || requireView().findViewById<KdsTextAreaInput>(R.id.customer_service_comment_field).getText().isNotEmpty()
                || requireView().findViewById<KdsPhoneInput>(R.id.customer_service_phone_field).getText().isNotEmpty()
                || requireView().findViewById<KdsGenericInput>(R.id.customer_service_card_number_field).getText().isNotEmpty())
    }

    /**
     * The store label is only the street address. A null store, null address or null street all
     * give empty text, which callers treat as "leave the button unchanged".
     */
    private fun createEntireStoreText(taltelinStore: TaltelinStore?): String {
        return taltelinStore?.address?.streetAddress ?: ""
    }

    /**
     * Asks before leaving: Yes finishes the activity, while No, back or an outside tap only closes
     * the dialog.
     */
    fun promptForDoYouReallyWantToGoBack() {
        val alertDialogBuilder = AlertDialog.Builder(requireActivity())
            .setMessage(R.string.feedback_back_button_pressed_text)
            .setCancelable(true)
            .setPositiveButton(
                R.string.common_yes,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        requireActivity().finish()
                    }
                }
            )
            .setNegativeButton(R.string.common_no, null)
        alertDialogBuilder.create().show()
    }

    /**
     * Same effect as setUpdatedStore: it keeps the selection, including null, and updates the
     * button only when the address label is non-empty.
     */
    fun storeSelected(selectedStore: TaltelinStore?) {
        taltelinStoreToPostToService = selectedStore
        val storeLabel = createEntireStoreText(taltelinStoreToPostToService)
        if (storeLabel.isNotEmpty()) {
            val storeButton = requireView()
                .findViewById<Button>(R.id.customer_service_store_id)
            storeButton.text = storeLabel
        }
    }

    /**
     * Returns true only when all six checks pass. As a side effect, it always rewrites the submit
     * button's content description.
     */
    fun validateAllFields(): Boolean {
        val accessibilityTextValueBuilder = StringBuilder()

        val isFirstNameValid = requireView().findViewById<KdsNameInput>(R.id.customer_service_first_name_field).isValid()
        val isLastNameValid = requireView().findViewById<KdsNameInput>(R.id.customer_service_last_name_field).isValid()
        val isEmailValid = requireView().findViewById<KdsEmailInput>(R.id.customer_service_email_field).isValid()
        val isPhoneValid = requireView().findViewById<KdsPhoneInput>(R.id.customer_service_phone_field).isValid()
        val commentTextLength = requireView().findViewById<KdsTextAreaInput>(R.id.customer_service_comment_field).getText().length
        // The comment must be 5 to 3000 characters inclusive: 4 fails, 5 and 3000 pass, and 3001
        // fails.
        val isCommentTextValid = commentTextLength in 5..3000
        // The card number needs 6 or more characters, the same threshold the live text watcher
        // uses.
        val cardNumberValid = requireView().findViewById<KdsGenericInput>(R.id.customer_service_card_number_field).getText().length > 5
        // All six checks run before they are combined, so each failing field still gets its own
        // accessibility message below.
        val isValid = isFirstNameValid && isLastNameValid && isEmailValid && isPhoneValid && cardNumberValid && isCommentTextValid

        // The description is one concatenated string: a general error prefix if anything fails,
        // then one message per failing field in form order, then the submit label. When everything
        // is valid, it is just the submit label.
        if (!isValid) {
            accessibilityTextValueBuilder.append(getString(R.string.ada_form_errors))
        }
        if (!isFirstNameValid) {
            accessibilityTextValueBuilder.append(getString(R.string.ada_customer_service_firstname_error))
        }
        if (!isLastNameValid) {
            accessibilityTextValueBuilder.append(getString(R.string.ada_customer_service_lastname_error))
        }
        if (!isEmailValid) {
            accessibilityTextValueBuilder.append(getString(R.string.ada_customer_service_email_error))
        }
        if (!isPhoneValid) {
            accessibilityTextValueBuilder.append(getString(R.string.ada_customer_service_phone_error))
        }
        if (!cardNumberValid) {
            accessibilityTextValueBuilder.append(getString(R.string.ada_customer_service_alternate_error))
        }
        if (!isCommentTextValid) {
            accessibilityTextValueBuilder.append(getString(R.string.ada_customer_service_feedback_error))
        }
        // Stored as the submit button's content description on every call, so a screen reader
        // reads the current errors when it reaches the button.
        accessibilityTextValueBuilder.append(getString(R.string.common_submit)).toString().also({
            requireView().findViewById<Button>(R.id.customer_service_submit)
                .contentDescription = it
        })
        return isValid
    }

    /**
     * Layout resource that this fragment reports to its base class through getLayoutId.
     */
    override fun getLayoutId(): Int {
        return R.layout.customer_service
    }

    /**
     * Factory returning a new instance with no arguments bundle.
     */
    companion object {
        @JvmStatic
        fun build(): CustomerServiceFragment {
            return CustomerServiceFragment()
        }
    }
}
