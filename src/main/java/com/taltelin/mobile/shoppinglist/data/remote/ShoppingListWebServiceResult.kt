package com.taltelin.mobile.shoppinglist.data.remote

/**
 * The outcome of a list call: the reply's data, or the message to show.
 */
sealed class ShoppingListWebServiceResult {
    data class Success(val data: Any?) : ShoppingListWebServiceResult()
    data class Error(val errorMessage: String) : ShoppingListWebServiceResult()
}
