/*
 * Turns a purchases network state into a view state for the purchases list. Each flag and text
 * resource is worked out once from the state when the object is built. The companion factories
 * make one instance per state, and only success carries the pending and past order lists.
 */
package com.taltelin.mobile.mypurchases.list.model

import com.taltelin.mobile.mypurchases.R
import com.taltelin.mobile.mypurchases.common.model.MyPurchasesNetworkState
import com.taltelin.mobile.mypurchases.common.model.OrderSummary

data class MyPurchasesListResult(
    val state: MyPurchasesNetworkState,
    val pendingPurchases: List<OrderSummary>? = null,
    val pastPurchases: List<OrderSummary>? = null
) {
    /**
     * The header text resource that we should show
     */
    val headerMessageResource: Int = when {
        // Empty sets both header and subheader and shows the icon, while every state other than
        // Empty or Failed gets 0 for the header.
        state == MyPurchasesNetworkState.Empty -> R.string.my_purchases_list_empty_header
        state is MyPurchasesNetworkState.Failed -> state.error.message
        else -> 0
    }

    val subHeaderMessageResource: Int = if (state == MyPurchasesNetworkState.Empty) {
        R.string.my_purchases_list_empty_subheader
    } else {
        0
    }

    val spinnerVisible: Boolean = state == MyPurchasesNetworkState.Loading

    val iconVisible: Boolean = state == MyPurchasesNetworkState.Empty

    /**
     * Refreshing keeps the list shown and also sets isRefreshing, whereas Loading hides the list
     * and shows only the spinner.
     */
    val listVisible: Boolean = state == MyPurchasesNetworkState.Refreshing ||
        state == MyPurchasesNetworkState.Success

    val isRefreshing: Boolean = state == MyPurchasesNetworkState.Refreshing

    companion object {
        fun loading() = MyPurchasesListResult(MyPurchasesNetworkState.Loading)

        fun refreshing() = MyPurchasesListResult(MyPurchasesNetworkState.Refreshing)

        fun success(pending: List<OrderSummary>, past: List<OrderSummary>) =
            MyPurchasesListResult(
                state = MyPurchasesNetworkState.Success,
                pendingPurchases = pending,
                pastPurchases = past
            )

        fun failed() = MyPurchasesListResult(MyPurchasesNetworkState.Failed())

        fun empty() = MyPurchasesListResult(MyPurchasesNetworkState.Empty)
    }
}
