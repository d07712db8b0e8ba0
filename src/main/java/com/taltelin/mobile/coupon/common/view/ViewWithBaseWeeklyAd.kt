/*
 * Contract for a weekly ad item view: title, price, quantity on list, stepper callback and click
 * handling.
 */
package com.taltelin.mobile.coupon.common.view

import com.taltelin.design.components.KdsStepper

interface ViewWithBaseWeeklyAd {
    var qtyOnList: Int?
    var title: CharSequence?
    var price: CharSequence?
    var weeklyAdListener: ((KdsStepper.StepperAction, Int) -> Unit)?
    fun setOnClickListener(listener: () -> Unit)
}
