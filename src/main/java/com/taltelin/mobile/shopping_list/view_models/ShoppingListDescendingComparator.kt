/*
 * Orders shopping lists with active ones first, because the arguments are swapped in compareValues
 * and false sorts below true. Values that are not ShoppingList throw ClassCastException.
 */
package com.taltelin.mobile.shopping_list.view_models

import com.taltelin.mobile.shoppinglist.domain.ShoppingList

class ShoppingListDescendingComparator<T> : Comparator<T> {
    override fun compare(list1: T, list2: T): Int {
        val shoppingList1 = list1 as ShoppingList
        val shoppingList2 = list2 as ShoppingList
        return compareValues(shoppingList2.isActiveList(), shoppingList1.isActiveList())
    }
}
