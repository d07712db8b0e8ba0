/*
 * A RecyclerView row that inflates the shared coupon_qfp_message layout and fills its text with
 * the loading string.
 */
package com.taltelin.mobile.coupon.details.view.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R

/** The row shown while a coupon's qualifying products load. */
class QualifyingProductLoadingViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.coupon_qfp_message, parent, false)
) {
    /**
     * Takes no data, because the message is fixed.
     */
    fun bind() {
        itemView.findViewById<TextView>(R.id.coupon_qfp_message_text).setText(R.string.coupon_qfp_loading)
    }
}
