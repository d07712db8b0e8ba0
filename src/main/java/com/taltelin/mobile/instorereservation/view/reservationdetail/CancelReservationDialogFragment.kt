/*
 * Asks the user whether to cancel an in-store reservation and drives the cancellation through
 * CancelReservationViewModel. The reservation id travels in the fragment arguments, is read during
 * onCreate and stored on the view model. The cancel button then calls cancelReservation, and the
 * fragment reacts to cancelState: it shows a spinner while canceling, finishes the host activity
 * on success and shows a reported error dialog on failure. Both buttons pass their label text to
 * fireButtonClickEvent before acting.
 */
package com.taltelin.mobile.instorereservation.view.reservationdetail

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.checkout.ui.CheckoutAlertDialog
import com.taltelin.mobile.fragments.common.AbstractDialogFragment
import com.taltelin.mobile.instorereservation.viewmodel.CancelReservationViewModel
import com.taltelin.mobile.ui.dialog.AlertDialogFragment
import javax.inject.Inject

/**
 * Dialog to allow the user to decide if they would like to cancel the reservation
 * or close the dialog and keep their existing reservation
 */
class CancelReservationDialogFragment : AbstractDialogFragment() {

    @Inject
    lateinit var errorMessenger: ErrorMessenger

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily on first read, so viewModelFactory must already be injected when
     * getBundleData touches viewModel during onCreate.
     */
    private val viewModel: CancelReservationViewModel by viewModels { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_cancel_reservation, container, false)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Wrap-content sizing plus a rounded-corner background replace the default window frame,
        // matching the frameless style chosen in onCreate.
        dialog.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawable(dialog.context.getDrawable(R.drawable.sbg_rounded_dialog_corner))
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if called before onCreateDialog runs, which is why it sits in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogTheme)
        getBundleData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Buttons
        requireView().findViewById<Button>(R.id.cancel_reservation_btn).setOnClickListener {
            // The button's own label text is what fireButtonClickEvent receives, so changing the
            // string resource changes the reported value.
            viewModel.fireButtonClickEvent(requireView().findViewById<Button>(R.id.cancel_reservation_btn).text.toString())
            viewModel.cancelReservation()
        }

        requireView().findViewById<Button>(R.id.keep_reservation_btn).setOnClickListener {
            // Keeping the reservation only reports the click and closes the dialog; the view model
            // is not asked to change anything.
            viewModel.fireButtonClickEvent(requireView().findViewById<Button>(R.id.keep_reservation_btn).text.toString())
            dismiss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observed with viewLifecycleOwner so updates stop once the view is destroyed; every
        // branch looks up the spinner in the inflated layout.
        viewModel.cancelState.observe(viewLifecycleOwner, Observer { event ->
            when (event.get()) {
                CancelReservationViewModel.CancelState.CANCELING -> {
                    requireView().findViewById<ProgressBar>(R.id.loading_icon).visibility = View.VISIBLE
                }
                CancelReservationViewModel.CancelState.SUCCESS -> {
                    requireView().findViewById<ProgressBar>(R.id.loading_icon).visibility = View.GONE
                    dismiss() // close the dialog

                    // Cancel was successful, so we go back to the previous screen
                    requireActivity().finish()
                }
                CancelReservationViewModel.CancelState.FAILED -> {
                    requireView().findViewById<ProgressBar>(R.id.loading_icon).visibility = View.GONE
                    showErrorMessageDialog() // show error dialog and track analytics
                }
                // A null from get() leaves the view as it is.
                null -> {}
            }
        })
    }

    /**
     * A missing id does not stop onCreate; the no-analytics error dialog opens instead, and
     * viewModel.reservationId stays unset.
     */
    private fun getBundleData() {
        val reservationId = arguments?.getString(RESERVATION_ID, null)
        when (reservationId) {
            null -> showErrorMessageDialogWithoutAnalytic()
            else -> viewModel.reservationId = reservationId
        }
    }

    /**
     * Used for a failed cancel: the dialog is handed to errorMessenger together with the message
     * and the Reservation component and page names, so the error is reported as well as shown.
     */
    private fun showErrorMessageDialog() {
        val dialogTitle = getString(R.string.instore_reseration_cancel_error_header)
        val dialogMessage = getString(R.string.instore_reseration_cancel_error_message)
        // Newlines become <br> tags only in the dialog text; the copy of dialogMessage passed to
        // errorMessenger keeps its newlines.
        val dialog = CheckoutAlertDialog.createAlertDialog(this,
            4,
            dialogMessage.replace("\n", "<br>"),
            dialogTitle,
            object : AlertDialogFragment.AlertDialogClickListener {
                override fun onClick(whichButton: Int, actionType: Int) {
                    // Only the button value matching the 4 given to createAlertDialog closes this
                    // fragment; the host activity stays open, unlike in the no-analytics variant.
                    if (whichButton == 4) {
                        dismiss() // dismiss screen
                    }
                }
            }
        )

        errorMessenger.showAlertDialog(
            dialog,
            requireActivity().supportFragmentManager,
            "AlertDialogWithListener",
            dialogMessage,
            ComponentName.Reservation,
            AnalyticsPageName.Reservation.ShoppingReservationDetails,
            ErrorEventConstants.ERROR_DEFAULT,
            AnalyticsObject.ErrorCategory.OrderHistory
        )
    }

    /**
     * Shown straight through the activity's fragment manager without errorMessenger, so nothing is
     * reported; here the message is converted before it is stored.
     */
    private fun showErrorMessageDialogWithoutAnalytic() {
        val dialogTitle = getString(R.string.instore_reseration_cancel_error_header)
        val dialogMessage = getString(R.string.instore_reseration_cancel_error_message).replace("\n", "<br>")
        val dialog = CheckoutAlertDialog.createAlertDialog(this,
            6,
            dialogMessage,
            dialogTitle,
            object : AlertDialogFragment.AlertDialogClickListener {
                override fun onClick(whichButton: Int, actionType: Int) {
                    if (whichButton == 6) {
                        dismiss() // dismiss screen
                        // Without a reservation id there is nothing to cancel, so the activity is
                        // closed as well.
                        requireActivity().finish()
                    }
                }
            }
        )

        dialog.show(requireActivity().supportFragmentManager, "AlertDialogWithListener")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val FRAGMENT_TAG = "CancelReservationDialogFragment"
        private const val RESERVATION_ID = "RESERVATION_ID"

        /**
         * Kotlin callers write CancelReservationDialogFragment(id) while Java callers see a static
         * build(id); the id is stored under RESERVATION_ID and read back in getBundleData.
         */
        @JvmStatic
        @JvmName("build")
        operator fun invoke(reservationId: String): CancelReservationDialogFragment {
            val fragment = CancelReservationDialogFragment()
            val args = Bundle().apply {
                putString(RESERVATION_ID, reservationId)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
