package com.taltelin.mobile.home.pendingorderreminder.service

import com.google.gson.Gson
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.mypurchases.common.model.OrderSummary
import java.net.HttpURLConnection
import javax.inject.Inject
import org.threeten.bp.ZonedDateTime

/**
 * Repository for pending order reminder API and cache management.
 */
class PendingOrderReminderRepository @Inject constructor(
    private val preferencesManager: TaltelinPreferencesManager,
    private val pendingOrderReminderApi: PendingOrderReminderApi,
    private val gson: Gson = Gson()
) {

    /*
     * Invokes network call to fetch the earliest pending order
     */
    fun getEarliestPendingOrder(fulfillmentTypes: List<String>): OrderSummary? {
        // Network exceptions are swallowed here. A failed call returns null and leaves the cache
        // untouched.
        runCatching {
            // We can use mobile order history api response to retrieve order summary.
            pendingOrderReminderApi.getEarliestPendingOrder(fulfillmentTypes).execute()
        }
            // If api is successful, return the body and cache it when it is not null
            .onSuccess { response ->
                when (response.code()) {
                    // A 200 with a null body returns null and is not cached.
                    HttpURLConnection.HTTP_OK -> {
                        return response.body()?.also {
                            storePendingOrder(it)
                        }
                    }
                    // Only 204 clears the cache. Any other status keeps the cached order but still
                    // returns null.
                    HttpURLConnection.HTTP_NO_CONTENT -> {
                        clearPendingOrder()
                    }
                }
            }
        return null
    }

    private fun storePendingOrder(order: OrderSummary) {
        preferencesManager.setString(PENDING_ORDER_KEY, gson.toJson(order))
    }

    private fun clearPendingOrder() {
        preferencesManager.remove(PENDING_ORDER_KEY)
    }

    /*
     * Retrieves the pending order stored in TaltelinPreferencesManager
     */
    fun getPendingOrderFromCache() = preferencesManager.getString(PENDING_ORDER_KEY)?.let { orderJson ->
        try {
            // A missing or unparsable end time throws inside this block and is caught below as
            // null, without clearing the cache.
            var order: OrderSummary? = gson.fromJson(orderJson, OrderSummary::class.java)
            order.let { existingOrder ->
                val orderEndDateTime = ZonedDateTime.parse(existingOrder?.zuluEndDateTime)
                // An expired order is dropped and refetched synchronously on the calling thread,
                // for curbside only.
                if (ZonedDateTime.now().isAfter(orderEndDateTime)) {
                    clearPendingOrder()
                    order = getEarliestPendingOrder(listOf(FulfillmentType.CURBSIDE.toString()))
                }
            }
            order
        } catch (e: Exception) {
            // Any parse or refetch failure yields null rather than an exception.
            null
        }
    }

    companion object {
        private const val PENDING_ORDER_KEY = "PENDING ORDER"
    }
}
