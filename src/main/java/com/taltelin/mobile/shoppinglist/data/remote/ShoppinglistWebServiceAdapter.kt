package com.taltelin.mobile.shoppinglist.data.remote

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.http.Response
import com.taltelin.mobile.shoppinglist.R
import com.taltelin.mobile.shoppinglist.data.remote.json.AllShoppingListsJsonParser
import com.taltelin.mobile.shoppinglist.data.remote.json.ShoppingListItemsModification
import com.taltelin.mobile.shoppinglist.data.remote.json.ShoppingListJsonEncoder
import com.taltelin.mobile.shoppinglist.data.remote.json.ShoppingListSyncJsonParser
import com.taltelin.mobile.shoppinglist.domain.ShoppingList
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListResponse
import com.taltelin.mobile.shoppinglist.domain.ShoppingListSync
import com.taltelin.mobile.shoppinglist.domain.ShoppingListWrapperV2
import com.taltelin.mobile.toggle.Toggle
import com.taltelin.mobile.toggle.Toggles
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.util.app.DetailErrorResponse
import com.taltelin.mobile.util.app.ValidIdButNotConfirmedException
import com.taltelin.mobile.util.ws.ExceptionHandlerUtil
import java.io.IOException
import java.text.ParseException
import java.util.UUID
import javax.inject.Inject

/**
 * Web service adapter for web service calls.
 */
