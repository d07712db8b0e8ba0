/*
 * Turns a ZIP code into a store search: StoreSearchApi is built from Retrofit once per service,
 * and each findStores call runs its request through executeForResult to get a ServiceResult.
 */
package com.taltelin.mobile.preferredstore.service

import com.taltelin.mobile.authentication.service.ServiceResult
import com.taltelin.mobile.authentication.service.executeForResult
import javax.inject.Inject
import retrofit2.Retrofit

/**
 * Finds the stores near a ZIP code.
 */
class PreferredStoreService @Inject constructor(
    private val retrofit: Retrofit
) {

    private val storeSearchApi: StoreSearchApi = retrofit.create(StoreSearchApi::class.java)

    suspend fun findStores(zip: String): ServiceResult<StoreSearchResponse> =
        retrofit.executeForResult(storeSearchApi.findStores(zip))
}
