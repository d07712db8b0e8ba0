/*
 * A RecyclerView adapter over a replaceable list of QuickLink rows. Each row shows the link's
 * title, sub text and icon resources, and a click reports only the row's current adapter position,
 * not the link.
 */
package com.taltelin.mobile.home.quicklinks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R

/**
 * The quick links, one row each; a tap reports the row's position to [listener].
 */
class QuickLinksAdapter(
    private val listener: QuickLinkClickListener,
    quickLinks: List<QuickLink>
) : RecyclerView.Adapter<QuickLinksAdapter.QuickLinkViewHolder>() {

    var quickLinks: List<QuickLink> = quickLinks
        /**
         * Only refreshQuickLinks replaces the list, and it always does so with a full notify.
         */
        private set

    /**
     * Shows [quickLinks] in place of the links shown so far.
     */
    fun refreshQuickLinks(quickLinks: List<QuickLink>) {
        this.quickLinks = quickLinks
        // Rebinds every row with no diff, so rows change without item animations.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickLinkViewHolder =
        QuickLinkViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.quick_link_item, parent, false)
        )

    override fun onBindViewHolder(holder: QuickLinkViewHolder, position: Int) {
        val quickLink = quickLinks[position]
        holder.title.setText(quickLink.title)
        holder.subText.setText(quickLink.subText)
        holder.icon.setImageResource(quickLink.icon)
        // adapterPosition is read at tap time so it stays right after rows move; it is
        // RecyclerView.NO_POSITION (-1) if the row is being removed.
        holder.itemView.setOnClickListener { listener.onQuickLinkClicked(holder.adapterPosition) }
    }

    override fun getItemCount(): Int = quickLinks.size

    class QuickLinkViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.quick_link_title)
        val subText: TextView = view.findViewById(R.id.quick_link_sub_text)
        val icon: ImageView = view.findViewById(R.id.quick_link_icon)
    }
}
