package com.taltelin.mobile.storelocator

import android.content.Context
import com.taltelin.mobile.banner.ConfigurableBanner
import com.taltelin.mobile.customerprofile.service.CustomerProfileService
import com.taltelin.mobile.preferredstore.service.PreferredStoreApi
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.contract.StoreContract
import com.taltelin.mobile.store.service.ws.StoreLocatorService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import javax.inject.Inject

/**
 * Looks stores up at the store service, as the order screens and partner pages show the store of
 * an order or a prescription. It is built with the preferred-store and profile services too, for
 * the preferred-store changes that none of its callers makes yet.
 */
@Suppress("UnusedPrivateMember", "LongParameterList")
class StoreRepo @Inject constructor(
    private val context: Context,
    private val storeLocatorApi: StoreLocatorService,
    private val preferredStoreApi: PreferredStoreApi,
    private val storeManager: StoreManagerComponent,
    private val banner: ConfigurableBanner,
    private val customerProfileService: CustomerProfileService
) {

    /**
     * The store [storeNumber] of division [divisionNumber] under [bannerKey] (a store's id at the
     * store service is its division number followed by its store number, e.g. 021 and 00412 give
     * 02100412). The service's status code comes back when it has no such store or fails; a
     * failure to reach it counts as [NO_RESPONSE].
     */
    suspend fun storeLookup(
        bannerKey: String,
        divisionNumber: String,
        storeNumber: String
    ): StoreLookupResult = withContext(Dispatchers.IO) {
        try {
            val response = storeLocatorApi.storeInfo(bannerKey, divisionNumber + storeNumber, null).execute()
            val store = response.body()
            if (response.isSuccessful && store != null) {
                StoreLookupResult.Success(store)
            } else {
                StoreLookupResult.StoreLookupFailed(response.code())
            }
        } catch (e: IOException) {
            StoreLookupResult.StoreLookupFailed(NO_RESPONSE)
        }
    }

    /**
     * What a store lookup found: the store, or the status code it failed with.
     */
    sealed class StoreLookupResult {
        data class Success(val storeContract: StoreContract) : StoreLookupResult()
        data class StoreLookupFailed(val statusCode: Int) : StoreLookupResult()
    }

    companion object {
        /** The status code of a lookup that got no answer from the service. */
        const val NO_RESPONSE = -1
    }
}
