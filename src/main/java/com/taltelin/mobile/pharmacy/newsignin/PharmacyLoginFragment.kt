/*
 * Pharmacy sign-in form shown as a bottom-sheet dialog, with email and password inputs, sign-in,
 * forgot-password and sign-up buttons, and an inner bottom sheet that is held open. Each keystroke
 * copies both fields into a PharmacyLoginViewModel shared at activity scope, then the sign-in
 * button is enabled or disabled from the view model's format check. In the other direction, the
 * view model's signInState LiveData writes user id and password back into the fields. The view
 * model is fetched in onCreate and bottomSheetBehavior is assigned in onViewCreated, so both
 * lateinit fields exist before any listener that reads them can fire.
 */
package com.taltelin.mobile.pharmacy.newsignin

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.taltelin.design.components.KdsStatefulButton
import com.taltelin.design.components.input.KdsEmailInput
import com.taltelin.design.components.input.KdsPasswordInput
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractBottomSheetDialogFragment
import com.taltelin.mobile.pharmacy.common.SimpleAlertDialog
import javax.inject.Inject

/**
 * [AbstractBottomSheetDialogFragment] for the pharmacy sign-in
 */
class PharmacyLoginFragment : AbstractBottomSheetDialogFragment(), TextWatcher, SimpleAlertDialog.SimpleAlertDialogHost {

    private lateinit var viewModel: PharmacyLoginViewModel
    @Inject internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping to requireActivity() gives this fragment the same view model instance as other
        // fragments of the activity, and it outlives a recreation of this fragment;
        // viewModelFactory must already be injected here or the lateinit read throws.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(PharmacyLoginViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pharmacy_login_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping the background outside the inputs dismisses the soft keyboard.
        requireView().findViewById<CoordinatorLayout>(R.id.pharmacy_new_login_bkg_view).setOnClickListener {
            hideSoftInputKeyboard()
        }

