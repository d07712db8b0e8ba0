package com.taltelin.mobile.checkout.release_modification

import com.taltelin.mobile.cart.domain.CartSyncRequest
import com.taltelin.mobile.cart.domain.ModifyOrderSyncRequest
import com.taltelin.mobile.cart.service.endpoint.CartRetrofitEndPoint
import com.taltelin.mobile.modifyorder.network.ModifyAPI
import com.taltelin.mobile.modifyorder.network.ReleasedModification
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Changing a placed order on the services: the changed basket goes to the cart service for the
 * (sub)order, then the changes are submitted (released) to checkout, which charges the order again.
 */
class ReleaseModification @Inject constructor(
    private val cartRetrofitEndPoint: CartRetrofitEndPoint,
    private val modifyAPI: ModifyAPI
) {

    /** What a call came to: its value, or the service's message why not. */
    sealed class Result<out T> {
        data class Success<T>(val value: T) : Result<T>()
        data class Failure(val message: String?) : Result<Nothing>()
    }

    /** Sends the changes made to the order's items. */
    suspend fun syncChanges(subOrderId: String, changes: CartSyncRequest): Result<Unit> =
        withContext(Dispatchers.IO) {
            try {
                val response = cartRetrofitEndPoint.syncModfiedBasket(ModifyOrderSyncRequest(changes, subOrderId)).execute()
                if (response.isSuccessful) Result.Success(Unit) else Result.Failure(response.error()?.detailMessage)
            } catch (e: IOException) {
                Result.Failure(null)
            }
        }

    /** Submits the changes sent; the reply is the order as changed. */
    suspend fun release(subOrderId: String): Result<ReleasedModification> =
        withContext(Dispatchers.IO) {
            try {
                val response = modifyAPI.release(subOrderId).execute()
                val body = response.body()
                if (response.isSuccessful && body != null) Result.Success(body) else Result.Failure(response.error()?.detailMessage)
            } catch (e: IOException) {
                Result.Failure(null)
            }
        }
}
