package com.taltelin.mobile.shoppinglist.domain

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A shopping list. The server's lists carry their id, name and version key; rowId, the active
 * flag and the sync state are kept on the device. It goes to the list services as a parcel
 * (without the server's line items).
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
) : Parcelable {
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

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(shoppingListId)
        dest.writeString(versionKey)
        dest.writeInt(if (defaultList) 1 else 0)
        dest.writeInt(if (active) 1 else 0)
        dest.writeLong(rowId)
        dest.writeInt(itemCount)
        dest.writeInt(if (syncInProgress) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShoppingList> = object : Parcelable.Creator<ShoppingList> {
            override fun createFromParcel(source: Parcel): ShoppingList =
                ShoppingList(
                    source.readString() ?: "",
                    source.readString(),
                    source.readString() ?: "",
                    source.readInt() == 1,
                    source.readInt() == 1
                ).also {
                    it.rowId = source.readLong()
                    it.itemCount = source.readInt()
                    it.syncInProgress = source.readInt() == 1
                }

            override fun newArray(size: Int): Array<ShoppingList?> = arrayOfNulls(size)
        }
    }
}
