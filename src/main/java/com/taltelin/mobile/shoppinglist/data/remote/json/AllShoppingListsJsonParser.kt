/*
 * Parses a JSON stream of shopping lists into a List<ShoppingList> through JsonHelper, using a
 * fixed date pattern.
 */
package com.taltelin.mobile.shoppinglist.data.remote.json

import com.google.gson.reflect.TypeToken
import com.taltelin.mobile.shoppinglist.domain.ShoppingList
import com.taltelin.mobile.util.json.JsonHelper
import java.io.InputStream

/**
 * Parser for directly parsing JSON retrieved from the shopping list endpoint.
 */
object AllShoppingListsJsonParser {

    @JvmStatic
    fun parseJsonInputStream(jsonInputStream: InputStream?): List<ShoppingList> {
        // Generic types are erased at runtime, so Gson needs List<ShoppingList> rebuilt as a Type
        // to know the element class.
        val allShoppingListsType = TypeToken.getParameterized(
            List::class.java,
            ShoppingList::class.java
        )

        return JsonHelper.parseWithDate(
            jsonInputStream,
            allShoppingListsType.type,
            "MMM d, yyyy H:mm:ss"
        )
    }
}
