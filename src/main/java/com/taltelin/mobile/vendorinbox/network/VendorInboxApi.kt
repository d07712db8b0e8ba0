/*
 * Retrofit description of the seller messaging service: list an order's conversations, read or
 * post one conversation's messages, and stream an attachment. Each call is a suspend function
 * returning the raw Response, so callers must check the status and body themselves.
 */
package com.taltelin.mobile.vendorinbox.network

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Marketplace seller messaging web service.
 */
interface VendorInboxApi {
    @GET("mobilemarketplace/api/v1/conversations")
    suspend fun getConversations(@Query("orderId") orderId: String): Response<JsonArray>

    @GET("mobilemarketplace/api/v1/conversations/{logisticalOrderId}/{subOrderId}/messages")
    suspend fun getMessages(
        @Path("logisticalOrderId") logisticalOrderId: String,
        @Path("subOrderId") subOrderId: String
    ): Response<JsonObject>

    @POST("mobilemarketplace/api/v1/conversations/{logisticalOrderId}/{subOrderId}/messages")
    suspend fun sendMessage(
        @Path("logisticalOrderId") logisticalOrderId: String,
        @Path("subOrderId") subOrderId: String,
        @Body message: JsonObject
    ): Response<JsonObject>

    @Streaming
    @GET
    suspend fun download(@Url path: String): Response<ResponseBody>
}
