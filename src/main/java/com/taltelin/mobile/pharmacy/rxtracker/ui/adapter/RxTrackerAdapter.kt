/*
 * Renders a prescription tracker report as one flat scrolling list of store headers, patient rows,
 * medicine rows and store subtotal rows. load flattens a report into typed items and records how
 * many stores it holds. RecyclerView then asks getItemViewType for each position's type code, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder casts the item's data and
 * hands it to one bind method per row kind. The item list and store count are adapter state read
 * by the binds, so both must be set before the list is refreshed; costs go through formatCost and
 * pickup times through fmtPromiseTime.
 */
package com.taltelin.mobile.pharmacy.rxtracker.ui.adapter

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.components.KdsTags
import com.taltelin.mobile.R
import com.taltelin.mobile.pharmacy.rxtracker.ui.model.RxTrackerBaseData
import com.taltelin.mobile.pharmacy.rxtracker.ui.model.RxTrackerItem
import com.taltelin.mobile.pharmacy.rxtracker.ui.model.RxTrackerMedItem
import com.taltelin.mobile.pharmacy.rxtracker.ui.model.RxTrackerPatientItem
import com.taltelin.mobile.pharmacy.rxtracker.ui.model.RxTrackerReport
import com.taltelin.mobile.pharmacy.rxtracker.ui.model.RxTrackerStore
import com.taltelin.mobile.substitutions.extensions.format
import java.text.SimpleDateFormat

class RxTrackerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Type codes compared against each item's type. The report's items must use the same numbers,
     * and each code must pair with the data class that onBindViewHolder casts it to.
     */
    private val ITEM_MEDICINE = 3
    private val ITEM_PATIENT = 2
    private val ITEM_STORE = 1
    private val ITEM_STORE_SUBTOTAL = 4
    /**
     * Shared formatter for pickup times, built with the device's default locale and time zone. It
     * renders a time like "at 3:00 PM" before fmtPromiseTime trims it.
     */
    val format = SimpleDateFormat("EEE, MMM d 'at' h:mm a")
    /**
     * Assigning this directly does not refresh the list; load replaces it and then calls
     * notifyDataSetChanged.
     */
    var rxTrackerItem: List<RxTrackerItem<RxTrackerBaseData>> = listOf()
    /**
     * Number of stores in the last loaded report. bindStore reads it to decide whether store
     * headers get an "item of count" suffix.
     */
    var storeCount = 0
    override fun getItemViewType(position: Int): Int {
        return rxTrackerItem[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each known type code gets its own holder and layout. Any other code falls back to a
        // PatientViewHolder over the blank layout, and onBindViewHolder then binds nothing for it.
        return when (viewType) {
            ITEM_STORE -> StoreViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.pharmacy_rx_tracker_item_store, parent, false)
            )
            ITEM_PATIENT -> PatientViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.pharmacy_rx_tracker_item_patient, parent, false)
            )
            ITEM_MEDICINE -> MedicineViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.pharmacy_rx_tracker_item_medicine, parent, false)
            )
            ITEM_STORE_SUBTOTAL -> StoreSubtotalViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.pharmacy_rx_tracker_item_store_subtotal, parent, false)
            )
            else -> PatientViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.pharmacy_rx_tracker_blank, parent, false)
            )
        }
    }

    override fun getItemCount(): Int {
        return rxTrackerItem.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts below hold only if each item's data class matches its type code; a mismatch
        // throws ClassCastException at bind time.
        val item = rxTrackerItem[position]
        when (item.type) {
            ITEM_STORE -> bindStore(
                holder as StoreViewHolder,
                item.data as RxTrackerStore
            )
            ITEM_PATIENT -> bindPatient(
                holder as PatientViewHolder,
                item.data as RxTrackerPatientItem
            )
            ITEM_MEDICINE -> bindMedicine(
                holder as MedicineViewHolder,
                item.data as RxTrackerMedItem
            )
            ITEM_STORE_SUBTOTAL -> bindStoreSubtotal(
                holder as StoreSubtotalViewHolder,
                item.data as RxTrackerStore
            )
        }
    }

    fun load(report: RxTrackerReport) {
        // storeCount is set before the refresh because bindStore reads it while rows are rebound.
        storeCount = report.getStores().count()
        rxTrackerItem = report.toRxTrackerItems()
        // Signals that any row may have changed, so every visible row is rebound against the new
        // list.
        notifyDataSetChanged()
    }

    private fun bindStoreSubtotal(
        holder: StoreSubtotalViewHolder,
        store: RxTrackerStore
    ) {
        // The checks run in order: all meds ready wins, then all in process, and any other mix
        // falls to the other-cost label.
        holder.label.text = when {
            store.hasAllMedsReady() -> {
                holder.resources.getString(
                    R.string.pharmacy_rx_tracker_footer_total_amount_label_cost
                )
            }
            store.hasAllMedsInProcess() -> {
                holder.resources.getString(
                    R.string.pharmacy_rx_tracker_footer_total_amount_label_estimated_cost
                )
            }
            else -> {
                holder.resources.getString(
                    R.string.pharmacy_rx_tracker_footer_total_amount_label_other_cost
                )
            }
        }
        // A single medicine without a last-paid amount makes the whole subtotal show the TBD text
        // instead of a partial sum. Otherwise the total is formatted and marked with a trailing
        // asterisk.
        holder.cost.text = if (store.hasAnyMedMissingLastPaid())
            holder.resources.getString(
                R.string.pharmacy_rx_tracker_footer_total_amount_tbd
            ) else
            "${formatCost(store.getTotalLastPaid().toDouble())}*"
    }

    private fun bindStore(holder: StoreViewHolder, data: RxTrackerStore) {
        var storeHeaderLabel =
            holder.resources.getString(R.string.pharmacy_rx_tracker_store_header_label_text)
        var detailHeaderLabel =
            holder.resources.getString(R.string.pharmacy_rx_tracker_detail_header_label_text)

        // With a single store the headers stay unsuffixed. For example, with storeCount 3 and
        // storeItem 2, both labels get the count string formatted with 2 and 3 appended after a
        // space.
        if (storeCount > 1) {
            val storeCountLabel =
                holder.resources.getString(
                    R.string.pharmacy_rx_tracker_item_of_count_text,
                    data.storeItem,
                    storeCount
                )
            storeHeaderLabel = "$storeHeaderLabel $storeCountLabel"
            detailHeaderLabel = "$detailHeaderLabel $storeCountLabel"
        }

        // Both visibilities are set on every bind because holders are recycled. The bottom details
        // view appears only when storeItem is above 1.
        holder.rxDetailTop.visibility = View.VISIBLE
        holder.rxDetailBottom.visibility = if (data.storeItem > 1) View.VISIBLE else View.GONE
        holder.pickupLocationLabel.text = storeHeaderLabel
        holder.name.text = data.name
        holder.address1.text = data.address1
        holder.address2.text = data.address2
        holder.prescriptionDetailLabel.text = detailHeaderLabel
    }

    private fun bindPatient(holder: PatientViewHolder, data: RxTrackerPatientItem) {
        holder.name.text = data.patientName
        // The plural form is picked by totalMedCount, and the same count fills the format
        // argument, so a count of 1 and a count of 3 can select different quantity strings.
        val rxCountStr = holder.resources.getQuantityString(
            R.plurals.numberOfPrescriptions,
            data.totalMedCount,
            data.totalMedCount
        )
        holder.rxCount.text = rxCountStr
        // The spacer is hidden for the patient whose itemIndex is 1 and shown for every other one.
        // It is reset on each bind because holders are reused.
        holder.spacer.visibility = if (data.itemIndex == 1) View.GONE else View.VISIBLE
    }

    private fun bindMedicine(
        holder: MedicineViewHolder,
        data: RxTrackerMedItem
    ) {
        holder.medicineName.text = data.name

        val resources = holder.resources
        // Ready medicines show their cost and hide the estimated-pickup block. The others show the
        // last paid amount and an estimated pickup time. Each branch sets both visibilities
        // because a recycled holder may still carry the other branch's state.
        if (data.ready) {
            holder.status.setTagType(2)
            holder.status.setTagLabelString(
                resources.getString(
                    R.string.pharmacy_rx_tracker_med_ready_text
                )
            )
            holder.amountTitle.text =
                resources.getString(R.string.pharmacy_rx_tracker_med_cost_label)
            holder.amountValue.text = formatCost(data.cost.toDouble())
            holder.estPickupContainer.visibility = View.GONE
            holder.infoSeparator.visibility = View.GONE
        } else {
            holder.status.setTagIconDrawable(R.drawable.kds_icons_in_progress)
            holder.status.setTagType(3)
            holder.status.setTagLabelString(
                resources.getString(
                    R.string.pharmacy_rx_tracker_med_in_progress_text
                )
            )
            holder.amountTitle.text =
                resources.getString(R.string.pharmacy_rx_tracker_med_last_paid_label)
            // When isMissingLastPaid is set, the N/A string replaces the amount, so a missing
            // value is never formatted as a cost.
            holder.amountValue.text = if (data.isMissingLastPaid)
                resources.getString(
                    R.string.pharmacy_rx_tracker_med_last_paid_na
                ) else
                formatCost(data.lastPaid.toDouble())
            holder.estPickupContainer.visibility = View.VISIBLE
            holder.infoSeparator.visibility = View.VISIBLE
            holder.estPickupTitle.text =
                resources.getString(R.string.pharmacy_rx_tracker_med_estimated_pickup_label)
            holder.estPickupValue.text = fmtPromiseTime(data.promiseTime)
        }
    }

    /**
     * A null amount formats as zero. The result is a dollar sign followed by the amount passed
     * through the format extension with 2 as its argument.
     */
    fun formatCost(amount: Double?) = "$${(amount ?: 0.0).format(2)}"

    fun fmtPromiseTime(promiseTime: String?): String {
        // Only strings that parse as a Long are treated as epoch milliseconds; null, empty or
        // non-numeric input yields "N/A".
        return when (val dateObj = promiseTime?.toLongOrNull()) {
            is Long -> {
                // AM/PM become lowercase and an on-the-hour ":00 " is removed, so "at 3:00 PM"
                // becomes "at 3pm" while "at 3:30 PM" becomes "at 3:30 pm". These replacements
                // match only the English markers, so other locales keep their own wording.
                format
                    .format(dateObj)
                    .replace("AM", "am")
                    .replace("PM", "pm")
                    .replace(":00 ", "")
            }
            else -> "N/A"
        }
    }

    /**
     * Looks up its views once when created, so each bind only sets text and visibility. resources
     * is read from itemView on every access.
     */
    class StoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val pickupLocationLabel: TextView =
            itemView.findViewById<TextView>(R.id.pharmacy_rx_tracker_store_header_label)
        val name: TextView = itemView.findViewById<TextView>(R.id.pharmacy_rx_tracker_store_name)
        val address1: TextView = itemView.findViewById<TextView>(R.id.pharmacy_rx_tracker_store_address1)
        val address2: TextView = itemView.findViewById<TextView>(R.id.pharmacy_rx_tracker_store_address2)
        val prescriptionDetailLabel: TextView =
            itemView.findViewById<TextView>(R.id.pharmacy_rx_tracker_detail_header_label)
        val rxDetailTop: TextView = itemView.findViewById<TextView>(R.id.pharmacy_rx_tracker_rx_details_top)
        val rxDetailBottom: TextView =
            itemView.findViewById<TextView>(R.id.pharmacy_rx_tracker_rx_details_bottom)
        val resources: Resources get() = itemView.resources
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById<TextView>(R.id.pharmacy_rx_tracker_store_name)
        val address1: TextView = itemView.findViewById<TextView>(R.id.pharmacy_rx_tracker_store_address1)
        val address2: TextView = itemView.findViewById<TextView>(R.id.pharmacy_rx_tracker_store_address2)
        val resources: Resources get() = itemView.resources
    }

    class PatientViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById<TextView>(R.id.pharmacy_rx_tracker_patient_name)
        val rxCount: TextView = itemView.findViewById<TextView>(R.id.pharmacy_rx_tracker_patient_rx_count)
        val spacer: TextView = itemView.findViewById<TextView>(R.id.pharmacy_rx_tracker_patient_post_med_spacer)
        val resources: Resources get() = itemView.resources
    }

    class MedicineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val medicineName: TextView = itemView.findViewById<TextView>(R.id.pharmacy_rx_tracker_med_title)
        val status: KdsTags = itemView.findViewById<KdsTags>(R.id.pharmacy_rx_tracker_med_status)
        val amountTitle: TextView = itemView.findViewById<TextView>(R.id.pharmacy_rx_tracker_med_amount_title)
        val amountValue: TextView = itemView.findViewById<TextView>(R.id.pharmacy_rx_tracker_med_amount_value)
        /**
         * Toggled as one unit together with infoSeparator: hidden for ready medicines and shown
         * for the rest.
         */
        val estPickupContainer: LinearLayout = itemView.findViewById<LinearLayout>(
            R.id.pharmacy_rx_tracker_med_est_pickup_container
        )
        val infoSeparator: View = itemView.findViewById<View>(R.id.pharmacy_rx_tracker_med_info_separator)
        val estPickupTitle: TextView =
            itemView.findViewById<TextView>(R.id.pharmacy_rx_tracker_med_est_pickup_title)
        val estPickupValue: TextView =
            itemView.findViewById<TextView>(R.id.pharmacy_rx_tracker_med_est_pickup_value)
        val resources: Resources get() = itemView.resources
    }

    /**
     * Holds the label and cost views that bindStoreSubtotal fills for each store.
     */
    class StoreSubtotalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val label: TextView =
            itemView.findViewById<TextView>(R.id.pharmacy_rx_tracker_store_subtotal_cost_label)
        val cost: TextView = itemView.findViewById<TextView>(R.id.pharmacy_rx_tracker_store_subtotal_cost)
        val caption: TextView =
            itemView.findViewById<TextView>(R.id.pharmacy_rx_tracker_store_subtotal_caption)
        val resources: Resources get() = itemView.resources
    }
}
