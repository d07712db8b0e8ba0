/*
 * Keeps a database cache of exception UPCs and answers count queries against it. The cache is
 * seeded from a file only when the table is empty. Every DAO call is switched onto Dispatchers.IO,
 * so callers may use these suspend functions from the main thread.
 */
package com.taltelin.mobile.esbg.repository

import com.taltelin.mobile.esbg.model.SbgExceptionsItem
import com.taltelin.mobile.esbg.model.SbgExceptionsUPCList

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExceptionsCacheRepository @Inject constructor(
    private val exceptiopnsCacheDAO: SbgExceptionsItemDAO,
    private val loadExceptionsUseCase: LoadExceptionsCacheFromFileUseCase
) {

    suspend fun loadExceptionsCache() {
        val itemList = mutableListOf<SbgExceptionsItem>()
        val exceptionCount = getItemCount()
        // Seeding only at zero stops repeated calls from inserting the file's UPCs twice. If the
        // file lists no UPCs, an empty list is inserted, and the next call reads the file again.
        if (exceptionCount == 0) {
            val exceptionItems: SbgExceptionsUPCList = loadExceptionsUseCase.invoke()
            exceptionItems.upcList.forEach {
                itemList.add(SbgExceptionsItem(it.upc))
            }
            insert(itemList)
        }
    }

    suspend fun insert(cachedItemList: List<SbgExceptionsItem>): Unit =
        withContext(Dispatchers.IO) {
            exceptiopnsCacheDAO.insertAll(cachedItemList)
        }

    suspend fun getItemCount(): Int =
        withContext(Dispatchers.IO) {
            exceptiopnsCacheDAO.getItemCount()
        }

    suspend fun getCountByUpc(upc: String): Int =
        withContext(Dispatchers.IO) {
            exceptiopnsCacheDAO.getExceptionItemCountByUPC(upc)
        }

    suspend fun deleteAll(): Unit =
        withContext(Dispatchers.IO) {
            exceptiopnsCacheDAO.deleteAll()
        }
}
