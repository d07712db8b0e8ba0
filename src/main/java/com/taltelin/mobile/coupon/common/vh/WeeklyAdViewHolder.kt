/*
 * Lets a RecyclerView holder stand in for the ViewWithBaseWeeklyAd it wraps. Every property read
 * or write, and the click listener, is passed straight through to weeklyAdView. The holder keeps
 * no state of its own, so code written against the interface can drive either the view or its
 * holder.
 */
package com.taltelin.mobile.coupon.common.vh

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.components.KdsStepper
import com.taltelin.mobile.coupon.common.view.ViewWithBaseWeeklyAd

/**
 * ViewHolder wrapping an item view of the weekly ad list
 */
class WeeklyAdViewHolder<T>(val weeklyAdView: T) : RecyclerView.ViewHolder(weeklyAdView), ViewWithBaseWeeklyAd
	where T : View, T: ViewWithBaseWeeklyAd {
	override var title: CharSequence?
		get() = weeklyAdView.title
		set(value) {
			weeklyAdView.title = value
		}

	override var price: CharSequence?
		get() = weeklyAdView.price
		set(value) {
			weeklyAdView.price = value
		}

	override var weeklyAdListener: ((KdsStepper.StepperAction, quantity: Int) -> Unit)?
		get() = weeklyAdView.weeklyAdListener
		set(value) {
			weeklyAdView.weeklyAdListener = value
		}

	override fun setOnClickListener(listener: () -> Unit) {
		weeklyAdView.setOnClickListener(listener)
	}

	override var qtyOnList: Int?
		get() = weeklyAdView.qtyOnList
		set(value) {
			weeklyAdView.qtyOnList = value
		}
}
