/*
 * Exception holding an Int errorStringId; its internal constructor lets only this module create
 * it.
 */
package com.taltelin.mobile.shoppinglist.domain

class ShoppingListItemEditorException internal constructor(val errorStringId: Int) : Exception()
