/*
 * Supplies the shopping list's navigation badge from the active list's item count, which is read
 * from the repository on the IO dispatcher. The count becomes short badge text and an
 * accessibility description, and both switch to a "more than 999" string from 1000 up. Each getter
 * reads the count separately, so text and description can reflect different reads.
 */
package com.taltelin.mobile.navigation

import android.content.Context
import com.taltelin.mobile.R
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepository
import com.taltelin.mobile.ui.navigation.BadgeStrategy
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShoppingListBadgeStrategy @Inject constructor(
    private val listRepository: ShoppingListRepository,
    private val context: Context
) : BadgeStrategy {

    private suspend fun listItemCount(): Int =
        withContext(Dispatchers.IO) {
            listRepository.getActiveListItemCount()
        }

    /**
     * The first matching branch wins, so 1000 gives the capped string while 42 gives "42".
     */
    override suspend fun getText(): String = when (val count = listItemCount()) {
        in 1000..Int.MAX_VALUE -> context.getString(R.string.cart_quantity_more_than_999)
        in Int.MIN_VALUE..1000 -> "$count"
        else -> "0"
    }

    override suspend fun getContentDescription(): String {
        val count = listItemCount()
        return when (count) {
            in 1000..Int.MAX_VALUE -> context.getString(R.string.cart_quantity_description_more_than_999)
            in Int.MIN_VALUE..1000 -> {
                // The count picks the plural form and also fills the format argument, so 1 and 5
                // can read differently.
                context.resources.getQuantityString(
                    R.plurals.cart_quantity_description,
                    count,
                    count
                )
            }
            else -> ""
        }
    }

    override fun isShown(): Boolean = true
}
