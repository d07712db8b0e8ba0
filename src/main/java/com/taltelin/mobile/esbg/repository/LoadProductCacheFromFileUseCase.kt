/*
 * Builds the product cache from a bundled raw text resource, read line by line on the IO
 * dispatcher, where each line holds a UPC and a description joined by a pipe. Lines that do not
 * split into exactly two fields are skipped. A missing resource gives an empty list; other
 * exceptions reach the caller.
 */
package com.taltelin.mobile.esbg.repository

import android.content.Context
import android.content.res.Resources
import com.taltelin.mobile.R
import com.taltelin.mobile.esbg.model.SbgProductCacheItem
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public class LoadProductCacheFromFileUseCase @Inject constructor(
    private val context: Context,
    private val jsonFileResourceID: Int = R.raw.esbg_upc_cache
) {
    
    public suspend operator fun invoke(): List<SbgProductCacheItem> = loadDataFromFile()

    private suspend fun loadDataFromFile(): List<SbgProductCacheItem> {
        // Filled inside withContext and returned only after that block finishes, so callers get
        // the full list.
        val list = arrayListOf<SbgProductCacheItem>()

        withContext(Dispatchers.IO) {
            try {
                context.resources.openRawResource(jsonFileResourceID).use { fileStream ->
                    fileStream.bufferedReader().forEachLine { line ->
                        // Each line holds "upc|description"
                        val values = line.split(DELIMITER)
                        // For example, "012|Milk" gives two fields and is kept, while
                        // "012|Milk|1L" gives three and "012" gives one, so both are dropped.
                        if (values.size == NUMBER_OF_VALUES) {
                            list.add(SbgProductCacheItem(values[UPC_INDEX], values[DESC_INDEX]))
                        }
                    }
                }
            } catch (e: Resources.NotFoundException) {
                // A missing resource leaves the list empty
            }
        }

        return list
    }

    public companion object {
        public const val NUMBER_OF_VALUES: Int = 2

        public const val UPC_INDEX: Int = 0

        /**
         * Kotlin's split with a String argument matches it literally, so the pipe is not read as a
         * regex alternation.
         */
        public const val DELIMITER: String = "|"

        public const val DESC_INDEX: Int = 1
    }
}
