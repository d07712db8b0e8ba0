/*
 * Tracks the stages of a network request. Failed carries the error dialog to show and falls back
 * to Generic when no error is given.
 */
package com.taltelin.mobile.mypurchases.common.model

/**
 * Class representing the current network state.
 */
sealed class MyPurchasesNetworkState {
    object Loading : MyPurchasesNetworkState()
    object Success : MyPurchasesNetworkState()
    object Refreshing : MyPurchasesNetworkState()
    data class Failed(val error: MyPurchasesErrorMessage = MyPurchasesErrorMessage.Generic) : MyPurchasesNetworkState()
    object Empty : MyPurchasesNetworkState()
}
