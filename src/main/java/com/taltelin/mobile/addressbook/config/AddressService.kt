/*
 * Each method enqueues one HTTP call and turns its answer into a success or failure result for the
 * caller's callback. Adding, updating and deleting share AddressCallAdapter, which reports only
 * whether the call succeeded. validateAddress also passes the response body on success. Network
 * errors arrive as Failure, not as exceptions.
 */
package com.taltelin.mobile.addressbook.config

import com.taltelin.mobile.checkout.domain.AddressValidationRequest
import com.taltelin.mobile.checkout.domain.AddressValidationResponse
import com.taltelin.mobile.checkout.service.api.MobileFulfillmentApi
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.http.Call
import com.taltelin.mobile.http.Callback
import com.taltelin.mobile.http.Response
import com.taltelin.mobile.store.model.Address
import com.taltelin.mobile.util.app.ErrorResponse
import java.io.IOException

/**
 * Adds, changes and removes the customer's addresses, and checks an address before it is saved.
 * Each answer comes to its callback on the HTTP client's thread.
 */
class AddressService(
    private val taltelinContext: TaltelinContext,
    private val addressApi: AddressApi,
    private val mobileFulfillmentApi: MobileFulfillmentApi
) {

    fun addNewAddress(emailAddress: String?, address: Address, callback: AddressCallback) {
        addressApi.addAddress(emailAddress, address).enqueue(AddressCallAdapter(callback))
    }

    fun updateAddress(emailAddress: String?, address: Address, callback: AddressCallback) {
        // A null addressId is sent as an empty string, since a Retrofit path parameter must not be
        // null.
        addressApi.updateAddress(address.addressId.orEmpty(), emailAddress, address)
            .enqueue(AddressCallAdapter(callback))
    }

    fun deleteAddress(emailAddress: String?, address: Address, callback: AddressCallback) {
        addressApi.deleteAddress(address.addressId.orEmpty(), emailAddress).enqueue(AddressCallAdapter(callback))
    }

    fun validateAddress(request: AddressValidationRequest, callback: AddressValidationCallback) {
        mobileFulfillmentApi.validateAddress(request)
            .enqueue(object : Callback<AddressValidationResponse, ErrorResponse> {
                override fun onResponse(response: Response<AddressValidationResponse, ErrorResponse>) {
                    // A successful status with a null body is reported as Failure, so Success
                    // always holds a body.
                    val body = response.body()
                    callback.onResults(
                        if (response.isSuccessful && body != null) {
                            AddressValidationResult.Success(body)
                        } else {
                            AddressValidationResult.Failure
                        }
                    )
                }

                override fun onFailure(e: IOException) {
                    callback.onResults(AddressValidationResult.Failure)
                }
            })
    }

    private class AddressCallAdapter(private val callback: AddressCallback) : Callback<Void, ErrorResponse> {
        override fun onResponse(response: Response<Void, ErrorResponse>) {
            // Any unsuccessful status is Failure. The body is Void, so nothing else is read.
            callback.onResults(if (response.isSuccessful) AddressResult.Success else AddressResult.Failure)
        }

        /**
         * An IOException means no connection or a broken request, and the exception itself is not
         * passed on.
         */
        override fun onFailure(e: IOException) {
            callback.onResults(AddressResult.Failure)
        }
    }

    interface AddressCallback {
        fun onResults(result: AddressResult)
    }

    interface AddressValidationCallback {
        fun onResults(result: AddressValidationResult)
    }

    /**
     * These are singleton objects, so callers can compare with == or match them in when.
     */
    sealed class AddressResult {
        object Success : AddressResult()
        object Failure : AddressResult()
    }

    /**
     * Only Success carries data. Failure covers unsuccessful statuses, empty bodies and IO errors
     * alike.
     */
    sealed class AddressValidationResult {
        data class Success(val addressValidationResponse: AddressValidationResponse) : AddressValidationResult()
        object Failure : AddressValidationResult()
    }
}
