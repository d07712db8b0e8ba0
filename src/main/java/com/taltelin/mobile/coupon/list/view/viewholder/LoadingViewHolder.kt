package com.taltelin.mobile.coupon.list.view.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R

/** The row a coupon list shows while its coupons load, naming what is loading. */
class LoadingViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.coupon_list_loading, parent, false)
) {
    fun bind(@StringRes loadingWhat: Int) {
        itemView.findViewById<TextView>(R.id.coupon_loading_text).text =
            itemView.context.getString(R.string.coupon_loading, itemView.context.getString(loadingWhat))
    }
}
