/*
 * Keeps the current list of stores, which setStores replaces as a whole. Each bind writes a row's
 * name and address and wires its tap to onStoreSelected.
 */
package com.taltelin.mobile.preferredstore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.preferredstore.service.StoreResult
import kotlinx.android.synthetic.main.item_preferred_store.view.*

/**
 * Lists the stores found for a ZIP code: name, then street and city. A tap hands the store to
 * onStoreSelected.
 */
class PreferredStoreAdapter(
    private val onStoreSelected: (StoreResult) -> Unit
) : RecyclerView.Adapter<PreferredStoreAdapter.StoreViewHolder>() {

    // Starts empty, so the list shows no rows until the first setStores.
    private var stores: List<StoreResult> = emptyList()

    fun setStores(stores: List<StoreResult>) {
        this.stores = stores
        // Redraws every row; there is no diffing.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_preferred_store, parent, false)
        return StoreViewHolder(view)
    }

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        val store = stores[position]
        holder.name.text = store.vanityName
        // e.g. "123 Main St, Cincinnati, OH 45202"
        holder.address.text = store.address?.let {
            // For example, "123 Main St", a null city, "OH" and a null ZIP give "123 Main St, OH".
            // When the state and ZIP are both null, the inner join gives "", which the filter
            // drops. A null address leaves the text null.
            listOfNotNull(it.addressLine1, it.city, listOfNotNull(it.state, it.zipCode).joinToString(" "))
                .filter { part -> part.isNotBlank() }
                .joinToString(", ")
        }
        // Set again on every bind because holders are reused, so the listener always captures this
        // row's store.
        holder.itemView.setOnClickListener { onStoreSelected(store) }
    }

    override fun getItemCount(): Int = stores.size

    class StoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.preferred_store_name
        val address: TextView = view.preferred_store_address
    }
}
