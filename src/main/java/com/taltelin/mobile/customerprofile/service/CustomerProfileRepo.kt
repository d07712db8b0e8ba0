/*
 * Fetches the signed-in customer's profile over Retrofit, either queued with a callback or
 * blocking on the caller's thread. Both paths pass the response to record, which merges the
 * service's fields over the locally stored active profile and writes the result back through
 * CustomerProfileUtil. It then reports Success with the merged profile, or Failure.
 */
package com.taltelin.mobile.customerprofile.service

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.customer.profile.model.CustomerProfile
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil
import com.taltelin.mobile.http.Call
import com.taltelin.mobile.http.Callback
import com.taltelin.mobile.http.Response
import com.taltelin.mobile.store.model.Address
import com.taltelin.mobile.util.app.ErrorResponse
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Headers
import java.io.IOException
import javax.inject.Inject

/**
 * Fetches the signed-in customer's profile from the profile service and records it, so the
 * screens that read the active profile see the fetched address book.
 */
class CustomerProfileRepo @Inject constructor(
    private val taltelinContext: TaltelinContext,
    retrofit: Retrofit
) {

    private val profileApi: ProfileApi = retrofit.create(ProfileApi::class.java)

    fun getProfile(callback: GetProfileCallback) {
        profileApi.getProfile().enqueue(object : Callback<ProfileResponse, ErrorResponse> {
            override fun onResponse(response: Response<ProfileResponse, ErrorResponse>) {
                // Rejected replies also arrive here as a response, and record turns them into
                // Failure, so the callback always gets a GetProfileResult.
                callback.onResults(record(response))
            }

            override fun onFailure(e: IOException) {
                // A transport error reaches the callback as the same Failure object as a rejected
                // response, so callers cannot tell the two apart.
                callback.onResults(GetProfileResult.Failure)
            }
        })
    }

    /**
     * Fetches and records the profile on the calling thread, for work already in the background.
     */
    fun fetchProfile(): GetProfileResult =
        try {
            record(profileApi.getProfile().execute())
        } catch (e: IOException) {
            GetProfileResult.Failure
        }

    private fun record(response: Response<ProfileResponse, ErrorResponse>): GetProfileResult {
        val active = CustomerProfileUtil.getCustomerProfile(taltelinContext)
        val body = response.body()
        // The merge copies from the stored profile, so while signed out the result is Failure even
        // when the service answered.
        if (!response.isSuccessful || body == null || active == null) {
            return GetProfileResult.Failure
        }
        // Addresses replace the stored book outright, and a null list becomes empty, so
        // saveProfile overwrites the old book instead of skipping it. The other fields keep the
        // stored value when the service omits them: a null loyaltyCardNumber with "123" stored
        // keeps "123".
        val profile = active.copy(
            addresses = body.addresses.orEmpty(),
            mobilePhoneNumber = body.mobilePhoneNumber ?: active.mobilePhoneNumber,
            loyaltyCardNumber = body.loyaltyCardNumber ?: active.loyaltyCardNumber,
            isRelevantAdsOptIn = body.relevantAdsOptIn ?: active.isRelevantAdsOptIn,
            preferredDivisionNumber = body.preferredDivisionNumber ?: active.preferredDivisionNumber
        )
        // The copy keeps the active profile's email, so the save lands under the same keys
        // getActiveProfile reads from.
        CustomerProfileUtil.setCustomerProfile(taltelinContext, profile)
        return GetProfileResult.Success(profile)
    }

    interface GetProfileCallback {
        fun onResults(result: GetProfileResult)
    }

    sealed class GetProfileResult {
        data class Success(val customerProfile: CustomerProfile) : GetProfileResult()
        object Failure : GetProfileResult()
    }

    /** The parts of the profile service's answer the app reads. */
    data class ProfileResponse(
        val emailAddress: String?,
        val addresses: List<Address>?,
        val mobilePhoneNumber: String? = null,
        val loyaltyCardNumber: String? = null,
        val relevantAdsOptIn: Boolean? = null,
        val preferredDivisionNumber: String? = null
    )

    internal interface ProfileApi {
        @Headers("X-ApplicationAuthorizationToken: MobileProfile")
        @GET("/mobileprofile/api/v1/profile")
        fun getProfile(): Call<ProfileResponse, ErrorResponse>
    }
}
