/*
 * Builds a sync request from the current cart for one sub-order and sends it to the modify-basket
 * endpoint with a blocking call on the loader's background thread. An accepted reply updates the
 * local cart cache and yields a success Response. A rejected reply or an I/O failure yields a
 * FailureResponse that wraps an ApplicationException. The endpoint field is injected while the
 * loader is constructed, so it is ready before any load runs.
 */
package com.taltelin.mobile.modifyorder.review

import android.content.Context

import androidx.loader.content.AsyncTaskLoader

import com.taltelin.mobile.R
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.config.CartComponentProvider
import com.taltelin.mobile.cart.domain.ModifyOrderSyncRequest
import com.taltelin.mobile.cart.service.CartIntentServiceHelper
import com.taltelin.mobile.cart.service.endpoint.CartRetrofitEndPoint
import com.taltelin.mobile.common.util.response.FailureResponse
import com.taltelin.mobile.common.util.response.Response
import com.taltelin.mobile.common.util.response.ResponseStatus
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.util.app.ApplicationException

import java.io.IOException

import javax.inject.Inject

/**
 * Loader to sync modified cart
 */
class ModifySyncLoader(
        context: Context,
        private val taltelinContext: TaltelinContext,
        private val basketType: BasketType,
        private val subOrderId: String
) : AsyncTaskLoader<Response>(context) {

    @Inject
    internal lateinit var cartRetrofitEndPoint: CartRetrofitEndPoint

    init {
        // Injection runs in the constructor so the lateinit endpoint is set before
        // loadInBackground reads it; reading it earlier would throw.
        CartComponentProvider.getComponent().inject(this)
    }

    override fun loadInBackground(): Response {
        val helper = CartIntentServiceHelper(taltelinContext, basketType)
        val cartSyncRequest = helper.getCartSyncRequest(LOG_TAG)

        val request = ModifyOrderSyncRequest(cartSyncRequest, subOrderId)

        try {
            // execute() blocks, which is acceptable because loadInBackground runs on a worker
            // thread.
            val modifyCartSyncResponse = cartRetrofitEndPoint.syncModfiedBasket(request).execute()
            if (modifyCartSyncResponse.isSuccessful) {
                // The cache changes only after the server accepts the sync.
                helper.updateCartCacheOnModifySync()
                return Response(ResponseStatus.SUCCESS)
            } else {
                val errorResponse = modifyCartSyncResponse.error()!!
                val applicationException =
                        ApplicationException(errorResponse.detailMessage)

                return FailureResponse(applicationException)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // An I/O failure gives the user a generic localized message rather than the exception
            // text.
            return FailureResponse(
                    ApplicationException(context.getString(R.string.http_response_error)))
        }

    }

    companion object {
        val LOG_TAG = ModifySyncLoader::class.java.simpleName
    }
}
