/*
 * Shows a dialog, which can't be cancelled by back press or outside touch, where the user picks a
 * date and a time slot for an in-store reservation and submits it. The view model loads the slots
 * and publishes three LiveData streams: a status, the list of dates and a reserved flag. The
 * fragment observes them on its view lifecycle and shows or hides views for each status. Date
 * picks go to the view model and into the time adapter, time picks go to the view model, and the
 * reserve button asks the view model to create the reservation. On success the attached listener
 * hears onReserved and the dialog closes.
 */
package com.taltelin.mobile.instorereservation.view

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taltelin.design.extensions.disable
import com.taltelin.design.extensions.enable
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.domain.DateSlotWrapper
import com.taltelin.mobile.checkout.domain.TimeSlotWrapper
import com.taltelin.mobile.checkout.ui.reservation.ReservationDialog
import com.taltelin.mobile.checkout.ui.schedule.timeslots.adapters.TimeSlotsDateAdapter
import com.taltelin.mobile.checkout.ui.schedule.timeslots.adapters.TimeSlotsTimeAdapter
import com.taltelin.mobile.components.recyclerview.PaddedDividerItemDecoration
import com.taltelin.mobile.fragments.common.AbstractDialogFragment
import com.taltelin.mobile.instorereservation.viewmodel.InStoreReservationViewModel

import javax.inject.Inject

/**
 * Acts as host for both slot adapters, which call back into onDateSelected and onTimeSelected, and
 * as a ReservationDialog, so callers can attach a listener for a finished reservation.
 */
