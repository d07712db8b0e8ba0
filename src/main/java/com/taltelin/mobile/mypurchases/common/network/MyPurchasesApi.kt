package com.taltelin.mobile.mypurchases.common.network

import com.taltelin.mobile.mypurchases.common.model.Receipt
import com.taltelin.mobile.mypurchases.common.network.dto.PurchaseDetailsDTO
import com.taltelin.mobile.mypurchases.common.network.dto.PurchaseHistoryDTO
import com.taltelin.mobile.mypurchases.common.network.dto.ReceiptHistoryDTO
import com.taltelin.mobile.mypurchases.receiptimage.model.ReceiptImageDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface for access to the MyPurchases services
 */
interface MyPurchasesApi {

    /**
     * Get a list of user's order summaries.
     *
     * @param status If passed, filter the list by the status code.
     *
     * @param fulfillmentTypes If passed, filter the list by the specified fulfillment types.
     *
     * @return Response containing a PurchaseHistoryDTO
     */
    @GET("/mobileorderhistory/api/v2/orders")
    @Headers(AUTH_HEADER, "AkamaiBotmanHeaderRequired: true")
    fun getKCPOrderSummaries(
        @Query("status") status: String? = null,
        @Query("fulfillmentTypes") fulfillmentTypes: List<String>? = null
    ): Call<PurchaseHistoryDTO>

    /**
     * API call to get the details of an order for a given orderNo.
     *
     * @param subOrderID The orderId as found in the order summary
     */
    @GET("/mobileorderhistory/api/v3/orders/{subOrderID}")
    @Headers(AUTH_HEADER, "AkamaiBotmanHeaderRequired: true")
    fun getOrderDetails(@Path("subOrderID") subOrderID: String): Call<PurchaseDetailsDTO>

    /**
     * API call to get the receipt details.
     */
    @GET("/mobileorderhistory/api/v2/receipt/detail")
    @Headers(AUTH_HEADER, "AkamaiBotmanHeaderRequired: true")
    fun getReceiptDetails(
        @Query("divisionNumber") divisionNumber: String,
        @Query("storeNumber") storeNumber: String,
        @Query("terminalNumber") terminalNumber: String,
        @Query("transactionDate") transactionDate: String,
        @Query("transactionId") transactionId: String,
        @Query("destinationStoreNumber") destinationStoreNumber: String?,
        @Query("destinationDivisionNumber") destinationDivisionNumber: String?
    ): Call<Receipt>

    /**
     * API call to get the receipt summaries.
     */
    @GET("/mobileorderhistory/api/v2/receipts")
    @Headers(AUTH_HEADER, "AkamaiBotmanHeaderRequired: true")
    fun getReceiptSummaries(
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Call<ReceiptHistoryDTO>

    /**
     * API call to get the receipt image details
     */
    @GET("/mobileorderhistory/api/v1/receipt-image")
    @Headers(AUTH_HEADER, "AkamaiBotmanHeaderRequired: true")
    fun getReceiptImage(
        @Query("divisionNumber") divisionNumber: String,
        @Query("storeNumber") storeNumber: String,
        @Query("terminalNumber") terminalNumber: String,
        @Query("transactionDate") transactionDate: String,
        @Query("transactionId") transactionId: String,
        @Query("destinationStoreNumber") destinationStoreNumber: String?,
        @Query("destinationDivisionNumber") destinationDivisionNumber: String?
    ): Call<ReceiptImageDTO>

    /**
     * Cancel the given order.
     * @param subOrderId The sub-order number of the order to cancel.
     *
     * @return the response from the server
     */
    @Headers("X-ApplicationAuthorizationToken: MobileCheckout")
    @POST("/mobilecheckout/api/v1/order/{subOrderId}/cancel")
    fun cancelOrder(@Path("subOrderId") subOrderId: String): Call<Void>

    companion object {
        // A compile-time constant, so it can be used in the @Headers annotations above. Retrofit
        // splits it at the colon into header name and value. cancelOrder sends a different token
        // value, so it spells its header out instead.
        const val AUTH_HEADER = "X-ApplicationAuthorizationToken: MobileOrderHistory"
        // The routes above start with "/", so Retrofit resolves them against the host of the base
        // URL and drops any path the base URL has. This prefix matches the order-history routes.
        const val ENDPOINT = "/mobileorderhistory/api"
    }
}
