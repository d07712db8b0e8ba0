package com.taltelin.mobile.coupon.details.view.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R

/** The row shown when a coupon has no products to show: the given words, or the usual ones. */
class QualifyingProductNoUpcsViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.coupon_qfp_message, parent, false)
) {
    private val message: TextView = itemView.findViewById(R.id.coupon_qfp_message_text)

    fun bind() {
        message.setText(R.string.coupon_qfp_none)
    }

    fun bind(text: CharSequence) {
        message.text = text
    }
}
