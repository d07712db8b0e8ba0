/*
 * Fetches the "Did you forget" products on the IO dispatcher and caches each successful answer in
 * a concurrent map keyed by division, store and modality type. A cached answer is returned unless
 * refresh is set. Failures come back as DidYouForgetWrapper.Error and are never cached, so the
 * next call goes to the network again.
 */
package com.taltelin.mobile.productrecommendations.util

import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.productrecommendations.servicemaanger.RecommendationsEndPoint
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches product recommendations. The "Did you forget" products of a store and modality are kept
 * once fetched, and fetched again only when asked to refresh.
 */
@Singleton
class RecommendationsUtil @Inject constructor(
    private val recommendationsEndPoint: RecommendationsEndPoint
) {

    private val didYouForgetCache = ConcurrentHashMap<String, DidYouForgetWrapper.Success>()

    suspend fun getDidYouForget(modality: Modality, refresh: Boolean): DidYouForgetWrapper =
        withContext(Dispatchers.IO) {
            // For example, division "1", store "2" and type value "T" give the key "1/2/T".
            val key = "${modality.divisionNumber}/${modality.storeNumber}/${modality.modalityType.value}"
            // A cache hit leaves the block at once with the cached Success. With refresh true,
            // takeUnless yields null and the code goes on to the network.
            didYouForgetCache[key]?.takeUnless { refresh }?.let { return@withContext it }
            try {
                val response = recommendationsEndPoint.getDidYouForget(
                    modality.divisionNumber,
                    modality.storeNumber,
                    modality.modalityType.value
                ).execute()
                if (response.isSuccessful) {
                    DidYouForgetWrapper.Success(response.body()?.products.orEmpty()).also {
                        didYouForgetCache[key] = it
                    }
                } else {
                    DidYouForgetWrapper.Error(
                        RecommendationsEndPoint.DID_YOU_FORGET_PATH,
                        response.code(),
                        networkIssue = false
                    )
                }
            } catch (e: IOException) {
                // An IOException means there was no HTTP answer, so the code is 0 and networkIssue
                // is true. Other exceptions propagate to the caller.
                DidYouForgetWrapper.Error(RecommendationsEndPoint.DID_YOU_FORGET_PATH, 0, networkIssue = true)
            }
        }
}
