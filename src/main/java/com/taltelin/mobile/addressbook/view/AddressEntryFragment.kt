package com.taltelin.mobile.addressbook.view

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.design.components.input.KdsGenericInput
import com.taltelin.design.components.input.KdsSpinner
import com.taltelin.design.components.input.KdsTextAreaInput
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.ui.dialog.AlertDialogFragment
import com.taltelin.mobile.ui.dialog.ProgressDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.addressbook.config.OnBackPressListener
import com.taltelin.mobile.addressbook.model.AddressCorrectionDialogEvent
import com.taltelin.mobile.addressbook.viewModel.AddressBookViewModel
import com.taltelin.mobile.addressbook.viewModel.AddressBookViewModel.SaveResult
import com.taltelin.mobile.analytics.events.myaccount.AccountUpdateEvent
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AcceptChangesScenario
import com.taltelin.mobile.checkout.domain.AddressValidationResponse
import com.taltelin.mobile.components.AccessibleAlertDialog
import com.taltelin.mobile.components.TextWatcherAdapter
import com.taltelin.mobile.registration.util.ZipCodeString
import com.taltelin.mobile.store.model.Address
import com.taltelin.mobile.store.model.GpsCoordinates
import com.taltelin.mobile.ui.util.GUIUtil
import com.taltelin.mobile.util.app.StateSpinnerUtil
import com.taltelin.mobile.util.exhaustive
import com.taltelin.mobile.validation.ValidatorCallback
import javax.inject.Inject

/**
 * Address form fragment. Provides user with a form to enter a new address or edit an existing one.
 *
 * Used for both add and edit address flows and is configured appropriately beforehand.
 *
 * To display: Use [buildForEditAddress] or [buildForAddAddress].
 */

@Suppress("TooManyFunctions")
class AddressEntryFragment : AbstractFragment(), OnBackPressListener {
    /** Address book view model shared with the hosting activity  */
    private lateinit var viewModel: AddressBookViewModel

    /**
     * Factory for the view model obtained in onCreate. The view model is scoped to the hosting
     * activity, so it outlives this fragment.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var errorMessenger: ErrorMessenger

    /** Progress dialog shown while the view model is loading  */
    private var progressDialog: ProgressDialogFragment? = null

    /** Validator Callback used to validate the address entry fields  */
    private val validatorCallback: ValidatorCallback by lazy { AddressEntryFragmentValidatorCallback(this) }

    /** flag for if user wants to abandon changes on back navigation  */
    private var wantsToAbandonChanges: Boolean = false

    /** Corrected address the user accepted in the validation dialog  */
    private var correctedAddress: Address? = null

    override fun getLayoutId(): Int {
        return R.layout.address_entry_fragment
    }

    /**
     * Stored in the arguments under ACTION. ADD is also the fallback when that argument is missing
     * or of another type.
     */
    enum class AddressEntryAction {
        EDIT,
        ADD
    }

    /**
     * Retrieves the [AddressEntryAction] enumeration that represents the action of
     * this fragment (add or edit)
     * @return AddressEntryAction, cannot be null
     */
    internal val action: AddressEntryAction
        get() = arguments?.getSerializable(ACTION) as? AddressEntryAction
            ?: AddressEntryAction.ADD

    /**
     * Retrieves the [Address] object that represents the address that is being edited.
     * @return Address, can be null.
     */
    internal val addressToEdit: Address?
        get() = arguments?.getParcelable<Parcelable>(ADDRESS) as? Address

    private val titleText: String
        get() = when (action) {
            AddressEntryAction.ADD -> getString(R.string.address_entry_add)
            AddressEntryAction.EDIT -> getString(R.string.address_entry_edit)
        }

    private val actionText: String
        get() = when (action) {
            AddressEntryAction.ADD -> getString(R.string.address_entry_add_submit)
            AddressEntryAction.EDIT -> getString(R.string.address_entry_edit_submit)
        }

