package com.taltelin.mobile.shoppinglist.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Shopping List Data Class from V2 api.
 */
data class ShoppingListV2(
    @Expose
    @SerializedName("data")
    var shoppingListsData: ShoppingListsData,
    @Expose
    @SerializedName("meta")
    var meta: Meta
)
