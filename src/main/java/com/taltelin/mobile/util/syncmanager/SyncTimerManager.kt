package com.taltelin.mobile.util.syncmanager

import android.content.Context
import com.taltelin.mobile.R
import com.taltelin.mobile.service.ServiceResult
import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListSyncInteractor
import com.taltelin.mobile.shoppinglist.data.remote.sendSyncResult
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepository
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Runs the shopping list sync in the background: all lists, then the active list's items, and
 * broadcasts the result (SYNC_COMPLETE). A request while a sync runs joins that sync.
 */
class SyncTimerManager @Inject constructor(
    context: Context,
    private val shoppingListSyncInteractor: ShoppingListSyncInteractor,
    private val shoppingListRepository: ShoppingListRepository
) {
    private val applicationContext = context.applicationContext

    fun syncAllListsAndActiveList() {
        if (!syncing.compareAndSet(false, true)) return
        scope.launch {
            val synced = try {
                shoppingListSyncInteractor.syncAllShoppingLists() &&
                    shoppingListSyncInteractor.syncActiveShoppingList(shoppingListRepository.activeList)
            } finally {
                // Cleared before the result is told: a listener that asks again on hearing it
                // starts a new sync instead of joining the one that is ending.
                syncing.set(false)
            }
            if (synced) {
                sendSyncResult(applicationContext, ServiceResult.SUCCESS)
            } else {
                sendSyncResult(applicationContext, ServiceResult.FAIL,
                    applicationContext.getString(R.string.http_response_error))
            }
        }
    }

    private companion object {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val syncing = AtomicBoolean(false)
    }
}
