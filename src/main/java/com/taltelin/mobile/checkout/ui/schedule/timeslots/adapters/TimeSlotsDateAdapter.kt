/*
 * Keeps a list of days and the index of the selected one. setDates replaces the list, selects the
 * reserved day (or else the first), redraws and reports that choice to the host as automatic. A
 * tap moves the selection, redraws the old and new rows and reports the choice as not automatic.
 * Each report carries the day, its same-day flag, its display label and its position.
 */
package com.taltelin.mobile.checkout.ui.schedule.timeslots.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.domain.DateSlotWrapper
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException

/**
 * The days of a time-slot picker. The reserved day, else the first, is selected when the days are
 * set; tapping a day selects it. Each selection is reported to the [host].
 */
class TimeSlotsDateAdapter(
    private val host: TimeSlotDateAdapterHost
) : RecyclerView.Adapter<TimeSlotsDateAdapter.DateViewHolder>() {

    interface TimeSlotDateAdapterHost {
        fun onDateSelected(
            date: DateSlotWrapper,
            sameDayWarning: Boolean,
            adaString: String,
            selectedPosition: Int,
            autoSelect: Boolean
        )

        fun onDateExpanded()
    }

    private val dates = ArrayList<DateSlotWrapper>()
    /**
     * NO_POSITION (-1) while there are no days; otherwise an index into dates.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    /**
     * getOrNull(-1) yields null, so there is no selection while the list is empty.
     */
    val selectedFulfillmentOption: DateSlotWrapper?
        get() = dates.getOrNull(selectedPosition)

    fun setDates(dateSlots: List<DateSlotWrapper>) {
        dates.clear()
        dates.addAll(dateSlots)
        selectedPosition = if (dates.isEmpty()) {
            RecyclerView.NO_POSITION
        } else {
            // For days [A, B reserved, C] this gives 1. With no reserved day, indexOfFirst returns
            // -1, takeIf rejects it, and the first day (0) is used.
            dates.indexOfFirst { it.isTimeSlotReserved }.takeIf { it >= 0 } ?: 0
        }
        notifyDataSetChanged()
        // Runs after the redraw and only when a day exists; an empty list reports nothing to the
        // host.
        selectedFulfillmentOption?.let { select(it, selectedPosition, true) }
    }

    private fun select(date: DateSlotWrapper, position: Int, autoSelect: Boolean) {
        // The label the row shows is also handed to the host as adaString.
        host.onDateSelected(date, date.isSameDay(), describe(date), position, autoSelect)
    }

    /**
     * The id comes from the hash of the date string, so two days with equal date strings share an
     * id.
     */
    override fun getItemId(position: Int): Long = dates[position].pickupDate.hashCode().toLong()

    override fun getItemCount(): Int = dates.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder =
        DateViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.time_slots_date_row, parent, false)
        )

    override fun onBindViewHolder(holder: DateViewHolder, position: Int) {
        val date = dates[position]
        holder.text.text = describe(date)
        holder.itemView.isSelected = position == selectedPosition
        holder.itemView.setOnClickListener {
            // The position is read at click time rather than captured at bind time, because rows
            // can move after binding. NO_POSITION means the row is being removed, so the tap is
            // ignored.
            val clicked = holder.adapterPosition
            if (clicked == RecyclerView.NO_POSITION) return@setOnClickListener
            val previous = selectedPosition
            selectedPosition = clicked
            // Both rows are rebound, so each recomputes isSelected against the new
            // selectedPosition.
            notifyItemChanged(previous)
            notifyItemChanged(clicked)
            select(dates[clicked], clicked, false)
        }
    }

    /**
     * An ISO year-month-day string is shown as a short weekday, month and day. Any string that
     * fails to parse is shown as it is.
     */
    private fun describe(date: DateSlotWrapper): String = try {
        LocalDate.parse(date.pickupDate).format(DISPLAY_FORMAT)
    } catch (e: DateTimeParseException) {
        date.pickupDate
    }

    class DateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.time_slots_date_text)
    }

    companion object {
        /**
         * ofPattern without a locale formats in the device's default locale.
         */
        private val DISPLAY_FORMAT = DateTimeFormatter.ofPattern("EEE, MMM d")
    }
}
