package com.taltelin.mobile.esbg.model

/**
 * Class that controls the checkout state for the krogerme bag checkout process.
 *
 */
sealed class SbgCheckoutState(val addToBackStack: Boolean) {

    /**
     * Checkout state to display the checkout overview.
     */
    object Overview : SbgCheckoutState(false)

    /**
     * Checkout state to display the view shopping bag for a list of items the user wants ordered.
     * If [addToBackStack] is true, this page will be added to the back stack when moving from one
     * SBG checkout state to another.
     */
    class ViewBag(addToBackStack: Boolean = true) : SbgCheckoutState(addToBackStack)

    /**
     * Checkout state to display the confirmation.
     */
    class Confirmation(addToBackStack: Boolean = true) : SbgCheckoutState(addToBackStack)

    /**
     * Checkout state that exits out of the checkout flow.
     */
    object Finish : SbgCheckoutState(false)
}
