/*
 * Declares the list calls that Retrofit turns into HTTP requests. Every call sends the banner key
 * in the X-Banner header, and calls on one list put its server id in the path. Failures come back
 * as DetailErrorResponse.
 */
package com.taltelin.mobile.shoppinglist.data.remote

import com.taltelin.mobile.http.Call
import com.taltelin.mobile.shoppinglist.data.remote.json.ShoppingListItemsModification
import com.taltelin.mobile.shoppinglist.domain.ShoppingList
import com.taltelin.mobile.util.app.DetailErrorResponse
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface of the first (V1) shopping list API. The lists and sync replies come back as
 * raw bodies, which the adapter parses itself.
 */
interface ShoppingListApi {

    /**
     * includeItems goes in the query string as true or false.
     */
    @GET("/shoppinglist/api/v1/lists")
    fun getAllLists(
        @Header("X-Banner") bannerKey: String,
        @Query("includeItems") includeItems: Boolean
    ): Call<ResponseBody, DetailErrorResponse>

    /** The same lists from the migrated (GCP) service. */
    @GET("/shoppinglist/api/v2/lists")
    fun getAllListsV2(
        @Header("X-Banner") bannerKey: String,
        @Query("includeItems") includeItems: Boolean
    ): Call<ResponseBody, DetailErrorResponse>

    /**
     * The reply is read as the created ShoppingList.
     */
    @POST("/shoppinglist/api/v1/lists")
    fun createList(
        @Body shoppingListWrapper: ShoppinglistWebServiceAdapter.ShoppingListWrapper,
        @Header("X-Banner") bannerKey: String
    ): Call<ShoppingList, DetailErrorResponse>

    /**
     * Void: no reply body is read, only success or failure.
     */
    @PUT("/shoppinglist/api/v1/lists/{listId}")
    fun updateListItems(
        @Body shoppingListWrapper: ShoppinglistWebServiceAdapter.ShoppingListWrapper,
        @Header("X-Banner") bannerKey: String,
        @Path("listId") listId: String
    ): Call<Void, DetailErrorResponse>

    /**
     * Same path as updateListItems, with no body.
     */
    @DELETE("/shoppinglist/api/v1/lists/{listId}")
    fun deleteListItems(
        @Header("X-Banner") bannerKey: String,
        @Path("listId") listId: String
    ): Call<Void, DetailErrorResponse>

    /**
     * Sends the item changes as the body; the reply stays raw, unlike the typed reply of
     * createList.
     */
    @PUT("/shoppinglist/api/v1/lists/{listId}/items")
    fun syncListItems(
        @Body modification: ShoppingListItemsModification,
        @Header("X-Banner") bannerKey: String,
        @Path("listId") listId: String
    ): Call<ResponseBody, DetailErrorResponse>
}
