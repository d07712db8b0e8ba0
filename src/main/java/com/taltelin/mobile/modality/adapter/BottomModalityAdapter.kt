package com.taltelin.mobile.modality.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.ModalityOption
import com.taltelin.mobile.modality.data.ModalityViewState

/**
 * The online ways to shop (pickup, delivery, ship) on the "how to shop" sheet, a tile each with
 * its icon, name and what it offers here. The in-store way has its own card on the sheet, so it is
 * kept in the state but not shown as a tile. A tapped tile with the customer's store or address
 * already saved becomes the one selection; the [listener] hears of every tap.
 */
class BottomModalityAdapter(
    private val listener: ModalityListener
) : RecyclerView.Adapter<BottomModalityAdapter.ModalityViewHolder>() {

    /**
     * Told of the way to shop the customer tapped.
     */
    interface ModalityListener {
        fun onModalitySelected(option: ModalityOption)
    }

    private var state: ModalityViewState? = null

    private var tiles: List<ModalityOption> = emptyList()

    fun updateData(modalityViewState: ModalityViewState) {
        state = modalityViewState
        tiles = modalityViewState.modalityOptions.filter { it.modalityType != ModalityType.IN_STORE }
        notifyDataSetChanged()
    }

    /**
     * All the ways to shop, with whichever is selected now; null before any data came.
     */
    fun getCurrentSelection(): ModalityViewState? = state

    fun resetAllSelected() {
        state?.modalityOptions?.forEach { it.isSelected = false }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ModalityViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.bottom_modality_item, parent, false)
    )

    override fun onBindViewHolder(holder: ModalityViewHolder, position: Int) {
        val option = tiles[position]
        holder.title.text = option.modalityType.displayName
        holder.availability.text = option.modalityAvailability
        if (option.modalityImage != 0) {
            holder.icon.setImageResource(option.modalityImage)
        } else {
            holder.icon.setImageDrawable(null)
        }
        holder.itemView.isSelected = option.isSelected
        holder.itemView.alpha = if (option.isAvailable) 1f else DISABLED_ALPHA
        holder.itemView.setOnClickListener {
            if (option.hasModalityPreferences) {
                state?.modalityOptions?.forEach { it.isSelected = false }
                option.isSelected = true
                notifyDataSetChanged()
            }
            listener.onModalitySelected(option)
        }
    }

    override fun getItemCount() = tiles.size

    class ModalityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.bottom_modality_icon)
        val title: TextView = view.findViewById(R.id.bottom_modality_title)
        val availability: TextView = view.findViewById(R.id.bottom_modality_availability)
    }

    private companion object {
        const val DISABLED_ALPHA = 0.5f
    }
}
