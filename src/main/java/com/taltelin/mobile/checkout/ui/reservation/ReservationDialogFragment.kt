/*
 * Shows a non-cancelable dialog where the user picks a date and then a time slot and reserves it.
 * The dialog observes three streams from ReservationViewModel: a status that decides which views
 * are visible, the date-slot data with its warning and loyal-customer flags, and a reserved flag
 * that enables or disables the reserve button. Observers are registered in onCreate, but every
 * handler calls requireView(), so they depend on LiveData delivering only once the fragment is
 * started, which is after onViewCreated. The two adapters call back into this fragment as hosts; a
 * date pick feeds the time adapter and the view model. On ReservationSuccess the attached listener
 * is told, and the dialog closes itself.
 */
package com.taltelin.mobile.checkout.ui.reservation

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.extensions.disable
import com.taltelin.design.extensions.enable
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.domain.DateSlotWrapper
import com.taltelin.mobile.checkout.domain.TimeSlotWrapper
import com.taltelin.mobile.checkout.ui.schedule.timeslots.adapters.TimeSlotsDateAdapter
import com.taltelin.mobile.checkout.ui.schedule.timeslots.adapters.TimeSlotsTimeAdapter
import com.taltelin.mobile.components.recyclerview.PaddedDividerItemDecoration
import com.taltelin.mobile.fragments.common.AbstractDialogFragment
import javax.inject.Inject

/**
 * Acts as host for both slot adapters and as the ReservationDialog that callers attach a listener
 * to.
 */
