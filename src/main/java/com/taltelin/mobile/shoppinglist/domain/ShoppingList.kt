package com.taltelin.mobile.shoppinglist.domain

import com.google.gson.annotations.SerializedName

/**
 * A shopping list. The server's lists carry their id, name and version key; rowId, the active
 * flag and the sync state are kept on the device.
 */
class ShoppingList(
    @SerializedName(value = "name", alternate = ["Name", "ListName"])
    var name: String = "",
    @SerializedName(value = "id", alternate = ["Id", "ListId"])
    var shoppingListId: String? = null,
    @SerializedName("versionKey")
    var versionKey: String = "",
    @SerializedName(value = "defaultList", alternate = ["DefaultList"])
    var defaultList: Boolean = false,
    @SerializedName(value = "activeList", alternate = ["ActiveList"])
    private var active: Boolean = false
) {
    @Transient
    var rowId: Long = 0

    /** Items on the list, counted when the list is stored. */
    @Transient
    var itemCount: Int = 0

    @Transient
    var syncInProgress: Boolean = false

    /** The list's items as the V2 server sends them. */
    @SerializedName("lineItems")
    var lineItems: List<ShoppingListAllItems>? = null

    fun setActiveList(active: Boolean) {
        this.active = active
    }

    fun isActiveList(): Boolean = active
}
