package com.taltelin.mobile.shoppinglist.domain

import com.google.gson.annotations.SerializedName

/**
 * The items of a list after a sync with the server.
 */
class ShoppingListSync(
    @SerializedName(value = "items", alternate = ["Items"])
    var items: List<ShoppingListItem>,
    @SerializedName("versionKey")
    var versionKey: String? = null
)
