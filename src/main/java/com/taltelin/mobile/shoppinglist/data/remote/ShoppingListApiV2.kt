/*
 * Declares the Retrofit endpoints for reading, creating, updating, syncing and deleting shopping
 * lists. Each call sends the application authorization header and returns a Call typed with its
 * success body and a DetailErrorResponse for errors.
 */
package com.taltelin.mobile.shoppinglist.data.remote

import com.taltelin.mobile.http.Call
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemModificationV2
import com.taltelin.mobile.shoppinglist.domain.ShoppingListResponse
import com.taltelin.mobile.shoppinglist.domain.ShoppingListV2
import com.taltelin.mobile.shoppinglist.domain.ShoppingListWrapperV2
import com.taltelin.mobile.util.app.DetailErrorResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Retrofit interface of the Atlas shopping list API V2.
 */
interface ShoppingListApiV2 {

    /**
     * Fetches every list; unlike the other calls, it also asks for a JSON response.
     */
    @Headers("Accept: application/json", "X-ApplicationAuthorizationToken: mobileatlas")
    @GET("/mobileatlas/v1/shopping-list/v1/shopping-lists")
    fun getAllLists(): Call<ShoppingListV2, DetailErrorResponse>

    /**
     * The caller must pass an idempotency key, sent as a header, along with the optional create
     * body.
     */
    @Headers("X-ApplicationAuthorizationToken: mobileatlas")
    @POST("/mobileatlas/v1/shopping-list/v1/shopping-lists")
    fun createList(
        @Body createShoppingList: ShoppingListWrapperV2.CreateShoppingList?,
        @Header("X-Idempotency-Key") idempotencyKey: String
    ): Call<ShoppingListResponse, DetailErrorResponse>

    /**
     * Shares its method and path with syncListItems; only the body type differs.
     */
    @Headers("X-ApplicationAuthorizationToken: mobileatlas")
    @PUT("/mobileatlas/v1/shopping-list/v1/shopping-lists/{listId}")
    fun updateListItems(
        @Body updateShoppingList: ShoppingListWrapperV2.UpdateShoppingList?,
        @Path("listId") listId: String
    ): Call<ShoppingListResponse, DetailErrorResponse>

    /**
     * Removes a whole list; the success body is Void, so only the response status carries the
     * outcome.
     */
    @Headers("X-ApplicationAuthorizationToken: mobileatlas")
    @DELETE("/mobileatlas/v1/shopping-list/v1/shopping-lists/{listId}")
    fun deleteListItems(
        @Path("listId") listId: String?
    ): Call<Void, DetailErrorResponse>

    /**
     * Sends a batch of item modifications for one list through the same PUT path as
     * updateListItems.
     */
    @Headers("X-ApplicationAuthorizationToken: mobileatlas")
    @PUT("/mobileatlas/v1/shopping-list/v1/shopping-lists/{listId}")
    fun syncListItems(
        @Body syncList: ShoppingListItemModificationV2,
        @Path("listId") listId: String
    ): Call<ShoppingListResponse, DetailErrorResponse>
}
