/*
 * Gson deserializer that turns one item JSON object into one of three ShoppingListItem kinds. It
 * first reads every field. Optional fields that are missing or JSON null fall back to defaults,
 * while the other fields must be present. An optional weeklyAdInfo block supplies a start and end
 * date. The source then picks the kind: a "circular" source gives a weekly ad item, otherwise a
 * non-empty Upc gives a product item, and anything else gives a freeform item. Each result is
 * marked SYNCED and carries the server Id.
 */
package com.taltelin.mobile.shoppinglist.data.remote.json

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.shoppinglist.domain.FreeformShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ProductShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction
import com.taltelin.mobile.shoppinglist.domain.WeeklyAdInfo
import com.taltelin.mobile.shoppinglist.domain.WeeklyAdShoppingListItem
import com.taltelin.mobile.util.StringUtil
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Custom json deserializer for deserializing items in the context of shopping lists api
 */
class ShoppingListItemDeserializer : JsonDeserializer<ShoppingListItem> {
    override fun deserialize(
        itemNode: JsonElement,
        type: Type?,
        context: JsonDeserializationContext?
    ): ShoppingListItem {
        val itemJsonObject = itemNode.asJsonObject
        // A missing key and an explicit JSON null both give an empty string.
        val comments =
            if (itemJsonObject["Comments"] != null) {
                if (!itemJsonObject["Comments"].isJsonNull) {
                    itemJsonObject["Comments"]?.asString
                } else {
                    ""
                }
            } else {
                ""
            }
        // These keys are required: if one is missing, the lookup returns null and the access
        // throws, so the whole item fails to deserialize.
        val quantity = itemJsonObject["Quantity"].asInt
        val checked = itemJsonObject["CheckedStatus"].asBoolean
        val name = itemJsonObject["Name"].asString
        // Defaults to an empty string like Comments, and an empty value later keeps the item from
        // becoming a product item.
        val upc =
            if (itemJsonObject["Upc"] != null) {
                if (!itemJsonObject["Upc"].isJsonNull) {
                    itemJsonObject["Upc"]?.asString
                } else {
                    ""
                }
            } else {
                ""
            }
        val source = itemJsonObject["Source"].asString
        val productName = itemJsonObject["ProductName"].asString
        val categoryId = itemJsonObject["CategoryId"].asLong
        val imageUrl = itemJsonObject["ImageFileURI"].asString
        val thumbnailUrl = itemJsonObject["SmallImageFileURI"].asString
        val id = itemJsonObject["Id"].asString

        // SourceId arrives as a string, so "12345" becomes 12345L and a non-numeric value such as
        // "abc" becomes 0L.
        val sourceId = itemJsonObject["SourceId"].asString.toLongOrNull() ?: 0L
        // A missing or null CircularId gives 0L, and a non-numeric string gives null, which is
        // turned into 0L when the weekly ad item is built.
        val circularId =
            if (itemJsonObject["CircularId"] != null) {
                if (!itemJsonObject["CircularId"].isJsonNull) {
                    itemJsonObject["CircularId"].asString.toLongOrNull()
                } else {
                    0L
                }
            } else {
                0L
            }

        // Without weeklyAdInfo, the dates span from the epoch to the largest possible Date, so the
        // window has no bounds.
        var startDate = Date(0L)
        var endDate = Date(Long.MAX_VALUE)

        if (itemJsonObject["weeklyAdInfo"] != null) {
            if (!itemJsonObject["weeklyAdInfo"].isJsonNull) {
                // A plain Gson instance maps this block, so adapters registered alongside this
                // deserializer do not apply to it.
                val gson = Gson()
                val weeklyAdInfoJson =
                    gson.fromJson(itemJsonObject["weeklyAdInfo"].asJsonObject, WeeklyAdInfo::class.java)

                // The trailing Z is matched as literal text, so parsed times are read in UTC.
                val sdf =
                    SimpleDateFormat(
                        "yyyy-MM-dd'T'kk:mm:ss.SSS'Z'",
                        Locale.US
                    )
                // The kk field means hours 1 to 24, and a string that does not match the pattern
                // throws out of deserialize.
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                startDate = sdf.parse(weeklyAdInfoJson.startDate)
                endDate = sdf.parse(weeklyAdInfoJson.endDate)
            }
        }

        // The match ignores case, so "Circular" also takes this branch. This branch wins even when
        // Upc is set, and it uses SourceId as the id and Name as the title.
        if ("circular".equals(source, true)) {
            return WeeklyAdShoppingListItem(
                WeeklyAdItem(
                    id = sourceId,
                    categoryReference = categoryId,
                    amount = "",
                    discountReference = "",
                    endDate = endDate,
                    startDate = startDate,
                    imageURL = imageUrl,
                    smallImageURL = thumbnailUrl,
                    title = name,
                    productId = null,
                    upcList = emptyList(),
                    price = null,
                    isWeeklyDigitalOnly = true,
                    weeklyAdId = "",
                    weeklyAdItemId = "",
                    circularId = circularId ?: 0L
                ),
                0,
                quantity = quantity,
                comment = comments,
                checked = checked,
                syncAction = ShoppingListItemSyncAction.SYNCED,
                id = id
            )
        }

        // Reached only for sources that are not circular. The product's title comes from
        // ProductName rather than Name.
        if (StringUtil.isNotEmpty(upc)) {
            val product = EnrichedProduct().also {
                it.upc = upc
                it.title = productName
            }
            return ProductShoppingListItem(
                product,
                0,
                comment = comments,
                quantity = quantity,
                checked = checked,
                syncAction = ShoppingListItemSyncAction.SYNCED,
                id = id
            )
        }

        // Fallback when the source is not circular and Upc is empty, so Name becomes the item's
        // free text.
        return FreeformShoppingListItem(
            comments,
            0,
            text = name,
            checked = checked,
            quantity = quantity,
            syncAction = ShoppingListItemSyncAction.SYNCED,
            id = id
        )
    }
}
