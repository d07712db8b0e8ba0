/*
 * Binds the customer's scanned codes to rows of the history list. The list set last gives the row
 * count and each row's title and type, and a tap on a row hands its item to the click listener,
 * which opens the item's link.
 */
package com.taltelin.mobile.bestCustomerConnect.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.bestCustomerConnect.model.ScanItem
import com.taltelin.mobile.bestCustomerConnect.view.HomeViewScanClickListener

/**
 * The rows of the scan history: what each scanned code links to and its kind; a tap opens it.
 */
class ScanHistoryAdapter(private val clickListener: HomeViewScanClickListener) :
    RecyclerView.Adapter<ScanHistoryAdapter.ScanItemViewHolder>() {

    private var scanItems: List<ScanItem> = emptyList()

    fun setScanItemsList(items: List<ScanItem>) {
        scanItems = items
    }

    override fun getItemCount(): Int = scanItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ScanItemViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.best_customer_connect_scan_item, parent, false)
    )

    override fun onBindViewHolder(holder: ScanItemViewHolder, position: Int) {
        val item = scanItems[position]
        holder.title.text = item.title
        holder.type.text = item.type
        // The listener is set again on every bind because rows are reused, so a recycled row opens
        // the item it now shows, not the one it was first bound to.
        holder.itemView.setOnClickListener { clickListener.onScanItemClick(item) }
    }

    /**
     * Looks up the row's two text views once, when the row is created, so binding does not search
     * the layout again.
     */
    class ScanItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.scan_item_title)
        val type: TextView = view.findViewById(R.id.scan_item_type)
    }
}
