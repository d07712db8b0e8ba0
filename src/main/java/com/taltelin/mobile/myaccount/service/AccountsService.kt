package com.taltelin.mobile.myaccount.service

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import com.taltelin.mobile.myaccount.domain.AgeInformation
import com.taltelin.mobile.myaccount.domain.request.AddTermsOfServiceRequest
import com.taltelin.mobile.myaccount.domain.request.UpdateDobRequest
import com.taltelin.mobile.myaccount.domain.request.UpdateTermsOfServiceRequest
import com.taltelin.mobile.myaccount.domain.response.TosAcceptance
import java.io.IOException
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * This class provides logic to handle direct interaction with the accounts service.
 */
class AccountsService @Inject constructor(
    private val context: Context,
    private val taltelinBanner: TaltelinBanner,
    private val accountsApi: AccountsApi,
    private val customerProfileRepository: CustomerProfileRepository,
) {

    /**
     * Represents the result of updating account information.
     */
    sealed class UpdateAccountResult {

        /**
         * Carries no payload because callers only need to know that the update succeeded.
         */
        object Success : UpdateAccountResult()

        /**
         * Failure models the failure scenario from updating account information.
         */
        data class Failure(val message: String) : UpdateAccountResult()
    }

    /**
     * Represents the result of retrieving age information from the accounts service.
     */
    sealed class AgeInformationResult {

        /**
         * Success models the successful response scenario from retrieving age information.
         */
        data class Success(val ageInformation: AgeInformation) : AgeInformationResult()

        /**
         * Failure models the error from retrieving age information.
         */
        data class Failure(val message: String) : AgeInformationResult()
    }

    /**
     * Represents the possible results of retrieving TOS acceptances.
     */
    sealed class GetTermsOfServiceResult {

        /**
         * Success models the state where the TOS acceptances have been retrieved successfully.
         */
        data class Success(val tosAcceptances: List<TosAcceptance>) : GetTermsOfServiceResult()

        /**
         * Failure models the state where the TOS acceptances failed to be retrieved.
         */
        data class Failure(val errorMessage: String) : GetTermsOfServiceResult()
    }

    /**
     * Represents the possible results of modifying TOS acceptances.
     */
    sealed class ModifyTermsOfServiceResult {

        /**
         * Success models the state where the TOS acceptance modification has been successful.
         */
        data class Success(val tosAcceptance: TosAcceptance) : ModifyTermsOfServiceResult()

        /**
         * Failure models the state where the TOS acceptance modification has failed.
         */
        data class Failure(val errorMessage: String) : ModifyTermsOfServiceResult()
    }

    /**
     * Calls the endpoint to set the email verification date and returns whether
     * or not the update was successful.
     */
    suspend fun setEmailVerificationDate(): UpdateAccountResult = withContext(Dispatchers.IO) {
        try {
            // execute() is a blocking call, which is why each request runs inside withContext on
            // Dispatchers.IO rather than on the caller's thread.
            val response = accountsApi.setEmailVerificationDate(taltelinBanner.bannerKey).execute()
            return@withContext if (response.isSuccessful) {
                UpdateAccountResult.Success
            } else {
                // Any non-success status maps to the same generic message; the server's error body
                // is not read here.
                UpdateAccountResult.Failure(getAccountsServiceGenericError())
            }
        } catch (e: IOException) {
            // Only I/O failures are caught here; any other exception escapes to the caller.
            return@withContext UpdateAccountResult.Failure(getAccountsServiceGenericError())
        }
    }

    /**
     * Calls the endpoint to update the user's verified mobile number and returns whether or not
     * the update was successful.
     */
    suspend fun updateVerifiedMobileAndHomePhone(verifiedMobilePhone: String): UpdateAccountResult = withContext(Dispatchers.IO) {
        try {
            val response = accountsApi.updateVerifiedMobileAndHomePhone(taltelinBanner.bannerKey, verifiedMobilePhone).execute()
            return@withContext if (response.isSuccessful) {
                // The local profile is changed only after the server accepts the number, so a
                // rejected or failed call never leaves the cached profile out of step with the
                // account.
                updateLocalProfileWithNewNumber(verifiedMobilePhone)
                UpdateAccountResult.Success
            } else {
                UpdateAccountResult.Failure(getAccountsServiceGenericError())
            }
        } catch (e: IOException) {
            return@withContext UpdateAccountResult.Failure(getAccountsServiceGenericError())
        }
    }

    /**
     * Calls the endpoint to update the user's date of birth and returns whether or not
     * the update was successful.
     */
    suspend fun updateDateOfBirth(dateOfBirth: String): UpdateAccountResult = withContext(Dispatchers.IO) {
        try {
            val dateOfBirthRequest = UpdateDobRequest(dateOfBirth)
            val response = accountsApi.updateDateOfBirth(taltelinBanner.bannerKey, dateOfBirthRequest).execute()
            return@withContext if (response.isSuccessful) {
                UpdateAccountResult.Success
            } else {
                UpdateAccountResult.Failure(getAccountsServiceGenericError())
            }
        } catch (e: IOException) {
            return@withContext UpdateAccountResult.Failure(getAccountsServiceGenericError())
        }
    }

    /**
     * Calls the get age information endpoint to retrieve the user's age information.
     */
    suspend fun getAgeInformation(): AgeInformationResult = withContext(Dispatchers.IO) {
        try {
            val response = accountsApi.getAgeInformation(taltelinBanner.bannerKey)
                .execute()

            // A success status with an empty body counts as a failure, so Success always carries
            // an AgeInformation.
            if (response.isSuccessful && response.body() != null) {
                return@withContext AgeInformationResult
                    .Success(response.body() as AgeInformation)
            } else {
                return@withContext AgeInformationResult
                    .Failure(getAccountsServiceGenericError())
            }
        } catch (e: IOException) {
            return@withContext AgeInformationResult.Failure(getAccountsServiceGenericError())
        }
    }

    /**
     * This method is responsible for getting the customer's term of service acceptances.
     */
    suspend fun getTermsOfServiceAcceptances(): GetTermsOfServiceResult = withContext(Dispatchers.IO) {
        // Unlike the account updates above, this catches any Throwable, not just I/O errors, so
        // parse and unexpected failures also come back as a Failure instead of propagating.
        return@withContext try {
            val response = accountsApi.getTosAcceptances(taltelinBanner.bannerKey).execute()

            if (response.isSuccessful) {
                // A successful status alone is not enough: a missing body, data or acceptance list
                // still yields the generic Failure.
                response.body()?.data?.tosAcceptances?.let { tosAcceptances ->
                    GetTermsOfServiceResult.Success(tosAcceptances)
                } ?: GetTermsOfServiceResult.Failure(getAccountsServiceGenericError())
            } else if (response.code() == 409) {
                GetTermsOfServiceResult.Failure(response.error()?.message ?: getAccountsServiceGenericError())
            } else {
                GetTermsOfServiceResult.Failure(getAccountsServiceGenericError())
            }
        } catch (e: Throwable) {
            GetTermsOfServiceResult.Failure(getAccountsServiceGenericError())
        }
    }

    /**
     * This method is responsible for adding a customer's term of service acceptance.
     */
    suspend fun addTermsOfServiceAcceptance(
        type: String,
        version: String
    ): ModifyTermsOfServiceResult = withContext(Dispatchers.IO) {
        return@withContext try {
            val response = accountsApi.addTosAcceptance(
                taltelinBanner.bannerKey,
                AddTermsOfServiceRequest(type, version)
            ).execute()

            if (response.isSuccessful) {
                response.body()?.data?.tosAcceptances?.let { tosAcceptance ->
                    ModifyTermsOfServiceResult.Success(tosAcceptance)
                } ?: ModifyTermsOfServiceResult.Failure(getAccountsServiceGenericError())
            } else if (response.code() == 409) {
                ModifyTermsOfServiceResult.Failure(response.error()?.message ?: getAccountsServiceGenericError())
            } else {
                ModifyTermsOfServiceResult.Failure(getAccountsServiceGenericError())
            }
        } catch (e: Throwable) {
            ModifyTermsOfServiceResult.Failure(getAccountsServiceGenericError())
        }
    }

    /**
     * This method is responsible for updating a customer's term of service acceptance.
     */
    suspend fun updateTermsOfServiceAcceptance(
        tosId: String,
        version: String,
        versionKey: String
    ): ModifyTermsOfServiceResult = withContext(Dispatchers.IO) {
        return@withContext try {
            val response = accountsApi.updateTosAcceptance(
                taltelinBanner.bannerKey,
                UpdateTermsOfServiceRequest(tosId, version, versionKey)
            ).execute()

            if (response.isSuccessful) {
                response.body()?.data?.tosAcceptances?.let { tosAcceptance ->
                    ModifyTermsOfServiceResult.Success(tosAcceptance)
                } ?: ModifyTermsOfServiceResult.Failure(getAccountsServiceGenericError())
            } else if (response.code() == 409) {
                ModifyTermsOfServiceResult.Failure(response.error()?.message ?: getAccountsServiceGenericError())
            } else {
                ModifyTermsOfServiceResult.Failure(getAccountsServiceGenericError())
            }
        } catch (e: Throwable) {
            ModifyTermsOfServiceResult.Failure(getAccountsServiceGenericError())
        }
    }

    @VisibleForTesting
    internal suspend fun updateLocalProfileWithNewNumber(phoneNumber: String) {
        // With no active profile the local update is skipped silently, and the caller still
        // reports Success because the server update already went through.
        val profile = customerProfileRepository.getActiveProfile() ?: return
        // Taken once before both writes, so the verified date reflects when this update ran rather
        // than when each write finished.
        val currentDate = Calendar.getInstance().time

        // Both writes are keyed by the active profile's email address; a profile under another
        // email is left untouched.
        customerProfileRepository.updatePhoneNumbers(
            profile.emailAddress,
            phoneNumber)

        customerProfileRepository.updateMobilePhoneVerifiedDate(
            profile.emailAddress,
            currentDate)
    }

    /**
     * Looked up on every failure, so the text follows the context's current resources.
     */
    private fun getAccountsServiceGenericError() =
        context.getString(R.string.accounts_service_generic_error)
}