        // The observer is registered before listeners are attached and the sheet is set up. Every
        // handler that touches bottomSheetBehavior can only run after addBottomSheetModality has
        // assigned it.
        initObservers()
        initListeners()
        addBottomSheetModality()
    }

    /**
     * Add code to handle the modality, expanding and contracting on click
     */
    private fun addBottomSheetModality() {
        requireView()
            .findViewById<ScrollView>(R.id.pharmacy_modality_bottom_sheet)
            .setOnClickListener {
                expandOrCollapseModality()
            }

        // BottomSheetBehavior.from throws if the view's layout params do not carry a
        // BottomSheetBehavior inside a CoordinatorLayout.
        bottomSheetBehavior = BottomSheetBehavior.from(
            requireView().findViewById(R.id.pharmacy_modality_bottom_sheet)
        )
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Collapsed, hidden, half-expanded and dragging all force the sheet back to expanded, so
        // it never rests in those states. A collapse requested by expandOrCollapseModality is
        // reverted once the sheet reports STATE_COLLAPSED.
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        expandModality()
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        expandModality()
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        expandModality()
                    }
                    BottomSheetBehavior.STATE_SETTLING -> {
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                    }
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                        expandModality()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onActivityCreated runs after onViewCreated, so the signInState observer is already
        // registered when the view model's sign-in state is flushed.
        viewModel.flushSignInState()
    }

    /**
     * Expand and contract the modality of the sheet
     */
    private fun expandOrCollapseModality() {
        // Any state other than collapsed, including dragging and settling, counts as open, so a
        // click requests a collapse.
        if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
            collapseModality()
        } else {
            expandModality()
        }
    }

    /**
     * Collapse the modality of the sheet
     */
    private fun collapseModality() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Expand the modality of the sheet
     */
    private fun expandModality() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun hideSoftInputKeyboard() {
        // The safe cast yields null if the service is not an InputMethodManager, and then nothing
        // happens. Flags 0 request no special hide behavior.
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(
            view?.windowToken, 0
        )
    }

    fun initObservers() {
        // Every emission overwrites both fields with the state's values.
        viewModel.signInState.observe(this, Observer { signInState -> updateSignInView(signInState) })
    }

    private fun initListeners() {
        // The button starts disabled and is only re-evaluated when text changes.
        requireView().findViewById<KdsStatefulButton>(R.id.pharmacy_login_sign_in_button).disable()

        // The fragment is the single watcher for both fields, so onTextChanged cannot tell which
        // one fired and rereads both.
        requireView().findViewById<KdsEmailInput>(R.id.pharmacy_login_email_field).addTextChangedListener(this)
        requireView().findViewById<KdsPasswordInput>(R.id.pharmacy_login_password_field).addTextChangedListener(this)

        requireView().findViewById<KdsStatefulButton>(R.id.pharmacy_login_sign_in_button)
            .setOnClickListener {
                // Credentials are read from the fields at click time, not from the view model's
                // copies.
                viewModel.doPharmacySignIn(
                    requireView().findViewById<KdsEmailInput>(R.id.pharmacy_login_email_field).getText(),
                    requireView().findViewById<KdsPasswordInput>(R.id.pharmacy_login_password_field).getText()
                )
            }

        requireView().findViewById<KdsStatefulButton>(R.id.pharmacy_login_forgot_password)
            .setOnClickListener { viewModel.doForgotPassword() }

        requireView().findViewById<KdsStatefulButton>(R.id.pharmacy_login_sign_up_button)
            .setOnClickListener { viewModel.navigateToUserEnrollment() }
    }

    private fun updateSignInView(state: PharmacyLoginViewModel.PharmacyLoginSignInState) {
        // A null userId or password clears the field rather than leaving stale text.
        requireView().findViewById<KdsEmailInput>(R.id.pharmacy_login_email_field).setText(state.userId ?: "")
        requireView().findViewById<KdsPasswordInput>(R.id.pharmacy_login_password_field).setText(state.password ?: "")
    }

    private fun updateSignInButtonView() {
        // This relies on onTextChanged having copied the latest text into the view model just
        // before.
        if (viewModel.isCredentialsFormatValid()) {
            requireView().findViewById<KdsStatefulButton>(R.id.pharmacy_login_sign_in_button)
                .enable()
        } else {
            requireView().findViewById<KdsStatefulButton>(R.id.pharmacy_login_sign_in_button)
                .disable()
        }
    }

    /**
     * This code checks to see if the email and password are valid.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Both values are copied on every keystroke in either field, so the view model always
        // holds the current pair.
        viewModel.userEmailAddress = requireView().findViewById<KdsEmailInput>(R.id.pharmacy_login_email_field).getText()
        viewModel.userPassword = requireView().findViewById<KdsPasswordInput>(R.id.pharmacy_login_password_field).getText()

        // When both views are found, the button state is computed twice with the same result.
        if (requireView().findViewById<KdsEmailInput>(R.id.pharmacy_login_email_field) != null)
            updateSignInButtonView()

        if (requireView().findViewById<KdsPasswordInput>(R.id.pharmacy_login_password_field) != null)
            updateSignInButtonView()
    }

    override fun afterTextChanged(s: Editable?) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Dialog button clicks are forwarded as fixed strings; the dialog and bundle arguments are not
     * used.
     */
    override fun alertButtonPositiveClick(dialog: DialogInterface?, data: Bundle?) {
        viewModel.displayMessage("alertButtonPositiveClick")
    }

    override fun alertButtonNegativeClick(dialog: DialogInterface?, data: Bundle?) {
        viewModel.displayMessage("alertButtonNegativeClick")
    }

    companion object {
        const val TAG = "PharmacyLoginFragment"
        /**
         * Creates the fragment with no arguments; TAG above gives a fixed name for it.
         */
        fun build() = PharmacyLoginFragment()
    }
}