@Suppress("TooManyFunctions")
class InStoreReservationDialogFragment : AbstractDialogFragment(),
    TimeSlotsDateAdapter.TimeSlotDateAdapterHost,
    TimeSlotsTimeAdapter.TimeSlotTimeAdapterHost,
    ReservationDialog {

    companion object {
        const val TAG = "InStoreReservationDialogFragment"

        /**
         * Arguments are an empty Bundle, so the fragment carries no parameters. Data comes from
         * its view model instead.
         */
        @JvmStatic
        fun build(): InStoreReservationDialogFragment {
            val fragment = InStoreReservationDialogFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**
     * The viewModels delegate is lazy and reads this factory on first access, in onViewCreated, so
     * injection must happen before the view is created.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    // The dialog's own, as the pickup dialog's: one shared with the activity kept the last
    // reservation's success, and a dialog opened again to change it closed at once
    private val viewModel: InStoreReservationViewModel by viewModels {
        viewModelFactory
    }

    /**
     * Both adapters are created in onViewCreated. Touching them earlier throws, because they are
     * lateinit.
     */
    private lateinit var dateAdapter: TimeSlotsDateAdapter
    private lateinit var timeAdapter: TimeSlotsTimeAdapter
    /**
     * Kept only in this field and not saved in the arguments or state. After the fragment is
     * recreated it stays null until attachListener is called again, and a success then notifies
     * nobody.
     */
    private var listener: ReservationDialog.Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dialog style is set only on API 21 and lower. Newer versions keep the theme from the
        // base class.
        if (Build.VERSION.SDK_INT <= 21) {
            setStyle(STYLE_NO_TITLE, R.style.DialogTheme)
        }
        // With this false, back press and outside touches don't close the dialog. Only the close
        // button, a successful reservation or the button shown after a failed reservation call
        // dismiss.
        isCancelable = false
    }

    override fun onResume() {
        super.onResume()
        // Window attributes are reapplied on each resume so the dialog spans the screen width and
        // fits its content's height. If there is no dialog or window, nothing changes.
        val window = dialog?.window
        val params = window?.attributes
        if (params != null) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog?.window?.attributes = params
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_reservation_in_store, container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before the adapters exist. LiveData delivers only to started
        // observers, and the view lifecycle isn't started yet, so the first handleTimeSlotsData
        // call comes after this method has assigned dateAdapter.
        viewModel.setupViewModel()
        setupObservers()
        dateAdapter = TimeSlotsDateAdapter(this)
        // setHasStableIds must be called before the adapter is set on a RecyclerView. Once the
        // adapter has observers, RecyclerView throws.
        dateAdapter.setHasStableIds(true)

        timeAdapter = TimeSlotsTimeAdapter(this)
        timeAdapter.setHasStableIds(true)

        // Dates scroll sideways in one row. Times are listed vertically below them, with dividers
        // drawn by a decoration that is given the time adapter.
        requireView().findViewById<RecyclerView>(R.id.reservation_date_recycler_view).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.reservation_date_recycler_view).adapter = dateAdapter

        requireView().findViewById<RecyclerView>(R.id.reservation_time_recycler_view).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.reservation_time_recycler_view).adapter = timeAdapter
        requireView().findViewById<RecyclerView>(R.id.reservation_time_recycler_view).addItemDecoration(PaddedDividerItemDecoration(context, timeAdapter))

        requireView().findViewById<ImageButton>(R.id.reservation_close_button).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<Button>(R.id.reservation_reserve_time_button).setOnClickListener {
            // The result comes back through timeSlotsStatusLiveData as Reserving, then
            // ReservationSuccess or ReservationFailed. No outcome is handled here.
            viewModel.createReservation()
        }

        requireView().findViewById<ImageView>(R.id.reservation_logo).setImageResource(R.drawable.ic_calendar_icon)
    }

    /**
     * Only the most recent listener is kept. A second call replaces the first.
     */
    override fun attachListener(listener: ReservationDialog.Listener) {
        this.listener = listener
    }

    private fun setupObservers() {
        // All three observers use viewLifecycleOwner, so they stop when the view is destroyed and
        // are not registered twice if the view is created again.
        viewModel.timeSlotsStatusLiveData.observe(viewLifecycleOwner, Observer {
            handleTimeSlotsStatus(it)
        })

        viewModel.dateSlotsLiveData.observe(viewLifecycleOwner, Observer {
            handleTimeSlotsData(it)
        })

        viewModel.isReservedLivedData.observe(viewLifecycleOwner, Observer {
            handleReserved(it)
        })
    }

    /**
     * Only the date and its position are used. sameDayWarning, adaString and autoSelect are
     * ignored here. The view model is told first, then the time adapter is given the date's slots
     * and expanded.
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
    }

    /**
     * shouldFireAnalytics is ignored. The chosen slot is only passed to the view model, which
     * createReservation later works from.
     */
    override fun onTimeSelected(time: TimeSlotWrapper, shouldFireAnalytics: Boolean) {
        viewModel.onTimeSelected(time)
    }

    override fun onDateExpanded() {
    }

    /**
     * Each emission replaces the adapter's whole date list.
     */
    private fun handleTimeSlotsData(dateSlotsList: ArrayList<DateSlotWrapper>) {
        dateAdapter.setDates(dateSlotsList)
    }

    /**
     * The button state follows the emitted flag, but the warning text reads
     * viewModel.hasReservation at that moment instead. For example, an emitted false with
     * hasReservation true gives an enabled button with the reserved warning.
     */
    private fun handleReserved(isReserved: Boolean) {
        if (isReserved) {
            requireView().findViewById<Button>(R.id.reservation_reserve_time_button).disable()
        } else {
            requireView().findViewById<Button>(R.id.reservation_reserve_time_button).enable()
        }
        if (viewModel.hasReservation) {
            requireView().findViewById<TextView>(R.id.reservation_warning)
                .text = getString(R.string.in_store_reservation_warning_reserved)
        } else {
            requireView().findViewById<TextView>(R.id.reservation_warning)
                .text = getString(R.string.in_store_reservation_warning_not_reserved)
        }
    }

    /**
     * Each state sets visibility for its own set of views only. Views a state doesn't mention keep
     * whatever an earlier state left. The reserve button can also be toggled by handleReserved, so
     * whichever stream emits last decides its enabled state.
     */
    private fun handleTimeSlotsStatus(status: InStoreReservationViewModel.STATE) {
        when (status) {
            InStoreReservationViewModel.STATE.Loading -> {
                requireView().findViewById<FrameLayout>(R.id.reservation_error_view).visibility = View.GONE
                requireView().findViewById<ProgressBar>(R.id.reservation_slots_progress).visibility = View.GONE
                requireView().findViewById<View>(R.id.reservation_date_time_divider_top).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.reservation_warning).visibility = View.GONE
                // INVISIBLE, unlike GONE, keeps the lists' layout space while the spinner shows.
                requireView().findViewById<RecyclerView>(R.id.reservation_time_recycler_view).visibility = View.INVISIBLE
                requireView().findViewById<RecyclerView>(R.id.reservation_date_recycler_view).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.reservation_no_slots_image).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.reservation_no_slots_text).visibility = View.GONE
                requireView().findViewById<ProgressBar>(R.id.reservation_slots_progress).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.reservation_reserve_time_button).disable()
            }
            InStoreReservationViewModel.STATE.Success -> {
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
            InStoreReservationViewModel.STATE.Error -> {
                requireView().findViewById<ProgressBar>(R.id.reservation_slots_progress).visibility = View.GONE
                requireView().findViewById<View>(R.id.reservation_date_time_divider_top).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.reservation_warning).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.reservation_time_recycler_view).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.reservation_date_recycler_view).visibility = View.GONE
                // The retry click listener is set again on each Error and replaces the previous
                // one. retry is expected to move the status back to Loading.
                requireView().findViewById<FrameLayout>(R.id.reservation_error_view).setOnClickListener { viewModel.retry() }
                requireView().findViewById<FrameLayout>(R.id.reservation_error_view).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.reservation_reserve_time_button).disable()
            }
            InStoreReservationViewModel.STATE.NoTimeSlots -> {
                requireView().findViewById<ProgressBar>(R.id.reservation_slots_progress).visibility = View.GONE
                requireView().findViewById<View>(R.id.reservation_date_time_divider_top).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.reservation_warning).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.reservation_time_recycler_view).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.reservation_date_recycler_view).visibility = View.GONE
                // Shown when loading finished with no slots. The reserve button stays disabled, so
                // nothing can be submitted.
                requireView().findViewById<ImageView>(R.id.reservation_no_slots_image).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.reservation_no_slots_text).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.reservation_reserve_time_button).disable()
            }
            InStoreReservationViewModel.STATE.Reserving -> {
                requireView().findViewById<ProgressBar>(R.id.reservation_slots_progress).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.reservation_time_recycler_view).visibility = View.INVISIBLE
                requireView().findViewById<RecyclerView>(R.id.reservation_date_recycler_view).visibility = View.GONE
                requireView().findViewById<View>(R.id.reservation_date_time_divider_top).visibility = View.GONE
                // The close button is hidden while reserving. Since the dialog can't be cancelled,
                // the user can't leave until a result arrives. The time list stays INVISIBLE to
                // keep its height, while the date list collapses.
                requireView().findViewById<ImageButton>(R.id.reservation_close_button).visibility = View.GONE
                requireView().findViewById<Button>(R.id.reservation_reserve_time_button).disable()
            }
            InStoreReservationViewModel.STATE.ReservationSuccess -> {
                // The listener is told before dismiss. If no listener is attached, the dialog just
                // closes.
                listener?.onReserved()
                dismiss()
            }
            InStoreReservationViewModel.STATE.ReservationFailed -> {
                // Almost the whole layout is hidden and only the error group stays. The close
                // button stays hidden too, so the repurposed reserve button below is the only way
                // out.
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
                requireView().findViewById<Group>(R.id.reservation_error_group).visibility =
                    View.VISIBLE
                // No other state restores this text, the original click listener, or the title,
                // logo and dividers hidden above. After a failure, pressing the button only
                // dismisses and never calls createReservation again.
                requireView().findViewById<Button>(R.id.reservation_reserve_time_button).text =
                    getString(R.string.reservation_failed_button_text)
                requireView().findViewById<Button>(R.id.reservation_reserve_time_button).setOnClickListener {
                    dismiss()
                }
                requireView().findViewById<Button>(R.id.reservation_reserve_time_button).enable()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
