/*
 * Loads the modifiable basket, fee and tip into an order-summary view. onAttach must run first
 * because it stores the view and modality that getCartItems and updateFee read. onDetach clears
 * the view so that later updates are dropped.
 */
package com.taltelin.mobile.modifyorder.ordersummary

import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.checkout.domain.FeeAdjustment
import com.taltelin.mobile.checkout.domain.TipAmountItem
import com.taltelin.mobile.modality.domain.Modality
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Order summary presenter class which deals with data manipulation
 */

class OrderSummaryPresenter @Inject constructor(
    private val cartHelper: CartHelper
) : OrderSummaryContract.Presenter {

    private var view: OrderSummaryContract.View? = null
    private var feeAdjustment: FeeAdjustment? = null
    private lateinit var modality: Modality

    override fun onAttach(view: OrderSummaryContract.View, modality: Modality, mFee: FeeAdjustment?, tip: TipAmountItem?) {
        this.view = view
        this.modality = modality
        feeAdjustment = mFee
        getCartItems()
        updateFee()
        this.view?.updateTip(tip)
    }

    override fun onDetach() {
        view = null
    }

    override fun getCartItems() {
        // onDetach does not cancel this coroutine, but view is read only when the cart list
        // arrives, so a detached presenter shows nothing; an empty cart also leaves the view
        // untouched.
        GlobalScope.launch(Dispatchers.Main) {
            val cartItems = cartHelper.getCartItemList(modality, BasketType.MODIFIABLE, null)

            if (cartItems.isNotEmpty()) {
                view?.displayCartItems(cartItems)
            }
        }
    }

    private fun updateFee() {
        feeAdjustment?.let {
            // With a promotion the view gets finalPrice, otherwise regularPrice; a null fee
            // adjustment means the view's updateFee is never called.
            if (it.isPromotionExists()) {
                view?.updateFee(it.finalPrice)
            } else {
                view?.updateFee(it.regularPrice)
            }
        }
    }
}
