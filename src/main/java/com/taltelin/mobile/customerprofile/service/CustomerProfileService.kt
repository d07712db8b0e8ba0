/*
 * Sends a personal-information update to the profile service with a PUT and maps the outcome to
 * its own result type. The mobile number is written to the local repository only after the service
 * reports success, keyed by the active profile's email.
 */
package com.taltelin.mobile.customerprofile.service

import com.taltelin.mobile.authentication.service.ServiceResult
import com.taltelin.mobile.authentication.service.executeForResult
import com.taltelin.mobile.customer.profile.contract.PersonalInformationContract
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.PUT

/**
 * Changes the signed-in customer's personal information at the profile service, and the device's
 * copy of it once the service took it.
 */
class CustomerProfileService @Inject constructor(
    private val retrofit: Retrofit,
    private val customerProfileRepository: CustomerProfileRepository
) {

    sealed class PersonalInformationResult {
        object Success : PersonalInformationResult()
        /**
         * message is the service's own failure text, passed through unchanged.
         */
        data class Failure(val message: String?) : PersonalInformationResult()
    }

    internal interface PersonalInformationApi {
        @PUT("/mobileprofile/api/v1/profile/personal-information")
        fun updatePersonalInformation(@Body request: PersonalInformationContract): Call<PersonalInformationContract>
    }

    private val api = retrofit.create(PersonalInformationApi::class.java)

    suspend fun updatePersonalInformation(information: PersonalInformationContract): PersonalInformationResult =
        when (val result = retrofit.executeForResult(api.updatePersonalInformation(information))) {
            is ServiceResult.Success -> {
                // While no one is signed in, the result is still Success, but nothing is stored
                // locally.
                customerProfileRepository.activeProfile?.emailAddress?.let {
                    customerProfileRepository.updatePhoneNumbers(it, information.mobilePhoneNumber)
                }
                PersonalInformationResult.Success
            }
            is ServiceResult.Failure -> PersonalInformationResult.Failure(result.message)
            // A network error carries no message, so callers get Failure(null) and must show their
            // own text.
            ServiceResult.NetworkError -> PersonalInformationResult.Failure(null)
        }
}
