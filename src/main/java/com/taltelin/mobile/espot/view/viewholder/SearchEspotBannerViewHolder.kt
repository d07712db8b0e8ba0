/*
 * Fills a banner row from the e-spot that the controller places at the adapter position. Its image
 * tap and close button are wired to the caller's callbacks, and each rendered e-spot is reported.
 */
package com.taltelin.mobile.espot.view.viewholder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.espot.Espot
import com.taltelin.mobile.espot.viewmodel.EspotController
import com.taltelin.mobile.ui.extensions.loadImageWithGlideApp

/**
 * An e-spot banner row among the search results: its image opens the e-spot, its close button
 * dismisses it.
 */
class SearchEspotBannerViewHolder(
    itemView: View,
    private val onEspotRendered: (espot: Espot) -> Unit,
    private val onEspotTapped: (espot: Espot) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    fun bind(espotController: EspotController, position: Int, onDismiss: () -> Unit) {
        // A position with no e-spot leaves the row as it was: no image, no listeners and no render
        // report.
        val espot = espotController.eSpotForPosition(position) ?: return
        itemView.findViewById<ImageView>(R.id.espot_banner_image).apply {
            loadImageWithGlideApp(espot.imageUrl, true)
            espot.name?.let { contentDescription = it }
            setOnClickListener { onEspotTapped(espot) }
        }
        itemView.findViewById<View>(R.id.espot_banner_close).setOnClickListener { onDismiss() }
        // This is reported on every bind, so a row rebound while scrolling reports the same e-spot
        // again.
        onEspotRendered(espot)
    }
}
