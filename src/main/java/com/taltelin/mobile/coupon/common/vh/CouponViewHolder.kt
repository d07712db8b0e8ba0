package com.taltelin.mobile.coupon.common.vh

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A coupon row: holds the coupon view [view] that the coupon list binds. */
class CouponViewHolder<V : View>(val view: V) : RecyclerView.ViewHolder(view)
