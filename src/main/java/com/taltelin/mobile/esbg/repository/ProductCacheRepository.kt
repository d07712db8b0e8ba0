package com.taltelin.mobile.esbg.repository

import com.taltelin.mobile.esbg.model.SbgProductCacheItem
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implements a Repository pattern around all data handling operations for the Local Product Cache
 * object.
 *
 * All data operations in this repository use the Room/Persistence tables as the source of truth,
 * and simply provide a straight-through call to read/write to the appropriate tables.
 *
 * @param productCacheItemDAO - retrieves the concrete Room Dao implementation to manage
 * the related DB operations.
 * @param loadProductCacheUseCase - loads the product cache data from the disk file.
 */
class ProductCacheRepository @Inject constructor(
    private val productCacheItemDAO: SbgProductCacheItemDAO,
    private val loadProductCacheUseCase: LoadProductCacheFromFileUseCase
) {

    /**
     * Loads the local product cache from the disk file, if we don't already have cache data in our
     * Room/SqLite tables of interest.
     */
    suspend fun loadProductCache() {
        // Any existing row, even one, skips the file load, so a partly filled table is never
        // topped up from the file.
        if (getItemCount() == 0) {
            // This runs on the caller's context; only the count and insert steps are moved to
            // Dispatchers.IO here.
            val cacheData = loadProductCacheUseCase.invoke()
            // The whole file contents go in as one batch through the list overload, which runs the
            // DAO call on Dispatchers.IO.
            insert(cacheData)
        }
    }

    /**
     * Insert a single product cache Row.
     *
     * @param cachedItem to save to the SBG/Product Cache Table.
     */
    suspend fun insert(cachedItem: SbgProductCacheItem) =
            withContext(Dispatchers.IO) { productCacheItemDAO.insert(cachedItem) }

    /**
     * Batch insert a list of products to the Product Cache Table, of the underlying db mechanism.
     *
     * @param cachedItemList - full list of cache items to be inserted.
     */
    suspend fun insert(cachedItemList: List<SbgProductCacheItem>) =
        withContext(Dispatchers.IO) { productCacheItemDAO.insertAll(cachedItemList) }

    /**
     * Update the product cache Row for [cachedItem] from the [cachedItem] object contents.
     *
     * @param cachedItem SBG Product Cache item object to update into the DAO based tables.
     */
    suspend fun update(cachedItem: SbgProductCacheItem) =
        withContext(Dispatchers.IO) {
            // DAO work is moved to Dispatchers.IO so callers may suspend here from the main
            // thread.
            productCacheItemDAO.updateProductCacheItem(cachedItem)
        }

    /**
     * Obtains a total count of how many product cache items are stored in the data tables.
     *
     * @return An integer count of items accessible from the SBG Product Cache tables in the data
     * access mechanism.
     */
    suspend fun getItemCount() = withContext(Dispatchers.IO) { productCacheItemDAO.getItemCount() }

    /**
     * Obtain a detailed object of the product cache item for the requested barcode, encapsulated
     * into an [SbgProductCacheItem] object.
     *
     * @param upc - scanned UPC or barcode value to obtain product details for.
     * @return [SbgProductCacheItem] object as returned by the DAO for the UPC specified.
     */
    suspend fun getCachedItemByUPC(upc: String) =
        withContext(Dispatchers.IO) { productCacheItemDAO.getCachedItemByUPC(upc) }

    /**
     * Deletes a single product cache object/row from the Product Cache Table.
     *
     * @param cachedItem - object defining the product cache entity to delete from disk mechanism
     * source of truth.
     */
    suspend fun delete(cachedItem: SbgProductCacheItem) =
        withContext(Dispatchers.IO) {
            productCacheItemDAO.delete(cachedItem)
        }

    /**
     * Clears the entire cache dataset for all products.
     */
    suspend fun deleteAll() =
        withContext(Dispatchers.IO) {
            // With the table emptied, the next loadProductCache call sees a count of zero and
            // reloads the whole file.
            productCacheItemDAO.deleteAll()
        }
}
