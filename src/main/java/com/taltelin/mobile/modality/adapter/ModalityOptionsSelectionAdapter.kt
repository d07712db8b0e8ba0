/*
 * setModalityOptions replaces the whole list and redraws every row. Each row takes its address
 * from the store for pickup and in-store options, and from the destination otherwise. A listener
 * turns the tapped position back into a Modality through getModalityOptions.
 */
package com.taltelin.mobile.modality.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.domain.Modality

/**
 * The modality options (stores, or an address for delivery and ship) the user can pick from: a
 * row each with its name and address; a tap tells the [listener] the row's position.
 */
class ModalityOptionsSelectionAdapter(
    private val listener: ModalitySelectedListener
) : RecyclerView.Adapter<ModalityOptionsSelectionAdapter.ModalityOptionViewHolder>() {

    private var modalityOptions: List<Modality> = emptyList()

    /**
     * The caller's list is kept as given, and all rows are redrawn because no diff is computed.
     */
    fun setModalityOptions(options: List<Modality>) {
        modalityOptions = options
        notifyDataSetChanged()
    }

    /**
     * Returns the list currently shown, which is the one whose indexes the listener receives.
     */
    fun getModalityOptions(): List<Modality> = modalityOptions

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ModalityOptionViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.modality_option_item, parent, false)
    )

    override fun onBindViewHolder(holder: ModalityOptionViewHolder, position: Int) {
        val modality = modalityOptions[position]
        // Pickup and in-store rows use the store's address; delivery and ship rows use the
        // destination's.
        val address = if (modality.modalityType == ModalityType.PICKUP ||
            modality.modalityType == ModalityType.IN_STORE
        ) {
            modality.storeDetails?.address
        } else {
            modality.destination?.address
        }
        holder.title.text = modality.customerDisplayString
        holder.address1.text = address?.firstAddressLine ?: ""
        // This second line reads "city, state zip" and is empty with no address. A null field
        // inside a present address prints as "null".
        holder.address2.text = address?.let { "${it.cityTown}, ${it.stateProvince} ${it.postalCode}" } ?: ""
        // adapterPosition is read at tap time, so the index follows the row's current place. It is
        // RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener { listener.onModalitySelected(holder.adapterPosition) }
    }

    override fun getItemCount() = modalityOptions.size

    class ModalityOptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val address1: TextView = view.findViewById(R.id.address1)
        val address2: TextView = view.findViewById(R.id.address2)
    }
}
