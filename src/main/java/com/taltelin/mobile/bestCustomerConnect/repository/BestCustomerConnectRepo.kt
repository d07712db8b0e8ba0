package com.taltelin.mobile.bestCustomerConnect.repository

import com.taltelin.mobile.bestCustomerConnect.model.ScanItem
import com.taltelin.mobile.util.app.ApplicationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit

/**
 * The store codes the customer scanned, kept by the customer-connect service. Each call throws
 * (an [ApplicationException], or the I/O failure) when the service fails or cannot be reached.
 */
class BestCustomerConnectRepo @Inject constructor(retrofit: Retrofit) {

    private val api = retrofit.create(BestCustomerConnectApi::class.java)

    /** The customer's scans, newest first. */
    suspend fun getScanHistory(profileId: String?): List<ScanItem>? = withContext(Dispatchers.IO) {
        val response = api.getScanHistory(profileId).execute()
        if (!response.isSuccessful) throw ApplicationException("Scan history: HTTP ${response.code()}")
        response.body()?.scans
    }

    /** Records a scan of the link [content]; answers it as the history keeps it, with its title. */
    suspend fun postLastScan(timestamp: Long, content: String, type: String, profileId: String?): ScanItem =
        withContext(Dispatchers.IO) {
            val response = api.postScan(BestCustomerConnectApi.ScanRequest(timestamp, content, type, profileId)).execute()
            if (!response.isSuccessful) throw ApplicationException("Scan: HTTP ${response.code()}")
            response.body() ?: throw ApplicationException("Scan: empty answer")
        }
}
