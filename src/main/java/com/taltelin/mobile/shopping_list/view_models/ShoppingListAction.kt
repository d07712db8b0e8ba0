/*
 * Sealed set of commands a shopping list view model can send to its screen, covering navigation,
 * dialogs, snackbars, sharing, printing and list edits. Commands without data are singleton
 * objects and those with data are data classes, so a `when` over the type can be exhaustive and
 * payloads compare by value.
 */
package com.taltelin.mobile.shopping_list.view_models

import androidx.annotation.StringRes
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.share.ShoppingListShare
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem
import java.util.Date

sealed class ShoppingListAction {
    object RenameShoppingList : ShoppingListAction()
    object DeleteActiveShoppingList : ShoppingListAction()
    object PrintShoppingList : ShoppingListAction()
    data class ShareShoppingList(val shareList: ShoppingListShare): ShoppingListAction()
    object RemoveCheckedItems : ShoppingListAction()
    data class NavigateToSort(val config: NavConfig) : ShoppingListAction()
    data class NavigateToList(val config: NavConfig) : ShoppingListAction()
    data class NavigateToWeeklyAdDetails(val weeklyAdItem: WeeklyAdItem, val position: Int) : ShoppingListAction()
    data class NavigateToProductDetails(val shoppingListItem: ShoppingListItem, val position: Int) : ShoppingListAction()
    data class ShowExpiredItemSnackBar(val expiredDate: Date) : ShoppingListAction()
    data class ShowDeleteSnackBar(val item: ShoppingListItem) : ShoppingListAction()
    object ShowPriceDisclaimer : ShoppingListAction()
    data class ShowMoveToCartResultDialog(val itemsCount: Pair<Int, Int>) : ShoppingListAction()
    /**
     * Title and body are string resource IDs that the receiver must resolve, while the button
     * labels arrive as ready-made text.
     */
    data class ShowErrorDialog(
        @StringRes val errorTitle: Int,
        @StringRes val errorBody: Int,
        val okButtonText: String,
        val cancelButtonText: String
    ) : ShoppingListAction()

    object RefreshList : ShoppingListAction()
    object NavigateToSearchActivity : ShoppingListAction()
}