    /**
     * Return whether or not there are any data changes from their initial values as loaded.
     *
     * @return true if there are changes that have been made, false if not
     */
    internal fun hasDataChanged(): Boolean {
        val originalAddress = addressToEdit
        val address = currentAddress

        return if (originalAddress != null) {
            !(
                (address.label.isNullOrBlank() || address.label == originalAddress.label) &&
                    (address.notes.isNullOrBlank() || address.notes == originalAddress.notes) &&
                    address.streetAddress == originalAddress.streetAddress &&
                    address.addressLine2 == (originalAddress.addressLine2 ?: "") &&
                    address.city == originalAddress.city &&
                    address.postalCode == originalAddress.postalCode &&
                    address.state == originalAddress.state &&
                    address.addressType == originalAddress.addressType
                )
        } else {
            // In add mode any non-blank field counts as a change. The address type is not checked
            // here, so toggling the switch alone does not enable saving.
            !address.label.isNullOrBlank() ||
                !address.notes.isNullOrBlank() ||
                !address.streetAddress.isBlank() ||
                !address.addressLine2.isNullOrBlank() ||
                !address.city.isBlank() ||
                !address.postalCode.isBlank() ||
                !address.state.isBlank()
        }
    }

    /**
     * Return whether or not there are any changes to the core address data from their initial values as loaded.
     *
     * @return true if there are changes that have been made, false if not
     */
    internal fun hasCoreAddressDataChanged(): Boolean {
        val originalAddress = addressToEdit
        val address = currentAddress

        return if (originalAddress != null) {
            !(
                address.streetAddress == originalAddress.streetAddress &&
                    address.city == originalAddress.city &&
                    address.postalCode == originalAddress.postalCode &&
                    address.state == originalAddress.state
                )
        } else {
            // In add mode any non-blank core field counts as a change.
            !(
                address.streetAddress.isBlank() &&
                    address.city.isBlank() &&
                    address.postalCode.isBlank() &&
                    address.state.isBlank()
                )
        }
    }

    /**
     * Builds an [Address] from the current form fields
     */
    private val currentAddress: Address
        get() {
            // Every read builds a new Address from the view. Callers get a snapshot, and changing
            // it never touches the form. The view must exist.
            val builder = Address.Builder()

            builder.setStreetAddress(
                requireView().findViewById<KdsGenericInput>(R.id.address_entry_address_one).text
            )
            builder.setAddressLine2(requireView().findViewById<KdsGenericInput>(R.id.address_entry_address_two).text)
            builder.setCity(requireView().findViewById<KdsGenericInput>(R.id.address_entry_city).text.trim())
            builder.setState(
                StateSpinnerUtil.getSelectedStateOrProvinceAbbreviation(
                    taltelinContext.applicationContext,
                    requireView().findViewById<KdsSpinner>(R.id.address_entry_state_or_province).selectedItemPosition
                )
            )
            // State and country come from the same spinner position, so they always belong
            // together.
            builder.setCountryCode(
                StateSpinnerUtil.getCountryFromIndex(
                    taltelinContext.applicationContext,
                    requireView().findViewById<KdsSpinner>(R.id.address_entry_state_or_province).selectedItemPosition
                )
            )
            builder.setLabel(requireView().findViewById<KdsGenericInput>(R.id.address_entry_label).text)

            builder.setNotes(requireView().findViewById<KdsTextAreaInput>(R.id.address_entry_delivery_notes).text.trim())
            builder.setPostalCode(requireView().findViewById<KdsGenericInput>(R.id.address_entry_zipcode).text.trim())

            val switch =
                requireView().findViewById<SwitchCompat>(R.id.address_entry_mailing_address_switch)

            // Switch on means HOME, off means DELIVERY.
            builder.setAddressType(if (switch.isChecked) Address.Type.HOME else Address.Type.DELIVERY)
            val addressToEdit = addressToEdit
            // An empty ID is sent as null. In add mode there is no ID at all.
            builder.setAdddressId(
                if (!addressToEdit?.addressId.isNullOrEmpty())
                    addressToEdit?.addressId
                else
                    null
            )
            // The location comes from the edited address, not the form. The validator callback may
            // clear it after core edits, and an accepted suggestion replaces it.
            builder.setLocation(addressToEdit?.location)
            return builder.build()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The activity must be attached when onCreate runs.
        viewModel = ViewModelProviders
            .of(activity!!, viewModelFactory)
            .get(AddressBookViewModel::class.java)

        // A non-null message shows a progress dialog and null hides it.
        viewModel.loadingState.observe(this, Observer<String> { string ->
            if (string != null) {
                showProgressDialogFragment(string)
            } else {
                hideProgressDialogFragment()
            }
        })
        viewModel.setMailingAddressVisibility(false)

        viewModel.saveResultEvents.observe(this, Observer<SaveResult> { saveResult ->
            when (saveResult) {
                SaveResult.Success -> {
                    AccountUpdateEvent(taltelinContext, "account summary", "app:account:addresses", "address book").post()
                }
                SaveResult.Failure -> {
                    ErrorMessenger.from(taltelinContext)
                        .showToast(
                            requireContext(),
                            R.string.error_updating_personal_info,
                            ComponentName.AccountSummary,
                            scenarioPageName,
                            ErrorEventConstants.PROFILE,
                            errorCategory = AnalyticsObject.ErrorCategory.Account
                        )
                    // preFillForm returns Unit, so the elvis branch runs only when there is no
                    // accepted suggestion. Passing false also clears correctedAddress, so a retry
                    // starts without one.
                    correctedAddress?.let {
                        preFillForm(it, false)
                    } ?: preFillForm(currentAddress, false)
                }
            }.exhaustive
        })

        viewModel.validateAddressEvents.observe(this, Observer<AddressValidationResponse> { addressValidationResponse ->
            when {
                // With no response, the address is saved as typed without asking.
                addressValidationResponse == null -> {
                    viewModel.addOrEditAddress(currentAddress)
                }
                // A suggestion missing any of the four core parts is ignored, and the typed
                // address is saved.
                addressValidationResponse.streetAddress.isNullOrEmpty() ||
                    addressValidationResponse.city.isNullOrEmpty() ||
                    addressValidationResponse.state.isNullOrEmpty() ||
                    addressValidationResponse.postalCode.isNullOrEmpty() -> {
                    viewModel.addOrEditAddress(currentAddress)
                }
                else -> {
                    val cleanedAddress = currentAddress.apply {
                        streetAddress = addressValidationResponse.streetAddress
                        city = addressValidationResponse.city
                        state = addressValidationResponse.state
                        postalCode = addressValidationResponse.postalCode
                    }
                    // The first two latLon entries become the new location, replacing any copied
                    // from the edited address.
                    addressValidationResponse.latLon?.let {
                        cleanedAddress.location = GpsCoordinates(
                            it[0]?.toString(), it[1].toString()
                        )
                    }
                    // Saving now waits for the user's answer in this dialog.
                    showValidationDialog(cleanedAddress)
                }
            }.exhaustive
        })
    }

