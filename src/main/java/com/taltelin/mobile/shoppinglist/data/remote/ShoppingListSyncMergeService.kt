package com.taltelin.mobile.shoppinglist.data.remote

import javax.inject.Inject

/**
 * Merges a list's items with the server's during a sync; the list services hold one, and the
 * merge itself is done by ShoppingListSyncInteractor.
 */
class ShoppingListSyncMergeService @Inject constructor()
