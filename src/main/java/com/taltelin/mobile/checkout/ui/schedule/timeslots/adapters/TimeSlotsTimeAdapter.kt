/*
 * Lists the time windows of one day and tracks which window is selected. setDate swaps in the day,
 * selects its reserved window and reports it with analytics off; a tap reports the window with
 * analytics on. The expanded state is read from and written to the day's own expanded flag, so it
 * stays with that DateSlotWrapper object.
 */
package com.taltelin.mobile.checkout.ui.schedule.timeslots.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.domain.DateSlotWrapper
import com.taltelin.mobile.checkout.domain.TimeSlotWrapper
import com.taltelin.mobile.components.recyclerview.PaddedDividerItemDecoration

/**
 * The windows of the selected day. Until expanded only the first [COLLAPSED_COUNT] are listed.
 * The reserved window is selected when a day is set; tapping a window selects it. Each selection
 * is reported to the [host].
 */
class TimeSlotsTimeAdapter(
    private val host: TimeSlotTimeAdapterHost
) : RecyclerView.Adapter<TimeSlotsTimeAdapter.TimeViewHolder>(),
    PaddedDividerItemDecoration.DecorationAdapter {

    interface TimeSlotTimeAdapterHost {
        /**
         * shouldFireAnalytics is false for the selection setDate makes and true for taps.
         */
        fun onTimeSelected(time: TimeSlotWrapper, shouldFireAnalytics: Boolean)
    }

    private var date: DateSlotWrapper? = null
    private var selectedPosition = RecyclerView.NO_POSITION

    val isExpanded: Boolean
        get() = date?.expanded == true

    fun setDate(date: DateSlotWrapper) {
        this.date = date
        // This is -1 when no window is reserved; the getOrNull below then finds nothing, so
        // nothing is reported.
        selectedPosition = date.timeSlotsList.indexOfFirst { it.reserved }
        notifyDataSetChanged()
        date.timeSlotsList.getOrNull(selectedPosition)?.let { host.onTimeSelected(it, false) }
    }

    fun expandTimeSlots() {
        // Does nothing to the data while no day is set, but still redraws.
        date?.expanded = true
        notifyDataSetChanged()
    }

    /**
     * Every row gets a divider.
     */
    override fun shouldShowDecoration(viewType: Int, adapterPos: Int): Boolean = true

    /**
     * The id is the hash of the window's display text. With no day the text is null, and Kotlin's
     * null hashCode is 0.
     */
    override fun getItemId(position: Int): Long =
        date?.timeSlotsList?.get(position)?.analyticsText().hashCode().toLong()

    override fun getItemCount(): Int {
        val slots = date?.timeSlotsList ?: return 0
        // For 8 windows the count is 5 while collapsed and 8 once expanded; for 3 windows it is 3
        // either way.
        return if (isExpanded) slots.size else minOf(slots.size, COLLAPSED_COUNT)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeViewHolder =
        TimeViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.time_slots_time_row, parent, false)
        )

    override fun onBindViewHolder(holder: TimeViewHolder, position: Int) {
        val time = date?.timeSlotsList?.get(position) ?: return
        holder.text.text = time.analyticsText()
        holder.itemView.isSelected = position == selectedPosition
        holder.itemView.setOnClickListener {
            val clicked = holder.adapterPosition
            // getOrNull turns NO_POSITION or a stale position into an ignored tap.
            val slot = date?.timeSlotsList?.getOrNull(clicked) ?: return@setOnClickListener
            val previous = selectedPosition
            selectedPosition = clicked
            notifyItemChanged(previous)
            notifyItemChanged(clicked)
            host.onTimeSelected(slot, true)
        }
    }

    class TimeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.time_slots_time_text)
    }

    companion object {
        const val COLLAPSED_COUNT = 5
    }
}
