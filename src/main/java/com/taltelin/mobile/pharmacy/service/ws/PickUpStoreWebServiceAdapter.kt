package com.taltelin.mobile.pharmacy.service.ws

import com.google.gson.Gson
import com.taltelin.mobile.pharmacy.domain.MobilePharmacyResponse
import com.taltelin.mobile.pharmacy.service.PharmacyStoreLocatorService
import com.taltelin.mobile.store.model.Location
import com.taltelin.mobile.store.model.TaltelinStore
import retrofit2.Response
import java.io.IOException
import javax.inject.Inject

/**
 * The store pharmacies a prescription can be picked up at, as stores; blocking calls for the
 * pickup-store service's worker thread. A failure throws an IOException with the service's
 * message, empty when it gave none.
 */
class PickUpStoreWebServiceAdapter @Inject constructor(
    private val pharmacyStoreLocatorService: PharmacyStoreLocatorService
) {

    /** The pharmacy of the facility id. */
    @Throws(IOException::class)
    fun getStoreInfo(facilityId: String): TaltelinStore =
        bodyOf(pharmacyStoreLocatorService.getPharmacy(facilityId).execute()).toTaltelinStore()

    /** The pharmacies near the location, nearest first. */
    @Throws(IOException::class)
    fun getStoresNear(location: Location): ArrayList<TaltelinStore> =
        ArrayList(
            bodyOf(pharmacyStoreLocatorService.getPharmaciesNear(location.latitude, location.longitude).execute())
                .map { it.toTaltelinStore() }
        )

    private fun <T> bodyOf(response: Response<T>): T {
        val body = response.body()
        if (response.isSuccessful && body != null) {
            return body
        }
        val message = try {
            response.errorBody()?.string()?.let { Gson().fromJson(it, MobilePharmacyResponse::class.java)?.message }
        } catch (e: RuntimeException) {
            null
        }
        throw IOException(message.orEmpty())
    }
}
