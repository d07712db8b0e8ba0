/*
 * Runs the form where the user types a new password twice and submits it. Edits to the second
 * field re-check the two fields and show or hide the mismatch alert. Both the save button and the
 * keyboard's send action run the same save check, which hands the trimmed password to a view model
 * scoped to the host activity, so other fragments in that activity share its state. Results the
 * view model posts to its snackbar live data are shown anchored on the second field.
 */
package com.taltelin.mobile.user.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.taltelin.design.components.KdsMessage
import com.taltelin.design.components.input.KdsPasswordInput
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.visible
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.components.TextWatcherAdapter
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.ui.util.GUIUtil
import javax.inject.Inject

/**
 * CreateNewPasswordFragment manages the UI form to confirm and then save the new password
 * for the users account
 */
class CreateNewPasswordFragment : AbstractFragment() {

    companion object {

        /**
         * The fragment tag identifier for this type of fragment. Can use this to access the fragment.
         */
        const val FRAGMENT_TAG = "CreateNewPasswordFragment"

        /**
         * Creates an instance of the [CreateNewPasswordFragment].
         *
         * @return The newly constructed fragment.
         */
        fun buildFragment(): CreateNewPasswordFragment {
            return CreateNewPasswordFragment()
        }
    }

    /**
     * Must be injected before the view model is first read, because the lazy view model delegate
     * builds it with this factory.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the activity, so the same instance survives this fragment and is shared with other
     * fragments of the activity.
     */
    private val viewModel: ForgotPasswordViewModel by activityViewModels { viewModelFactory }

    private val textWatcher: TextWatcherAdapter = object : TextWatcherAdapter() {
        override fun afterTextChanged(editable: Editable) {
            // Only edits in the second field reach this check, so changing the first field alone
            // does not update the alert until the second field changes or save runs.
            if (requireView().findViewById<KdsPasswordInput>(R.id.new_password_field).text ==
                requireView().findViewById<KdsPasswordInput>(R.id.new_password_field_2).text
            ) {
                requireView().findViewById<KdsMessage>(R.id.password_match_alert_message).gone()
            } else {
                requireView().findViewById<KdsMessage>(R.id.password_match_alert_message).visible()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_create_new_password

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.save_new_password_button).setOnClickListener { onSave() }
        requireView().findViewById<KdsPasswordInput>(R.id.new_password_field_2).addTextChangedListener(textWatcher)
        // The listener property is set when the fragment is constructed, so it already exists when
        // this runs.
        requireView().findViewById<KdsPasswordInput>(R.id.new_password_field_2).setOnEditorActionListener(onEditorActionListener)

        // Observing with the view lifecycle owner stops updates once the view is destroyed, so the
        // observer's lookup through the view runs only while the view exists.
        viewModel.snackBarResultLiveData.observe(
            viewLifecycleOwner,
            Observer {
                ErrorMessenger.from(taltelinContext)
                    .showKdsSnackbar(
                        viewLifecycleOwner,
                        requireView().findViewById<KdsPasswordInput>(R.id.new_password_field_2),
                        it,
                        ComponentName.ForgotPassword,
                        AnalyticsPageName.SignIn.ForgotPassword,
                        ErrorEventConstants.PROFILE,
                        AnalyticsObject.ErrorCategory.Account
                    )
            }
        )

        // Opens the keyboard so the focus request below can take typed input at once.
        showSoftKeyboard()

        // Set initial focus to the password field
        requireView().findViewById<KdsPasswordInput>(R.id.new_password_field).requestFocus()
    }

    private fun showSoftKeyboard() {
        // The safe cast leaves the manager null if the service is not an input manager, and then
        // no keyboard request is made.
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    /**
     * The match test uses the raw texts while the value sent is trimmed, so "abc " in both fields
     * matches and "abc" is sent.
     */
    private fun onSave() {
        val matchingInputs =
            requireView().findViewById<KdsPasswordInput>(R.id.new_password_field).text ==
                requireView().findViewById<KdsPasswordInput>(R.id.new_password_field_2).text

        // Checks validity first, so an invalid first field shows its validation message and the
        // match alert is not touched.
        if (requireView().findViewById<KdsPasswordInput>(R.id.new_password_field).isValid) {
            if (matchingInputs) {
                // hide errors
                requireView().findViewById<KdsMessage>(R.id.password_match_alert_message).gone()
                requireView().findViewById<KdsPasswordInput>(R.id.new_password_field).showValidationMessage(false)
                GUIUtil.hideSoftKeyboard(requireView().findViewById<KdsPasswordInput>(R.id.new_password_field))
                // Keyboard is hidden before the request, and only the first field's text is sent,
                // since the match test above has already made it equal to the second.
                viewModel.resetPassword((requireView().findViewById<KdsPasswordInput>(R.id.new_password_field).text as CharSequence).trim().toString())
            } else {
                requireView().findViewById<KdsMessage>(R.id.password_match_alert_message).visible()
            }
        } else {
            requireView().findViewById<KdsPasswordInput>(R.id.new_password_field).showValidationMessage(true)
        }
    }

    /**
     * Returns true only for the send action to mark it handled, and false lets any other action
     * keep its default behaviour.
     */
    private val onEditorActionListener: TextView.OnEditorActionListener =
        TextView.OnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEND -> {
                    onSave()
                    true
                }
                else -> false
            }
        }
}
