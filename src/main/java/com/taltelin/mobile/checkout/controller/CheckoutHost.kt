package com.taltelin.mobile.checkout.controller

import androidx.lifecycle.LiveData

/**
 * What a checkout step may ask of the screen hosting it: its shared bottom bar (total and the
 * checkout button), its title, and moving between steps. Button taps are announced with the step
 * that was showing.
 */
interface CheckoutHost {

    val checkoutButtonClickedLD: LiveData<CheckoutStep>

    fun enableCheckoutButton(enabled: Boolean)

    fun setTotalAndQuantity(totalAndQuantity: String)

    fun showOrHideBottomBar(show: Boolean)

    fun setTitleText(title: String)

    fun moveToStep(step: CheckoutStep)

    fun moveToPreviousStep()
}
