/*
 * Loads the exception UPC list from a bundled raw JSON resource, reading it on the IO dispatcher
 * and parsing it through JsonHelper with an ExceptionItemsDeserializer. Any failure gives a
 * default-constructed list instead of an error.
 */
package com.taltelin.mobile.esbg.repository

import android.content.Context
import com.taltelin.mobile.R
import com.taltelin.mobile.esbg.model.SbgExceptionsUPCList
import com.taltelin.mobile.util.json.JsonHelper
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public class LoadExceptionsCacheFromFileUseCase @Inject constructor(
    private val context: Context,
    private val jsonFileResourceID: Int = R.raw.esbg_item_exceptions
) {
    public suspend operator fun invoke(): SbgExceptionsUPCList = loadDataFromFile()

    private suspend fun loadDataFromFile(): SbgExceptionsUPCList {
        return withContext(Dispatchers.IO) {
            try {
                // The stream is closed by use whether parsing succeeds or throws.
                context.resources.openRawResource(jsonFileResourceID).use { fileStream ->
                    JsonHelper.parse(
                        fileStream,
                        SbgExceptionsUPCList::class.java,
                        ExceptionItemsDeserializer()
                    )
                }
            } catch (e: Exception) {
                // Any exception while opening or parsing the resource ends up here, so callers
                // never see the failure.
                SbgExceptionsUPCList()
            }
        }
    }
}
