package com.taltelin.mobile.productcatalog.addproduct.usecase

import com.taltelin.design.components.KdsStepper

/**
 * What the user did to an item's quantity: added it, or stepped its quantity in the cart or in a
 * shopping list up or down.
 */
enum class ItemAction {
    ADD,
    CART_INCREMENT,
    CART_DECREMENT,
    LIST_INCREMENT,
    LIST_DECREMENT;

    companion object {
        /**
         * The list action for a press of a shopping-list item's stepper.
         */
        @JvmStatic
        fun fromListStepperAction(stepperAction: KdsStepper.StepperAction): ItemAction =
            if (stepperAction == KdsStepper.StepperAction.INCREMENT) LIST_INCREMENT else LIST_DECREMENT

        /**
         * The cart action for a press of a cart item's stepper.
         */
        @JvmStatic
        fun fromCartStepperAction(stepperAction: KdsStepper.StepperAction): ItemAction =
            if (stepperAction == KdsStepper.StepperAction.INCREMENT) CART_INCREMENT else CART_DECREMENT
    }
}
