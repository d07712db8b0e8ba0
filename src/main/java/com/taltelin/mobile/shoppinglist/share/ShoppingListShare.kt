package com.taltelin.mobile.shoppinglist.share

import android.text.Html
import android.text.Spanned
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem

/**
 * A list as it is shared: its name and its items, each with quantity (and aisle when aisle
 * locations are on); checked items come last.
 */
class ShoppingListShare private constructor(
    val listName: String,
    val items: List<ShoppingListItem>,
    private val showAisles: Boolean
) {

    fun toHtml(): Spanned {
        val lines = items.sortedBy { it.isChecked }.joinToString("<br/>") { item ->
            val aisle = if (showAisles) " (${Html.escapeHtml(item.aisleDescription)})" else ""
            val line = "${item.quantity} x ${Html.escapeHtml(item.name)}$aisle"
            if (item.isChecked) "<s>$line</s>" else line
        }
        return Html.fromHtml("<b>${Html.escapeHtml(listName)}</b><br/>$lines", Html.FROM_HTML_MODE_LEGACY)
    }

    companion object {
        @JvmStatic
        fun fromListItems(
            @Suppress("UNUSED_PARAMETER") taltelinContext: TaltelinContext,
            items: List<ShoppingListItem>,
            showAisles: Boolean,
            listName: String
        ): ShoppingListShare = ShoppingListShare(listName, items, showAisles)
    }
}