class ReservationDialogFragment : AbstractDialogFragment(),
    TimeSlotsDateAdapter.TimeSlotDateAdapterHost,
    TimeSlotsTimeAdapter.TimeSlotTimeAdapterHost,
    ReservationDialog {

    companion object {
        const val TAG = "ReservationDialogFragment"

        /**
         * Creates the dialog with an empty argument Bundle; no values are passed in.
         */
        fun build(): ReservationDialogFragment {
            val fragment = ReservationDialogFragment()

            val args = Bundle()
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Must be set before viewModel is first read, which happens in onCreate through
     * setupObservers; an unset lateinit here throws UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to this fragment, so the same view model instance is kept while the fragment is
     * recreated for a configuration change.
     */
    private val viewModel: ReservationViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)
            .get(ReservationViewModel::class.java)
    }

    private lateinit var dateAdapter: TimeSlotsDateAdapter

    private lateinit var timeAdapter: TimeSlotsTimeAdapter

    /**
     * Stays null until attachListener is called; a ReservationSuccess before then dismisses the
     * dialog without telling anyone.
     */
    private var listener: ReservationDialog.Listener? = null

    /**
     * Copied from each data update in handleTimeSlotsData and passed along with every time
     * selection; it is 0 until the first data arrives.
     */
    private var loyalPickupCustomerValue = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 21 and below the dialog gets an explicit no-title style; newer versions keep the
        // default style.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            setStyle(DialogFragment.STYLE_NO_TITLE, com.taltelin.mobile.checkout.R.style.DialogTheme)
        }
        // Back press and outside touches do not close the dialog, so it closes only through the
        // close button, the failure button or a successful reservation.
        isCancelable = false
        setupObservers()
        // Stable ids let RecyclerView keep item views matched across full data refreshes; the
        // adapters must return consistent getItemId values for this to hold.
        dateAdapter = TimeSlotsDateAdapter(this).apply {
            setHasStableIds(true)
        }
        timeAdapter = TimeSlotsTimeAdapter(this).apply {
            setHasStableIds(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // The attributes are edited and then assigned back, because the assignment is what makes
        // the window apply the new width and height.
        dialog?.window?.attributes?.let {
            // Full width with content height; this runs on every resume, so it is applied again
            // after the window is recreated.
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialog?.window?.attributes = it
        }
    }

    override fun attachListener(listener: ReservationDialog.Listener) {
        this.listener = listener
    }

    private fun setupObservers() {
        // The fragment itself is the lifecycle owner, so these observers stay registered for the
        // whole fragment lifetime, not just the view's.
        viewModel.getTimeSlotsStatusLiveData().observe(this, Observer { state ->
            handleTimeSlotsStatus(state)
        })

        viewModel.getDateSlotsLiveData().observe(this, Observer { data ->
            handleTimeSlotsData(data)
        })

        viewModel.isReservedLivedData().observe(this, Observer { state ->
            handleReserved(state)
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reservation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after the view exists, so any state the view model posts right away can be
        // handled by observers that need requireView().
        viewModel.setupViewModel()

        // Dates scroll horizontally and times vertically; each RecyclerView needs a layout manager
        // before it can show its adapter's items.
        requireView().findViewById<RecyclerView>(R.id.reservation_date_recycler_view).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.reservation_date_recycler_view).adapter = dateAdapter

        requireView().findViewById<RecyclerView>(R.id.reservation_time_recycler_view).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.reservation_time_recycler_view).adapter = timeAdapter
        requireView().findViewById<RecyclerView>(R.id.reservation_time_recycler_view).addItemDecoration(
            PaddedDividerItemDecoration(context, timeAdapter)
        )

        requireView().findViewById<ImageButton>(R.id.reservation_close_button).setOnClickListener {
            dismiss()
        }

        // This listener is replaced in the ReservationFailed state, where the same button only
        // closes the dialog.
        requireView().findViewById<Button>(R.id.reservation_reserve_time_button).setOnClickListener {
            viewModel.makeReservation()
        }

        requireView().findViewById<ImageView>(R.id.reservation_logo).setImageResource(R.drawable.ic_calendar_icon)
    }

    /**
     * Called by the date adapter; the view model records the choice, then the time adapter is
     * pointed at the same date and expanded to list its slots.
     */
    override fun onDateSelected(
        date: DateSlotWrapper,
        sameDayWarning: Boolean,
        adaString: String,
        selectedPosition: Int,
        autoSelect: Boolean
    ) {
        viewModel.onDateSelected(date, selectedPosition)

        timeAdapter.setDate(date)
        timeAdapter.expandTimeSlots()

        // The same-day flag picks the warning text; an empty string clears a warning left over
        // from an earlier date.
        if (sameDayWarning) {
            requireView().findViewById<TextView>(R.id.reservation_warning).text =
                getString(R.string.time_slots_reservation_warning_same_day)
        } else {
            requireView().findViewById<TextView>(R.id.reservation_warning).text = ""
        }
    }

    override fun onTimeSelected(time: TimeSlotWrapper, shouldFireAnalytics: Boolean) {
        // The loyal-customer value from the last data update travels with the selected time, so
        // the view model gets both in one call.
        viewModel.onTimeSelected(time, loyalPickupCustomerValue)
    }

    override fun onDateExpanded() {
    }

    /**
     * Applies one data update: saves the loyal-customer value, hands the date list to the date
     * adapter, and sets both optional messages.
     */
    private fun handleTimeSlotsData(timeSlotAndWarningWrapper: ReservationViewModel.TimeSlotAndWarningWrapper) {
        loyalPickupCustomerValue = timeSlotAndWarningWrapper.loyalCustomerValue

        dateAdapter.setDates(timeSlotAndWarningWrapper.timeSlotList)

        // A null, empty or whitespace-only message hides the warning view; for example "  " is
        // treated as no warning.
        if (!timeSlotAndWarningWrapper.warningMessage.isNullOrBlank()) {
            requireView().findViewById<TextView>(R.id.time_slot_warning_message).text =
                timeSlotAndWarningWrapper.warningMessage
            requireView().findViewById<TextView>(R.id.time_slot_warning_message).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.time_slot_warning_message).visibility = View.GONE
        }

        requireView().findViewById<Group>(R.id.loyal_customer_message).visibility =
            if (timeSlotAndWarningWrapper.loyalCustomer) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * A true value disables the reserve button and false enables it; the Success and Reserving
     * states also switch this button, so whichever update arrives last decides its state.
     */
    private fun handleReserved(isReserved: Boolean) {
        if (isReserved) {
            requireView().findViewById<Button>(R.id.reservation_reserve_time_button).disable()
        } else {
            requireView().findViewById<Button>(R.id.reservation_reserve_time_button).enable()
        }
    }

    /**
     * Each state sets the visibility of the views that matter for it; views a branch does not
     * mention keep whatever an earlier state left.
     */
    private fun handleTimeSlotsStatus(state: ReservationViewModel.STATE) {
        when (state) {
            ReservationViewModel.STATE.Loading -> {
                requireView().findViewById<FrameLayout>(R.id.reservation_error_view).visibility = View.GONE

                requireView().findViewById<ProgressBar>(R.id.reservation_slots_progress).visibility = View.GONE
                requireView().findViewById<View>(R.id.reservation_date_time_divider_top).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.reservation_warning).visibility = View.GONE
                // INVISIBLE, not GONE, keeps the lists' space in the layout while loading, so the
                // dialog size stays put when they show again.
                requireView().findViewById<RecyclerView>(R.id.reservation_time_recycler_view).visibility = View.INVISIBLE
                requireView().findViewById<RecyclerView>(R.id.reservation_date_recycler_view).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.reservation_no_slots_image).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.reservation_no_slots_text).visibility = View.GONE
                requireView().findViewById<ProgressBar>(R.id.reservation_slots_progress).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.reservation_reserve_time_button).disable()
                requireView().findViewById<TextView>(R.id.time_slot_warning_message).visibility = View.GONE
            }
            // Only this state shows both lists, the divider and the same-day warning together, and
            // it enables the reserve button.
            ReservationViewModel.STATE.Success -> {
                requireView().findViewById<ImageView>(R.id.reservation_no_slots_image).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.reservation_no_slots_text).visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id.reservation_error_view).visibility = View.GONE

                requireView().findViewById<ProgressBar>(R.id.reservation_slots_progress).visibility = View.GONE
                requireView().findViewById<View>(R.id.reservation_date_time_divider_top).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.reservation_warning).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.reservation_time_recycler_view).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.reservation_date_recycler_view).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.reservation_reserve_time_button).enable()
            }
            ReservationViewModel.STATE.Error -> {
                requireView().findViewById<ProgressBar>(R.id.reservation_slots_progress).visibility = View.GONE
                requireView().findViewById<View>(R.id.reservation_date_time_divider_top).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.reservation_warning).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.reservation_time_recycler_view).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.reservation_date_recycler_view).visibility = View.GONE
                // The error view itself acts as the retry control; a tap asks the view model to
                // load again.
                requireView().findViewById<FrameLayout>(R.id.reservation_error_view).setOnClickListener {
                    viewModel.retry()
                }
                requireView().findViewById<FrameLayout>(R.id.reservation_error_view).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.reservation_reserve_time_button).disable()
                requireView().findViewById<TextView>(R.id.time_slot_warning_message).visibility = View.GONE
            }
            // An empty result shows the no-slots image and text and keeps the reserve button
            // disabled, since there is nothing to choose.
            ReservationViewModel.STATE.NoTimeSlots -> {
                requireView().findViewById<ProgressBar>(R.id.reservation_slots_progress).visibility = View.GONE
                requireView().findViewById<View>(R.id.reservation_date_time_divider_top).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.reservation_warning).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.reservation_time_recycler_view).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.reservation_date_recycler_view).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.reservation_no_slots_image).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.reservation_no_slots_text).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.reservation_reserve_time_button).disable()
                requireView().findViewById<TextView>(R.id.time_slot_warning_message).visibility = View.GONE
            }
            // The close button is hidden while the request runs, and the dialog is not cancelable,
            // so the user cannot leave until a result state arrives.
            ReservationViewModel.STATE.Reserving -> {
                requireView().findViewById<ProgressBar>(R.id.reservation_slots_progress).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.reservation_time_recycler_view).visibility = View.INVISIBLE
                requireView().findViewById<RecyclerView>(R.id.reservation_date_recycler_view).visibility = View.GONE
                requireView().findViewById<View>(R.id.reservation_date_time_divider_top).visibility = View.GONE
                requireView().findViewById<ImageButton>(R.id.reservation_close_button).visibility = View.GONE
                requireView().findViewById<Button>(R.id.reservation_reserve_time_button).disable()
            }
            // The listener is told before dismiss(), so it runs while the dialog is still
            // attached.
            ReservationViewModel.STATE.ReservationSuccess -> {
                listener?.onReserved()
                dismiss()
            }
            // Turns the dialog into a failure notice: almost all content is hidden, the error
            // group is shown, and the reserve button gets new text and a listener that only
            // dismisses.
            ReservationViewModel.STATE.ReservationFailed -> {
                requireView().findViewById<ImageButton>(R.id.reservation_close_button).visibility = View.GONE
                requireView().findViewById<ProgressBar>(R.id.reservation_slots_progress).visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id.reservation_error_view).visibility = View.GONE
                requireView().findViewById<View>(R.id.reservation_date_time_divider_top).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.reservation_time_recycler_view).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.reservation_date_recycler_view).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.reservation_no_slots_image).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.reservation_no_slots_text).visibility = View.GONE
                requireView().findViewById<View>(R.id.reservation_bottom_divider).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.reservation_logo).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.reservation_warning).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.reservation_title).visibility = View.GONE
                requireView().findViewById<Group>(R.id.reservation_error_group).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.reservation_reserve_time_button).text =
                    getString(R.string.reservation_failed_button_text)
                requireView().findViewById<Button>(R.id.reservation_reserve_time_button).setOnClickListener {
                    dismiss()
                }
                // Enabled explicitly because the Reserving state left the button disabled.
                requireView().findViewById<Button>(R.id.reservation_reserve_time_button).enable()
            }
            else -> {
                // no-op
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
