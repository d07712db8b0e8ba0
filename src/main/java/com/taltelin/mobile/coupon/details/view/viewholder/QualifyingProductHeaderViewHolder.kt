package com.taltelin.mobile.coupon.details.view.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R

/**
 * The heading above a coupon's qualifying products; for a coupon already redeemed
 * ([hideQualifyingProducts]) it says that the products are not shown.
 */
class QualifyingProductHeaderViewHolder(
    parent: ViewGroup,
    @LayoutRes layout: Int,
    private val hideQualifyingProducts: Boolean
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {

    fun bind() {
        itemView.findViewById<TextView>(R.id.coupon_qfp_header_text).setText(
            if (hideQualifyingProducts) R.string.coupon_qfp_redeemed else R.string.coupon_qfp_header
        )
    }
}
