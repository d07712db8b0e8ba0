package com.taltelin.mobile.modifyorder.datamodel.state

/**
 * The steps of changing a placed order, in the order the customer goes through them: review the
 * order's items, add items, see the items that can't be had, confirm the payment, done.
 */
enum class ModifyStep {
    Review,
    AddItems,
    ItemFallout,
    Payment,
    Complete
}