class ShoppinglistWebServiceAdapter @Inject constructor(
    context: Context,
    private val taltelinBanner: TaltelinBanner,
    private val shoppingListApi: ShoppingListApi,
    private val shoppingListApiV2: ShoppingListApiV2,
    private val toggles: Toggles
) {
    /**
     * Resolved once at construction and reused as the fallback message for every failure below.
     */
    private val genericErrorMessage: String = context.getString(R.string.http_response_error)

    /**
     * Both toggles are getters, so every call reads the current toggle state and a flip takes
     * effect without rebuilding the adapter.
     */
    private val aLayerToggle: Boolean get() = toggles[Toggle.ShoppingListALayer].isEnabled
    private val gcpToggle: Boolean get() = toggles[Toggle.ShoppingListGcpMigration].isEnabled

    /**
     * Retrieves all shopping lists using the web service.
     *
     * @throws ApplicationException When response is not successful or request fails
     * @return Returns list of all shopping lists
     */
    @Throws(ApplicationException::class)
    fun getShoppingLists(): List<ShoppingList> {
        // The A-layer toggle wins over the GCP toggle; the GCP toggle only chooses between the two
        // V1 endpoints.
        return if (aLayerToggle) {
            try {
                val response = shoppingListApiV2.getAllLists().execute()
                if (response.isSuccessful) {
                    return response.body().shoppingListsData.shoppingLists.apply {
                        // Sorts the returned list in place by name, in natural String order, which
                        // is case-sensitive. Lists of zero or one entries are left untouched.
                        if (size > 1) sortBy { it.name }
                    }
                } else {
                    val errorResponse = response.error()
                    // A missing error body, or one with no detail message, falls back to the
                    // generic message.
                    val errorMessage = errorResponse?.getDetailMessage(genericErrorMessage)
                    throw ApplicationException(errorMessage ?: genericErrorMessage)
                }
            } catch (exception: IOException) {
                // Network failures become ApplicationException, keeping the IOException message
                // alongside the generic one.
                throw ApplicationException(exception.message, genericErrorMessage)
            }
        } else {
            try {
                val response =
                    if (gcpToggle) {
                        shoppingListApi.getAllListsV2(taltelinBanner.bannerKey, true).execute()
                    } else {
                        shoppingListApi.getAllLists(taltelinBanner.bannerKey, true).execute()
                    }
                if (response.isSuccessful) {
                    // The V1 endpoints return a raw body, so the stream is parsed here rather than
                    // deserialized by the client.
                    return AllShoppingListsJsonParser.parseJsonInputStream(response.body().byteStream())
                } else {
                    val errorResponse = response.error()
                    var errorMessage =
                        if (errorResponse != null)
                            errorResponse.getDetailMessage(genericErrorMessage)
                        else
                            genericErrorMessage
                    throw ApplicationException(errorMessage)
                }
            } catch (exception: IOException) {
                throw ApplicationException(exception.message, genericErrorMessage)
            }
        }
    }

    /**
     * Sync the shopping lists items by sending any changed items to the web service and returning
     * the sync shopping list update.
     *
     * @param shoppingListRowId The row id of the shopping list
     * @param shoppingListId The id of the shopping list
     * @param changedItems List of changed shopping list items
     * @return Returns the shopping list sync object parsed from the response
     */
    @Throws(ApplicationException::class, ValidIdButNotConfirmedException::class)
    fun syncShoppingListItems(
        shoppingListRowId: Long,
        shoppingListId: String,
        changedItems: List<ShoppingListItem>
    ): ShoppingListSync? {
        // Encoding runs outside the try, so only IOExceptions from the request itself are
        // converted below.
        val listItemsModification: ShoppingListItemsModification =
            ShoppingListJsonEncoder.formatJsonData(changedItems)
        try {
            val response = shoppingListApi.syncListItems(
                listItemsModification,
                taltelinBanner.bannerKey,
                shoppingListId
            ).execute()
            // Runs before the body is read, so an unsuccessful or unconfirmed-account response
            // throws instead of being parsed.
            executeResponse(response)
            return ShoppingListSyncJsonParser.parseJsonInputStream(
                response.body().byteStream(),
                shoppingListRowId,
                shoppingListId
            )
        } catch (exception: IOException) {
            // Only the generic message is reported here; the IOException message is not passed on.
            throw ApplicationException(genericErrorMessage)
        }
    }

    /**
     * Sends the changed items of the given shopping list to the V2 web service and converts the
     * response into a shopping list sync object.
     */
    @Throws(ApplicationException::class, ValidIdButNotConfirmedException::class, ParseException::class)
    public fun syncShoppingListItemsV2(
        shoppingList: ShoppingList,
        shoppingListRowId: Long,
        shoppingListId: String,
        changedItems: List<ShoppingListItem>
    ): ShoppingListSync? =
        ShoppingListJsonEncoder.formatJsonDataV2(changedItems, shoppingList)
            .run {
                try {
                    (shoppingListApiV2.syncListItems(this, shoppingListId).execute().also { executeResponse(it) }.body() as ShoppingListResponse)
                        .let { responseBody ->
                            SyncResponseFormatter.formatResponseToShoppingListSync(responseBody, shoppingListRowId)
                        }
                } catch (e: IOException) {
                    throw ApplicationException(genericErrorMessage)
                }
            }

    /**
     * Delete a shopping list using the web service with specified id
     *
     * @param shoppingListId The id of the shopping list to delete
     */
    @Throws(ApplicationException::class, ValidIdButNotConfirmedException::class)
    fun deleteShoppingList(shoppingListId: String) {
        try {
            val response: Response<Void, DetailErrorResponse> =
                if (aLayerToggle)
                    // The V2 call takes only the list id; the banner key is sent only on the V1
                    // path.
                    shoppingListApiV2.deleteListItems(shoppingListId).execute()
                else
                    shoppingListApi.deleteListItems(taltelinBanner.bannerKey, shoppingListId).execute()
            executeResponse(response)
        } catch (exception: IOException) {
            throw ApplicationException(exception.message, genericErrorMessage)
        }
    }

    /**
     * Update a shopping list name using the web service with the specified id.
     *
     * @param shoppingListId The id of the shopping list that is going to have its list name changed
     * @param name The new name of the shopping list
     */
    @Throws(ApplicationException::class, ValidIdButNotConfirmedException::class)
    fun updateShoppingList(shoppingListId: String, name: String) {
        try {
            val response = shoppingListApi.updateListItems(
                ShoppingListWrapper(name),
                taltelinBanner.bannerKey,
                shoppingListId
            ).execute()
            executeResponse(response)
        } catch (exception: IOException) {
            throw ApplicationException(exception.message, genericErrorMessage)
        }
    }

    /**
     * Renames a shopping list through the V2 web service and returns the updated list.
     */
    @Throws(ApplicationException::class, ValidIdButNotConfirmedException::class)
    public fun updateShoppingListV2(
        shoppingListId: String,
        name: String,
        versionKey: String
    ): ShoppingList = try {
        // The version key goes out with the new name in the request body.
        with(shoppingListApiV2.updateListItems(ShoppingListWrapperV2.UpdateShoppingList(name, versionKey), shoppingListId).execute()) {
            // Checked before body() is read, so a failed rename throws instead of returning a
            // list.
            executeResponse(this)
            body().shoppingListCreateData.shoppingLists
        }
    } catch (e: IOException) {
        throw ApplicationException(e.message, genericErrorMessage)
    }

    /**
     * Create a shopping list in the web service with the specified list name. Returns the new
     * shopping list object created
     *
     * @param name The name of the shopping list to create
     * @return Returns a shopping list object with the new list name
     */
    @Throws(ApplicationException::class, ValidIdButNotConfirmedException::class)
    fun createShoppingList(name: String): ShoppingList {
        try {
            return if (aLayerToggle) {
                // A new random UUID is generated on every call, so no two create requests share
                // one.
                shoppingListApiV2.createList(ShoppingListWrapperV2.CreateShoppingList(name, true), UUID.randomUUID().toString())
                    .execute()
                    .also { executeResponse(it) }
                    .body().shoppingListCreateData.shoppingLists
            } else {
                // The V1 create responds with the list itself, while V2 wraps it in
                // shoppingListCreateData.
                shoppingListApi.createList(ShoppingListWrapper(name), taltelinBanner.bannerKey)
                    .execute()
                    .also { executeResponse(it) }
                    .body()
            }
        } catch (exception: IOException) {
            throw ApplicationException(exception.message, genericErrorMessage)
        }
    }

    /**
     * Check the response for any errors. An unconfirmed account throws a
     * ValidIdButNotConfirmedException, any other error throws a new application exception.
     *
     * @param response The response from an http call to perform operations on
     * @param T The class type of the body of the response
     */
    @Throws(ValidIdButNotConfirmedException::class)
    private fun <T> executeResponse(response: Response<T, DetailErrorResponse>) {
        // The unconfirmed-account check comes first, so that case always surfaces as
        // ValidIdButNotConfirmedException and never as a generic ApplicationException. A
        // successful response returns without throwing.
        if (ExceptionHandlerUtil.responseIsUnconfirmedAccount(response)) {
            throw ValidIdButNotConfirmedException()
        } else if (!response.isSuccessful) {
            // Uses the server's detail message when present, otherwise the generic message.
            val errorMessage = response.error()?.getDetailMessage(genericErrorMessage)
            throw ApplicationException(errorMessage ?: genericErrorMessage)
        }
    }

    /**
     * Request body for the V1 create and rename calls. Renaming the ListName property changes what
     * a name-based serializer would emit.
     */
    @VisibleForTesting
    class ShoppingListWrapper(val ListName: String)
}