    override fun onBackPressed(): Boolean {
        // Returning true consumes the back press. After the user confirms discarding, the flag
        // lets the back press re-sent from the dialog through.
        return if (hasDataChanged() && !wantsToAbandonChanges) {
            showAbandonChangesDialog()
            true
        } else {
            false
        }
    }

    /**
     * Displays a dialog to confirm user is willing to abandon their unsaved changes.
     */
    private fun showAbandonChangesDialog() {
        AlertDialogFragment.alertDialogFragment(
                getString(R.string.my_account_discard_change),
                getString(R.string.my_account_change_dialog_body))
            .withCancelButton(getString(R.string.my_account_change_dialog_cancel))
            .withCancelable(true)
            .withTitle(getString(R.string.my_account_change_dialog_title))
            .withClickListener(object : AlertDialogFragment.AlertDialogClickListener {
                override fun onClick(requestCode: Int, which: Int) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        wantsToAbandonChanges = true
                        // Re-sends back. This time onBackPressed returns false because the flag is
                        // set.
                        activity!!.onBackPressed()
                    }
                }
            }, 0).build().showDialogInActivity(activity)
    }

    /**
     * Display an alert dialog to verify the changes made to the address being edited or added.
     *
     * @param newAddress address containing all of the changes that will be saved if confirmed
     */
    private fun showValidationDialog(newAddress: Address) {
        val title = getString(R.string.address_is_invalid_did_you_mean)
        val message = newAddress.formattedAddressString(false)

        // The dialog does not block. The analytics event below is sent as soon as the dialog is
        // shown.
        val dialog = AlertDialog.Builder(
            requireContext()
        )
            .setTitle(title)
            .setPositiveButton(R.string.common_yes) { _, _ ->
                taltelinContext.getComponent(AnalyticsManager::class.java)
                    .sendScenarioAnalytics(
                        AcceptChangesScenario(scenarioPageName)
                    )
                viewModel.addOrEditAddress(newAddress)
                // Remembered so that a failed save refills the form with the accepted suggestion
                // instead of the typed values.
                correctedAddress = newAddress
            }
            .setNegativeButton(R.string.common_no) { _, _ ->
                viewModel.addOrEditAddress(currentAddress)
                // Declining saves the form as it reads at click time and forgets any earlier
                // accepted suggestion.
                correctedAddress = null
            }

        AccessibleAlertDialog(dialog)
            .setMessage(message, message)
            .show()
        val analyticsPageName = getAnalyticsPageName()
        AddressCorrectionDialogEvent("address", title, analyticsPageName)
            .sendServerAnalytics(taltelinContext)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the button enabled state each time the fragment resumes, without showing error
        // messages.
        validatorCallback.validateAllFields()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // only prefill the form if this is the first time the view is being created
        if (savedInstanceState == null && addressToEdit != null) {
            addressToEdit?.let {
                preFillForm(it, true)
            }
        } else {
            // For the add flow or a recreated view, the switch starts from the view model's
            // default type, and the add-mode buttons are shown.
            val switch =
                requireView().findViewById<SwitchCompat>(R.id.address_entry_mailing_address_switch)
            switch.isChecked = viewModel.getDefaultAddressType() === Address.Type.HOME
            hideEditViews()
        }

        requireView().findViewById<Button>(R.id.address_entry_save_button).text = actionText

        // Save and edit run the same check. Field errors are shown, and only a form that passes
        // these local checks goes on to address validation. The keyboard closes either way.
        requireView().findViewById<Button>(R.id.address_entry_save_button).setOnClickListener { view ->
            if (validateAddressFields(true)) {
                viewModel.validateAddress(currentAddress)
            }
            GUIUtil.hideSoftKeyboard(view)
        }

        // Same handler as the save button.
        requireView().findViewById<Button>(R.id.address_entry_edit_button).setOnClickListener { view ->
            if (validateAddressFields(true)) {
                viewModel.validateAddress(currentAddress)
            }
            GUIUtil.hideSoftKeyboard(view)
        }

        requireView().findViewById<KdsGenericInput>(R.id.address_entry_city).setOnFocusChangeListener(focusChangeListener)
        requireView().findViewById<KdsGenericInput>(R.id.address_entry_zipcode).setOnFocusChangeListener(
            focusChangeListener
        )
        requireView().findViewById<KdsSpinner>(R.id.address_entry_state_or_province).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    unused: AdapterView<*>?,
                    itemView: View?,
                    position: Int,
                    unused2: Long
                ) {
                    // The postal code input depends on the country: text for "CA", digits
                    // otherwise.
                    val country = StateSpinnerUtil.getCountryFromIndex(
                        taltelinContext.applicationContext,
                        requireView().findViewById<KdsSpinner>(R.id.address_entry_state_or_province).selectedItemPosition
                    )
                    val zipCodeEditText =
                        requireView().findViewById<KdsGenericInput>(R.id.address_entry_zipcode)
                    if (country == "CA") {
                        zipCodeEditText.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS)
                    } else {
                        zipCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER)
                    }
                    // Revalidates because postal code validity is checked against the country.
                    validatorCallback.validateAllFields()
                }

                override fun onNothingSelected(unused: AdapterView<*>) {}
            }

        // The switch sets the address type, which hasDataChanged compares in edit mode.
        requireView().findViewById<SwitchCompat>(R.id.address_entry_mailing_address_switch).setOnCheckedChangeListener { compoundButton, isChecked -> validatorCallback.validateAllFields() }

        // Watchers are attached after the prefill above, so filling in an existing address does
        // not trigger them here. Later prefills after a failed save do trigger them.
        setupTextWatchers()
    }

    /**
     * Runs on each text change in a watched field. The spinner and switch have their own
     * listeners, and both also revalidate.
     */
    private val textWatcher: TextWatcherAdapter = object : TextWatcherAdapter() {
        override fun onTextChanged(unused: CharSequence?, start: Int, before: Int, count: Int) {
            validatorCallback.validateAllFields()
        }
    }

    private val focusChangeListener =
        View.OnFocusChangeListener { _, _ -> }

    /**
     * Setup TextChangedListeners for each field
     */
    private fun setupTextWatchers() {
        requireView().findViewById<KdsGenericInput>(R.id.address_entry_label).addTextChangedListener(textWatcher)
        requireView().findViewById<KdsGenericInput>(R.id.address_entry_address_one).addTextChangedListener(textWatcher)
        requireView().findViewById<KdsGenericInput>(R.id.address_entry_address_two).addTextChangedListener(textWatcher)
        requireView().findViewById<KdsGenericInput>(R.id.address_entry_city).addTextChangedListener(textWatcher)
        requireView().findViewById<KdsGenericInput>(R.id.address_entry_zipcode).addTextChangedListener(textWatcher)
        requireView().findViewById<KdsTextAreaInput>(R.id.address_entry_delivery_notes).addTextChangedListener(textWatcher)
    }

    /**
     * Verifies the provided address fields and marks the explicit issues. If there are no issues
     * then a valid address is entered, and the method returns true. If there are any fields that
     * are invalid then the method returns false.
     *
     *
     * If doShowValidationMessage is true, then the validation error messages will be shown. If
     * the validation messages are displayed, then these messages will be hidden when the address
     * is deemed valid.
     *
     * @param doShowValidationMessage indicates whether or not to display error messages
     * @return true if the address fields are valid, false otherwise
     */
    internal fun validateAddressFields(doShowValidationMessage: Boolean): Boolean {
        // With false, errors are not shown, but a field that has become valid still has its
        // message hidden. Typing therefore clears errors without raising new ones.
        val address = currentAddress
        var isValidAddress = true

        if (address.streetAddress.isBlank()) {
            if (doShowValidationMessage) {
                requireView().findViewById<KdsGenericInput>(R.id.address_entry_address_one).showValidationMessage(true)
            }
            isValidAddress = false
        } else {
            requireView().findViewById<KdsGenericInput>(R.id.address_entry_address_one).showValidationMessage(false)
        }

        if (address.city.isBlank()) {
            if (doShowValidationMessage) {
                requireView().findViewById<KdsGenericInput>(R.id.address_entry_city).showValidationMessage(true)
            }
            isValidAddress = false
        } else {
            requireView().findViewById<KdsGenericInput>(R.id.address_entry_city).showValidationMessage(false)
        }

        if (address.state.isBlank()) {
            if (doShowValidationMessage) {
                requireView().findViewById<KdsSpinner>(R.id.address_entry_state_or_province).showValidationMessage(true)
            }
            isValidAddress = false
        } else {
            requireView().findViewById<KdsSpinner>(R.id.address_entry_state_or_province).showValidationMessage(false)
        }

        // The postal code is checked against the country taken from the state spinner, not against
        // the text alone.
        val zipCode: ZipCodeString = ZipCodeString(address.postalCode)
        if (zipCode.isValidZip(address.countryCode)) {
            requireView().findViewById<KdsGenericInput>(R.id.address_entry_zipcode).showValidationMessage(false)
        } else {
            if (doShowValidationMessage) {
                requireView().findViewById<KdsGenericInput>(R.id.address_entry_zipcode).showValidationMessage(true)
            }
            isValidAddress = false
        }

        return isValidAddress
    }

    override fun onPause() {
        super.onPause()
        // Dismissed on pause so no progress dialog is left showing while the fragment is in the
        // background.
        hideProgressDialogFragment()
    }

    private fun showProgressDialogFragment(loadingMessage: String) {
        // Each non-null loading message creates and shows a new dialog, and only the newest is
        // tracked for dismissal.
        val dialogFragment = ProgressDialogFragment.buildProgressDialogFragment(
            loadingMessage,
            true
        )
        progressDialog = dialogFragment
        if (progressDialog != null) {
            progressDialog!!.show(requireActivity().getSupportFragmentManager(), "ProgressDialog")
        }
    }

    private fun hideProgressDialogFragment() {
        if (progressDialog != null) {
            // Dismisses only when a dialog exists and is showing, so hiding before showing, or
            // hiding twice, does nothing.
            if (progressDialog!!.getDialog() != null && progressDialog!!.getDialog()!!.isShowing) {
                progressDialog!!.dismiss()
            }
        }
    }

    /**
     * Changes the UI to display the edit fragments
     */
    private fun showEditViews() {
        // The mailing address row is visible only when the view model reports the address book as
        // enabled. Edit mode shows only the edit button.
        requireView().findViewById<LinearLayout>(R.id.address_entry_mailing_address_layout).visibility = if (viewModel.addressBookEnabled()) View.VISIBLE else View.GONE
        requireView().findViewById<Button>(R.id.address_entry_save_button).visibility = View.GONE
        requireView().findViewById<Button>(R.id.address_entry_edit_button).visibility =
            View.VISIBLE
    }

    /**
     * Changes the UI to display the ADD fragment
     */
    private fun hideEditViews() {
        // Same rule for the mailing address row. Add mode shows only the save button.
        requireView().findViewById<LinearLayout>(R.id.address_entry_mailing_address_layout).visibility = if (viewModel.addressBookEnabled()) View.VISIBLE else View.GONE
        requireView().findViewById<Button>(R.id.address_entry_save_button).visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.address_entry_edit_button).visibility = View.GONE
    }

    /**
     * Pre-fills the form fields based on the provided `address`.
     *
     * @param address [Address] model used to pre-fill the address form.
     * @param isAddressToEdit true when showing the edit views for an existing address
     */
    private fun preFillForm(address: Address, isAddressToEdit: Boolean) {
        // true switches to the edit-mode buttons. false is the refill after a failed save and
        // drops the remembered suggestion.
        if (isAddressToEdit) {
            showEditViews()
        } else {
            correctedAddress = null
        }
        if (address.label != null) {
            requireView().findViewById<KdsGenericInput>(R.id.address_entry_label).setText(address.label)
        }

        requireView().findViewById<KdsGenericInput>(R.id.address_entry_address_one).setText(address.streetAddress)

        if (address.addressLine2 != null) {
            requireView().findViewById<KdsGenericInput>(R.id.address_entry_address_two).setText(address.addressLine2)
        }
        requireView().findViewById<KdsGenericInput>(R.id.address_entry_city).setText(address.city)
        // The spinner is positioned by looking up the index of the state abbreviation.
        requireView().findViewById<KdsSpinner>(R.id.address_entry_state_or_province)
            .setSelection(
                StateSpinnerUtil.getStateIndexByAbbreviation(
                    context,
                    address.state
                )
            )

        requireView().findViewById<KdsGenericInput>(R.id.address_entry_zipcode).setText(address.postalCode)
        if (address.notes != null) {
            requireView().findViewById<KdsTextAreaInput>(R.id.address_entry_delivery_notes).setText(address.notes)
        }
        requireView().findViewById<SwitchCompat>(R.id.address_entry_mailing_address_switch).isChecked =
            address.addressType === Address.Type.HOME
    }

    /**
     * The page name follows the action, with ADD as the default when no action argument was given.
     */
    override fun getAnalyticsPageName(): String {
        return when (action) {
            AddressEntryAction.ADD -> "app:account:addresses:add"
            AddressEntryAction.EDIT -> "app:account:addresses:edit"
        }
    }

    val scenarioPageName: AnalyticsPageName
        get() = when (action) {
            AddressEntryAction.ADD -> AnalyticsPageName.Account.AddressesAdd
            AddressEntryAction.EDIT -> AnalyticsPageName.Account.AddressesEdit
        }

    override fun updateActionBar() {
        super.updateActionBar()
        // The title follows the action, like the button text.
        activity?.setTitle(titleText)
    }

    companion object {
        /** Logging tag  */
        const val TAG = "AddressEntryFragment"
        /**
         * Argument keys. ADDRESS is absent in the add flow, which leaves addressToEdit null.
         */
        const val ACTION = "action"
        const val ADDRESS = "address"

        /**
         * Retrieves an instance of the [AddressEntryFragment]. This fragment will display the
         * UI components needed to edit an the [Address] object that is provided.
         * @param address 					an [Address] object
         * @return AddressEntryFragment 	an instance of this fragment
         */
        fun buildForEditAddress(address: Address): AddressEntryFragment {
            // EDIT plus the address, which is later read back for prefill and change comparison.
            val args = Bundle()
            args.putSerializable(ACTION, AddressEntryAction.EDIT)
            args.putParcelable(ADDRESS, address)

            val fragment = AddressEntryFragment()
            fragment.arguments = args

            return fragment
        }

        /**
         * Retrieves an instance of the [AddressEntryFragment]. This fragment will allow
         * the user to enter the information needed for an [Address] object.
         * @return AddressEntryFragment 	an instance of this fragment
         */
        fun buildForAddAddress(): AddressEntryFragment {
            // No ADDRESS is stored, so the form starts empty and every non-blank field counts as a
            // change.
            val args = Bundle()
            args.putSerializable(ACTION, AddressEntryAction.ADD)

            val fragment = AddressEntryFragment()
            fragment.arguments = args

            return fragment
        }

        /**
         * Formats an Address to display on a view
         * @param isHtml indicates whether or not the string should represent html
         * @return formatted string representation of an address that looks like the following:
         * {ADDRESS_LINE_1} {ADDRESS_LINE_2}
         * {CITY}, {STATE} {ZIP_CODE}
         *
         * Line two is appended to the first line only if it is not blank.
         */
        fun Address.formattedAddressString(isHtml: Boolean): String {
            val lineBreak = if (isHtml) "<br/>" else "\n"
            val street =
                if (addressLine2 != null && addressLine2.isNotBlank()) {
                    streetAddress + " " + addressLine2
                } else {
                    streetAddress
                }
            return "$street$lineBreak$city, $state $postalCode"
        }
    }
}
