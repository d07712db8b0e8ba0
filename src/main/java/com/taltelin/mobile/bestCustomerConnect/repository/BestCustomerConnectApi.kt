/*
 * Declares the Retrofit calls of the scan history, both on one path: GET reads a profile's scans,
 * and POST records one scan and answers the stored item.
 */
package com.taltelin.mobile.bestCustomerConnect.repository

import com.taltelin.mobile.bestCustomerConnect.model.ScanItem
import com.taltelin.mobile.http.Call
import com.taltelin.mobile.util.app.ErrorResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The customer-connect service: the store codes a customer scanned.
 */
interface BestCustomerConnectApi {
    /**
     * A null profileId leaves the query parameter out of the request, because Retrofit skips null
     * query values.
     */
    @GET("/mobilecustomerconnect/api/v1/scans")
    fun getScanHistory(@Query("profileId") profileId: String?): Call<ScanHistoryResponse, ErrorResponse>

    @POST("/mobilecustomerconnect/api/v1/scans")
    fun postScan(@Body request: ScanRequest): Call<ScanItem, ErrorResponse>

    /** The customer's scans, newest first. */
    data class ScanHistoryResponse(val scans: List<ScanItem>?)

    /**
     * Carries no title: the service's answer is the stored ScanItem, title included.
     */
    data class ScanRequest(val timestamp: Long, val content: String, val type: String, val profileId: String?)
}
