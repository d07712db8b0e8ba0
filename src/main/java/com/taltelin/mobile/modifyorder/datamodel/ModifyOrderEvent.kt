/*
 * Closed set of events for the modify-order screens; two events carry a CartItem and the rest
 * carry no data, so a `when` over it can skip `else`.
 */
package com.taltelin.mobile.modifyorder.datamodel

import com.taltelin.mobile.cart.domain.CartItem

sealed class ModifyOrderEvent {
    data class ShowOrderSummary(val item:CartItem, val adapterPos: Int): ModifyOrderEvent()

    data class ShowPreferredSubPicker(val item:CartItem): ModifyOrderEvent()

    object DOBDialog : ModifyOrderEvent()

    object ShowSubsInstructions : ModifyOrderEvent()
    object OrderSummary : ModifyOrderEvent()

}
