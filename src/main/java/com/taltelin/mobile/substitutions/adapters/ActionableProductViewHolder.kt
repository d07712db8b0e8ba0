/*
 * Fills one confirmation row for an accepted substitute from a ConfirmationActionable: its
 * description, spoken description, image and quantity text.
 */
package com.taltelin.mobile.substitutions.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.taltelin.mobile.R
import com.taltelin.mobile.substitutions.extensions.AccessibleUtil
import com.taltelin.mobile.substitutions.models.ConfirmationActionable
import com.taltelin.mobile.ui.extensions.loadImage

/**
 * A substitute the customer accepted, on the confirmation page.
 */
class ActionableProductViewHolder(itemView: View) : BaseViewHolder(itemView), ITypedBinder<ConfirmationActionable> {

    override fun bindItem(data: ConfirmationActionable) {
        itemView.findViewById<TextView>(R.id.item_moniker).text = data.description
        // Screen readers get the description with size abbreviations spelled out, so "Milk 1 gal"
        // is read as "Milk 1 gallon" while the visible text keeps "gal".
        itemView.findViewById<TextView>(R.id.item_moniker).contentDescription =
            AccessibleUtil.formatContentDesc(data.description)
        itemView.findViewById<ImageView>(R.id.item_image).loadImage(data.imageUri)
        itemView.findViewById<TextView>(R.id.quantity).text = data.quantity
    }
}
