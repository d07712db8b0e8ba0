/*
 * Submits a return for an order on the IO dispatcher: it builds the request body from the order
 * and the stored profile id, runs the Retrofit call synchronously, and returns the decoded body. A
 * non-2xx status or an empty body is logged to analytics with the endpoint URL and status code,
 * then thrown as a NetworkFailureException.
 */
package com.taltelin.mobile.returns.network

import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import com.taltelin.mobile.http.error.NetworkFailureException
import com.taltelin.mobile.returns.model.ReturnableOrder
import com.taltelin.mobile.returns.network.model.StartReturn
import com.taltelin.mobile.returns.utility.ReturnsAnalytics
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReturnsInteractor @Inject constructor(
    private val api: ReturnsApiV2,
    private val profileRepo: CustomerProfileRepository
) {
    suspend fun submitReturn(order: ReturnableOrder): StartReturn.ResponseBodyV2 =
        withContext(Dispatchers.IO) {
            val call = api.submitReturnV2(
                orderId = order.kcpOrderID,
                body = order.toRequest(profileId = profileRepo.getProfileId())
            )
            // The URL is read before execute so the analytics event in the failure branch can
            // report it.
            val endpoint = call.request().url.toString()
            val response = call.execute()
            // A successful call without a body is reported as a failure as well
            response.takeIf { it.isSuccessful }?.body() ?: run {
                ReturnsAnalytics.errorDuringSubmission(endpoint, response.code().toString())
                throw NetworkFailureException("Network call failed with code ${response.code()}.")
            }
        }
}
