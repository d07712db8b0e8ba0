package com.taltelin.mobile.preferredstore.service

import com.taltelin.mobile.authentication.service.AuthenticationService
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit

/**
 * Finds the stores near a ZIP code.
 */
class PreferredStoreService @Inject constructor(
    private val retrofit: Retrofit
) {

    private val storeSearchApi: StoreSearchApi = retrofit.create(StoreSearchApi::class.java)

    /**
     * Failure carries the server's message when its error body has one. NetworkError means no
     * response came back at all.
     */
    sealed class StoreSearchResult {
        data class Success(val stores: List<StoreResult>) : StoreSearchResult()
        data class Failure(val message: String?) : StoreSearchResult()
        object NetworkError : StoreSearchResult()
    }

    suspend fun findStores(zip: String): StoreSearchResult {
        // execute() blocks, so the call runs on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            try {
                val response = storeSearchApi.findStores(zip).execute()
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    StoreSearchResult.Success(body.stores ?: emptyList())
                } else {
                    StoreSearchResult.Failure(AuthenticationService.readErrorMessage(retrofit, response))
                }
            } catch (e: IOException) {
                StoreSearchResult.NetworkError
            } catch (e: RuntimeException) {
                // An unreadable success body, for example.
                StoreSearchResult.Failure(null)
            }
        }
    }
}
