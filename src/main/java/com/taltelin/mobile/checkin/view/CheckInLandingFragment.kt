/*
 * Shows the check-in screen, where the user types a pickup spot and submits it to a view model
 * shared with the hosting activity. The screen switches between its input, loading and completion
 * panels as that view model's state changes. onViewCreated fills in the order number and wires the
 * text watcher, the editor action and the button to a single submit path. It then starts observing
 * state and restores any spot saved earlier. The keyboard is shown in onResume and hidden in
 * onPause and before each submit. Views are looked up by id on every use through requireView, so
 * these methods work only while the view exists.
 */
package com.taltelin.mobile.checkin.view

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.taltelin.design.components.KdsLoadingIndicatorCircular
import com.taltelin.design.components.KdsStatefulButton
import com.taltelin.design.components.input.KdsGenericInput
import com.taltelin.design.extensions.setEnabledState
import com.taltelin.mobile.R
import com.taltelin.mobile.checkin.CheckInViewModel
import com.taltelin.mobile.checkin.model.CheckInState
import com.taltelin.mobile.checkin.utils.CheckInAnalytics
import com.taltelin.mobile.components.TextWatcherAdapter
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.ui.extensions.openAlertDialog
import com.taltelin.mobile.ui.util.GUIUtil
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject

/** Provides a UI for users to enter pick up details for their orders. */
class CheckInLandingFragment : AbstractFragment() {

    /** To create the view model. */
    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    /** The view model.    */
    val viewModel: CheckInViewModel by
        activityViewModels { vmFactory }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val orderNumberView: TextView = requireView().findViewById(R.id.check_in_order_number)
        val orderNumber = getString(R.string.check_in_order_id_template, viewModel.orderId)
        orderNumberView.text = orderNumber
        updateInputCount(0)
        setupListeners()
        setupObserver()
        // This must run after setupListeners, so that its setText fires the watcher and refreshes
        // the count and button state for the restored text.
        checkIfParked()
    }

    private fun setupObserver() {
        // Observing is tied to viewLifecycleOwner, so callbacks stop once the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is CheckInState.Start -> { /* do nothing */ }
                is CheckInState.Loading -> showLoader()
                is CheckInState.Success -> showCompleteInfo(it.spot)
                is CheckInState.Failure -> showCheckInError()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val inputView = requireView().findViewById<KdsGenericInput>(R.id.check_in_spot_input)
        // post queues the focus and keyboard request on the view's message queue, so it runs after
        // the current resume pass instead of during it.
        inputView.post {
            requireView().findViewById<KdsGenericInput>(R.id.check_in_spot_input).requestFocus()
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            // If the context or the service is missing, the nullable cast and call skip showing
            // the keyboard.
            imm?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        }
    }

    override fun onPause() {
        super.onPause()
        GUIUtil.hideSoftKeyboard(requireView())
    }

    private fun setupListeners() {
        val inputView = requireView().findViewById<KdsGenericInput>(R.id.check_in_spot_input)
        inputView.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as 0 characters, and the button is enabled only when the
                // text has a non-whitespace character; for example, two spaces show a count of 2
                // with the button disabled.
                updateInputCount(s?.length ?: 0)
                requireView().findViewById<KdsStatefulButton>(R.id.check_in_submit_button)
                    .setEnabledState(s.isNullOrBlank().not())
            }
        })
        // Returning true consumes the Go action, while every other action returns false and keeps
        // its default handling.
        inputView.setOnEditorActionListener { _: TextView, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                submitCheckIn()
                return@setOnEditorActionListener true
            }
            false
        }

        requireView().findViewById<KdsStatefulButton>(R.id.check_in_submit_button).setOnClickListener {
            submitCheckIn()
        }
    }

    /**
     * The Go key and the button both end here, reading the current input text.
     */
    private fun submitCheckIn() {
        val input = requireView().findViewById<KdsGenericInput>(R.id.check_in_spot_input).text
        GUIUtil.hideSoftKeyboard(requireView())
        viewModel.submitCheckIn(input)
    }

    private fun updateInputCount(count: Int) {
        val characterCountView = requireView().findViewById<TextView>(R.id.check_in_spot_input_char_count)
        val countText = getString(R.string.pick_up_spot_input_count_template, count)
        characterCountView.text = countText
    }

    /**
     * Each of the three display methods leaves exactly one of the loading, submission and complete
     * views visible.
     */
    private fun showLoader() {
        requireView().findViewById<KdsLoadingIndicatorCircular>(R.id.check_in_loading_view).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.check_in_submission_frame).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.check_in_complete_frame).visibility = View.GONE
    }

    private fun showCompleteInfo(spot: String) {
        val pickupSpotView = requireView().findViewById<TextView>(R.id.check_in_pickup_spot)
        pickupSpotView.text = getString(R.string.pick_up_spot_template, spot)
        requireView().findViewById<KdsLoadingIndicatorCircular>(R.id.check_in_loading_view).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.check_in_submission_frame).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.check_in_complete_frame).visibility = View.VISIBLE
        // This fires on every Success state delivered to the observer.
        CheckInAnalytics.confirmationLoaded()
    }

    private fun showCheckInError() {
        requireView().findViewById<KdsLoadingIndicatorCircular>(R.id.check_in_loading_view).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.check_in_submission_frame).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.check_in_complete_frame).visibility = View.GONE
        // The submission frame is shown again so the user can edit the spot and resubmit.
        openAlertDialog(R.string.did_not_submit_title, R.string.did_not_submit_message, R.string.dismiss)
    }

    /**
     * Fills the input with the spot the view model returns, puts the cursor at its end and enables
     * the button only when that text is not blank.
     */
    private fun checkIfParked() {
        val previousSpotText = viewModel.getCheckInSpot()
        requireView().findViewById<KdsGenericInput>(R.id.check_in_spot_input).setText(previousSpotText)
        requireView().findViewById<KdsGenericInput>(R.id.check_in_spot_input).setSelection(previousSpotText.length)
        requireView().findViewById<KdsStatefulButton>(R.id.check_in_submit_button).setEnabledState(previousSpotText.isNotBlank())
    }

    companion object {
        /**
         * Provide a way to consistently create a fragment.
         * @return instance of fragment.
         */
        fun create() = CheckInLandingFragment()
    }

    /**
     * Supplies the layout resource whose views all of the requireView().findViewById lookups above
     * expect.
     */
    override fun getLayoutId(): Int = R.layout.check_in_landing_fragment
}
