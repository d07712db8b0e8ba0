package com.taltelin.mobile.esbg.repository

import androidx.lifecycle.LiveData
import com.taltelin.mobile.esbg.model.SbgBagItem
import com.taltelin.mobile.esbg.model.SbgItemPriceStatus
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The Scan, Bag & Go bag on the device: each call runs its DAO work on Dispatchers.IO, so callers
 * may suspend from the main thread.
 */
class ShoppingBagRepository @Inject constructor(
    private val bagItemDAO: SbgBagItemDAO
) {

    fun getAllLiveBagItems(): LiveData<List<SbgBagItem>> = bagItemDAO.getAllLiveBagItems()

    suspend fun getAllItems(): List<SbgBagItem>? = withContext(Dispatchers.IO) { bagItemDAO.getAllItems() }

    suspend fun getUnweighedBagItems(): List<SbgBagItem> =
        withContext(Dispatchers.IO) { bagItemDAO.getUnweighedBagItems() }

    /** The number of products in the bag, counting each one's quantity; null for an empty bag. */
    suspend fun getBagItemByID(uniqueUpc: String): SbgBagItem? = withContext(Dispatchers.IO) { bagItemDAO.getBagItemByID(uniqueUpc) }

    suspend fun getBagItemsCount(): Int? = withContext(Dispatchers.IO) { bagItemDAO.getBagItemsCount() }

    suspend fun getBagItemsByPriceStatus(status: SbgItemPriceStatus): List<SbgBagItem> =
        withContext(Dispatchers.IO) { bagItemDAO.getBagItemsByPriceStatus(status) }

    suspend fun updateBagItemsPriceStatus(upcs: List<String>, status: SbgItemPriceStatus) =
        withContext(Dispatchers.IO) { bagItemDAO.updateBagItemsPriceStatus(upcs, status) }

    suspend fun getQuantityRestrictionItems(): List<SbgBagItem> =
        withContext(Dispatchers.IO) { bagItemDAO.getQuantityRestrictionItems() }

    /** Marks the items of [upcs] as over their quantity limit, and only those. */
    suspend fun setBagItemWithQuantityRestrictions(upcs: List<String>) =
        withContext(Dispatchers.IO) { bagItemDAO.setBagItemWithQuantityRestrictions(upcs) }

    suspend fun doesBagHaveWeightedItems(): Boolean =
        withContext(Dispatchers.IO) { bagItemDAO.getWeightedItemCount() > 0 }

    suspend fun doesBagHaveRestrictedItems(): Boolean =
        withContext(Dispatchers.IO) { bagItemDAO.getRestrictedItemCount() > 0 }

    suspend fun insert(item: SbgBagItem) = withContext(Dispatchers.IO) { bagItemDAO.insert(item) }

    suspend fun insertAll(items: List<SbgBagItem>) = withContext(Dispatchers.IO) { bagItemDAO.insertAll(items) }

    suspend fun update(item: SbgBagItem) = withContext(Dispatchers.IO) { bagItemDAO.update(item) }

    /** Removes the item of the scanned barcode [uniqueUpc]. */
    suspend fun delete(uniqueUpc: String) = withContext(Dispatchers.IO) { bagItemDAO.delete(uniqueUpc) }

    suspend fun deleteAll() = withContext(Dispatchers.IO) { bagItemDAO.deleteAll() }
}
