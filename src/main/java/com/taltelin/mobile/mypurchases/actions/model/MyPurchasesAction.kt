/*
 * Enumerates the actions a purchase can offer. Each one pairs a label string resource with an
 * enabled flag, an optional confirmation prompt, and a flag and label for the simplified view.
 * Enabled and disabled variants of one action share the same label and differ only in their flags.
 */
package com.taltelin.mobile.mypurchases.actions.model

import androidx.annotation.StringRes
import com.taltelin.mobile.mypurchases.R

/**
 * simpleDisplayRes defaults to displayRes, so only constants that pass their own value get a
 * different label in the simplified view. availableForSimplified defaults to false, so any
 * constant that omits it is marked unavailable there.
 */
enum class MyPurchasesAction(
    @StringRes val displayRes: Int,
    val enabled: Boolean = true,
    val prompt: PromptForInputData? = null,
    val availableForSimplified: Boolean = false,
    @StringRes val simpleDisplayRes: Int = displayRes
) {
    OnMyWay(
        R.string.my_purchases_action_on_my_way,
        availableForSimplified = true
    ),
    OnMyWayDisabled(
        R.string.my_purchases_action_on_my_way,
        enabled = false,
        availableForSimplified = true
    ),
    ImHere(
        R.string.my_purchases_action_check_in,
        availableForSimplified = true
    ),
    ImHereDisabled(
        R.string.my_purchases_action_check_in,
        enabled = false,
        availableForSimplified = true
    ),
    ImHereChangeSpot(
        R.string.my_purchases_action_edit_check_in,
        availableForSimplified = true,
        simpleDisplayRes = R.string.my_purchases_action_edit_check_in_simple
    ),
    /**
     * Unlike ModifyDisabled, this variant is marked available for the simplified view and
     * relabelled there.
     */
    ModifyEnabled(
        R.string.my_purchases_action_modify_this_order,
        availableForSimplified = true,
        simpleDisplayRes = R.string.my_purchases_list_modify_order,
    ),
    ModifyDisabled(
        R.string.my_purchases_action_modify_this_order,
        enabled = false
    ),
    /**
     * Its prompt supplies confirm and cancel labels, so a dialog can be shown before the action
     * proceeds.
     */
    AddAllToCart(
        R.string.my_purchases_action_add_all_to_cart,
        prompt = PromptForInputData(
            R.string.my_purchases_add_all_popup_title,
            R.string.my_purchases_add_all_popup_message,
            R.string.common_confirm,
            R.string.common_cancel
        )
    ),
    CancelEnabled(
        R.string.my_purchases_action_cancel_this_order,
        prompt = PromptForInputData(
            R.string.my_purchases_cancel_dialog_title,
            R.string.my_purchases_cancel_dialog_message,
            R.string.my_purchases_cancel_dialog_positive,
            R.string.common_dismiss
        )
    ),
    CancelDisabled(
        R.string.my_purchases_action_cancel_this_order,
        enabled = false
    ),
    RefundEnabled(
        R.string.my_purchases_action_request_refund
    ),
    /**
     * Same label and enabled state as RefundEnabled, so only the constant itself tells a pending
     * refund apart.
     */
    RefundPending(
        R.string.my_purchases_action_request_refund
    ),
    RefundDisabled(
        R.string.my_purchases_action_request_refund,
        enabled = false
    ),
    OrderDetails(
        R.string.my_purchases_list_order_details
    ),
}
