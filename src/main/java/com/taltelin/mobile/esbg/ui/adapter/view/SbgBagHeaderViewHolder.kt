/*
 * Fills a section header row of the bag list. It picks an instruction string and a category icon
 * based on which BagSection subtype is passed. Only WeighItems and OtherRestrictedItems produce
 * content; any other section leaves the header views as they were.
 */
package com.taltelin.mobile.esbg.ui.adapter.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.extensions.visible
import com.taltelin.mobile.R
import com.taltelin.mobile.esbg.ui.adapter.SbgBagAdapter.BagSection

/**
 * ViewHolder for the header items in the SbgBag RV
 *
 */
class SbgBagHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Read once at construction; the holder's itemView never changes, so this context serves every
     * later string lookup.
     */
    private val context: Context = itemView.context

    fun bindHeaderData(sectionData: BagSection) {
        // Each handled branch sets both the text and the icon, so a header never gets one without
        // the other.
        when (sectionData) {
            is BagSection.WeighItems -> {
                val instruction =
                    context.getString(R.string.sbg_bag_weigh_section_header_instruction)
                bindInstructionText(instruction)
                val categoryIcon = R.drawable.kds_icons_weigh
                bindCategoryIcon(categoryIcon)
            }
            is BagSection.OtherRestrictedItems -> {
                val instruction =
                    context.getString(R.string.sbg_bag_other_restricted_items_header_instruction)
                bindInstructionText(instruction)
                val categoryIcon = R.drawable.kds_icons_person_store
                bindCategoryIcon(categoryIcon)
            }
            else -> {
            }
        }
    }

    private fun bindInstructionText(instruction: String) {
        // The view is looked up on every bind rather than cached; if the id is absent from the
        // layout, the safe call skips the update silently.
        itemView.findViewById<TextView>(R.id.sbg_bag_attention_need_header_text)?.let {
            with(it) {
                visible()
                text = instruction
            }
        }
    }

    private fun bindCategoryIcon(icon: Int) {
        itemView.findViewById<ImageView>(R.id.attentionCategoryIcon)?.let {
            with(it) {
                visible()
                // The drawable is resolved through the image view's own context, so icon must be a
                // drawable resource id.
                setImageDrawable(
                    ContextCompat.getDrawable(it.context, icon)
                )
            }
        }
    }
}
