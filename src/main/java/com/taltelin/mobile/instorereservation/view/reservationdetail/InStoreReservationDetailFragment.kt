/*
 * Shows the details of one existing in-store reservation and lets the user start cancelling it.
 * The companion `invoke` stores the reservation in the fragment arguments, and `onCreate` passes
 * it to the view model. The view model's `viewState` then drives the screen: `ShowReservation`
 * fills the detail text and reveals its container, while `ExitScreen` shows an error dialog that
 * finishes the activity. The cancel button opens a cancel dialog built from the view model's
 * `reservationId`.
 */
package com.taltelin.mobile.instorereservation.view.reservationdetail

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.checkout.ui.CheckoutAlertDialog
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.instorereservation.InStoreReservation
import com.taltelin.mobile.instorereservation.viewmodel.InStoreReservationDetailViewModel
import com.taltelin.mobile.instorereservation.viewmodel.InStoreReservationDetailViewModel.InStoreReservationDetailView.ExitScreen
import com.taltelin.mobile.instorereservation.viewmodel.InStoreReservationDetailViewModel.InStoreReservationDetailView.ShowReservation
import com.taltelin.mobile.ui.dialog.AlertDialogFragment
import javax.inject.Inject

/**
 * Display the details of an existing in store reservation.
 */
class InStoreReservationDetailFragment : AbstractFragment() {

    /**
     * The lazy `viewModels` delegate reads this factory the first time `viewModel` is used, which
     * is in `onCreate`, so it must be injected before then.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var errorMessenger: ErrorMessenger

    private val viewModel: InStoreReservationDetailViewModel by viewModels { viewModelFactory }

    override fun getLayoutId() = R.layout.fragment_in_store_reservation_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The reservation reaches the view model before any view exists, so observers attached
        // later already have data to act on.
        getBundleData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.fireInitAppEvent()

        requireView().findViewById<Button>(R.id.reservation_cancel_btn).setOnClickListener {
            showCancelDialog()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observing with `viewLifecycleOwner` ties updates to the view's lifetime, so the
        // `requireView` calls below only run while a view exists.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ShowReservation -> {
                    setReservationData(state.reservation)
                    // The container is revealed only after its text has been filled.
                    requireView().findViewById<ConstraintLayout>(R.id.reservation_info_container).visibility = View.VISIBLE
                }
                is ExitScreen -> {
                    showErrorMessageDialog()
                }
            }
        }
    }

    private fun getBundleData() = run {
        // This is null when there are no arguments or the key is absent, and the null is handed on
        // to the view model unchanged.
        val reservation = arguments?.getParcelable<InStoreReservation>(RESERVATION_OBJECT)
        viewModel.setReservationDetail(reservation)
    }

    private fun showCancelDialog() = run {
        cancelReservationDialog.showDialogInFragment(this)
    }

    private val cancelReservationDialog: CancelReservationDialogFragment
        get() {
            // A dialog already registered under this tag in the activity's fragment manager, for
            // example after recreation, is reused instead of a second one being created.
            val dialog = requireActivity().supportFragmentManager.findFragmentByTag("CancelReservationDialogFragment")?.let { it as CancelReservationDialogFragment }
            // A new dialog captures the reservation id as it stands at this moment.
            return dialog ?: CancelReservationDialogFragment(viewModel.reservationId)
        }

    private fun setReservationData(reservation: InStoreReservation) {
        // The format string receives four values in this order: vanity name, day and date, time
        // window and address.
        requireView().findViewById<TextView>(R.id.reservation_detail).text = getString(R.string.reservation_detail, reservation.vanityName, reservation.dayAndDateString, reservation.timeWindow, reservation.address)
    }

    private fun showErrorMessageDialog() {
        CheckoutAlertDialog.createAlertDialog(
            this,
            6,
            getString(R.string.instore_reservation_request_error_message).replace("\n", "<br>"),
            getString(R.string.instore_reservation_request_error_header),
            AlertDialogFragment.AlertDialogClickListener { which: Int, _: Int ->
                when (which) {
                    // Only a `which` of 6, the same value given as the dialog's second argument,
                    // finishes the host activity; any other value does nothing.
                    6 -> {
                        requireActivity().finish()
                    }
                }
            }
        ).show(requireActivity().supportFragmentManager, "AlertDialogWithListener")
    }

    companion object {
        private const val RESERVATION_OBJECT = "RESERVATION_OBJECT"

        @JvmStatic
        operator fun invoke(reservation: InStoreReservation): InStoreReservationDetailFragment {
            return InStoreReservationDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(RESERVATION_OBJECT, reservation)
                }
            }
        }

        const val FRAGMENT_TAG = "InStoreReservationDetailFragment"
    }
}
