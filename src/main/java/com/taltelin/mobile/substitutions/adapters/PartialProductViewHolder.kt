/*
 * Fills a list row for an item whose requested and fulfilled quantities are shown side by side,
 * together with its name, image and an optional foot note. The row's views are looked up from
 * itemView on every bind rather than cached.
 */
package com.taltelin.mobile.substitutions.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.taltelin.mobile.R
import com.taltelin.mobile.substitutions.extensions.AccessibleUtil
import com.taltelin.mobile.substitutions.models.ConfirmationPartial
import com.taltelin.mobile.ui.extensions.loadImage

/**
 * Partial Product view holder.
 */
class PartialProductViewHolder(itemView: View) : BaseViewHolder(itemView), ITypedBinder<ConfirmationPartial> {

    override fun bindItem(data: ConfirmationPartial) {
        itemView.findViewById<TextView>(R.id.item_moniker).text = data.description
        // Screen readers get the description as reshaped by AccessibleUtil.formatContentDesc
        // instead of the raw visible text.
        itemView.findViewById<TextView>(R.id.item_moniker).contentDescription =
            AccessibleUtil.formatContentDesc(data.description)

        itemView.findViewById<ImageView>(R.id.item_image).loadImage(data.imageUri)

        itemView.findViewById<TextView>(R.id.quantity).text = data.requestedStr
        itemView.findViewById<TextView>(R.id.fulfilled).text = data.fulfilledStr

        // Visibility is set in both branches because a recycled row may still hold an earlier
        // item's state; an empty footerStr collapses the note so it takes no space.
        if (data.footerStr.isEmpty()) {
            itemView.findViewById<TextView>(R.id.foot_note).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.foot_note).text = data.footerStr
            itemView.findViewById<TextView>(R.id.foot_note).visibility = View.VISIBLE
        }
    }
}
