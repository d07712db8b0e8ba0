/*
 * Shows the confirmation footer in a list row and passes its phone number to the onPhoneClick
 * callback when the footer text is tapped.
 */
package com.taltelin.mobile.substitutions.adapters

import android.view.View
import android.widget.TextView

import com.taltelin.mobile.R
import com.taltelin.mobile.substitutions.models.ConfirmationFooter

/**
 * Footer view holder.
 */
class FooterViewHolder(itemView: View, val onPhoneClick: (String) -> Unit) :
    BaseViewHolder(itemView),
    ITypedBinder<ConfirmationFooter> {

    override fun bindItem(data: ConfirmationFooter) {
        // The description acts as the format pattern, so its placeholder receives the phone
        // number.
        itemView.findViewById<TextView>(R.id.footer).text = String.format(data.description, data.phoneNumberStr)
        itemView.findViewById<TextView>(R.id.footer).setOnClickListener {
            onPhoneClick(data.phoneNumberStr)
        }
    }
}
