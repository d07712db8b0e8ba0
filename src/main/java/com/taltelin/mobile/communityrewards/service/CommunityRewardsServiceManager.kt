package com.taltelin.mobile.communityrewards.service

import android.content.Context
import com.taltelin.mobile.R
import com.taltelin.mobile.communityrewards.domain.CommunityRewardsEnrollment
import com.taltelin.mobile.communityrewards.domain.Npo
import com.taltelin.mobile.communityrewards.domain.OrgType
import com.taltelin.mobile.communityrewards.domain.request.CommunityRewardsEnrollRequest
import com.taltelin.mobile.communityrewards.domain.request.NpoSearchRequest
import com.taltelin.mobile.communityrewards.domain.response.CommunityRewardsResponse
import com.taltelin.mobile.communityrewards.domain.response.NpoResponse
import com.taltelin.mobile.communityrewards.domain.response.OrgTypesResponse
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.util.app.NetworkUtil
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Class to manage interactions with remote service APIs.
 *
 * @property context
 * @property taltelinBanner
 * @property communityRewardsApi
 * @constructor Create community rewards service manager
 */
class CommunityRewardsServiceManager @Inject constructor(
    private val context: Context,
    private val taltelinBanner: TaltelinBanner,
    private val communityRewardsApi: CommunityRewardsApi,
) {

    /**
     * Gets the enrollment details for the current user
     * from the enrollment service
     */
    @Suppress("TooGenericExceptionCaught", "SwallowedException")
    suspend fun getEnrollmentDetails(): EnrollmentDetailsResult = withContext(Dispatchers.IO) {
        // execute() is a blocking Retrofit call, which is why every method runs it inside
        // withContext(Dispatchers.IO). Only IOException is caught here, so any other exception
        // reaches the caller.
        try {
            val response: Response<CommunityRewardsResponse> =
                communityRewardsApi.getEnrollmentDetails(taltelinBanner.getBannerKey()).execute()

            if (response.isSuccessful) {
                val responseBody = response.body()
                // A 2xx reply with no body, or with a null enrollments list, counts as a failure.
                // npoSearch and getOrgTypes instead turn a null list into an empty success.
                if (responseBody != null && responseBody.enrollments != null) {
                    EnrollmentDetailsResult.Success(responseBody.enrollments)
                } else {
                    EnrollmentDetailsResult.Failure(getErrorMessage())
                }
            } else {
                EnrollmentDetailsResult.Failure(getErrorMessage())
            }
        } catch (e: IOException) {
            // No message is shown when the device is offline
            val errorMessage = if (NetworkUtil.isConnected(context)) {
                // When the device is connected, the exception's own text is shown and the generic
                // message is used only if that text is null. Callers see the empty string only
                // when offline.
                e.message ?: getErrorMessage()
            } else {
                ""
            }
            EnrollmentDetailsResult.Failure(errorMessage)
        }
    }

    /**
     * Calls the service to enroll the user into
     * an Organization for Community Rewards.
     */
    @Suppress("TooGenericExceptionCaught", "SwallowedException")
    suspend fun enrollInOrganization(
        npoName: String,
        npoNumber: String,
    ): EnrollResult = withContext(Dispatchers.IO) {
        try {
            // The request takes the number before the name, the reverse of this method's
            // parameters. Swapping them here would send the name as the number.
            val communityRewardsEnrollResponse: Response<Void> =
                communityRewardsApi.enroll(
                    taltelinBanner.getBannerKey(),
                    CommunityRewardsEnrollRequest(npoNumber, npoName),
                ).execute()

            // Success depends only on the status code because the Void body is never read. Every
            // non-2xx status gets the same generic message, so server error details are dropped.
            if (communityRewardsEnrollResponse.isSuccessful) {
                EnrollResult.Success
            } else {
                EnrollResult.Failure(getErrorMessage())
            }
        } catch (e: IOException) {
            val errorMessage = if (NetworkUtil.isConnected(context)) {
                e.message ?: getErrorMessage()
            } else {
                ""
            }
            EnrollResult.Failure(errorMessage)
        }
    }

    /**
     * Calls the service to perform an npo search on one of the
     * search fields
     */
    @Suppress("TooGenericExceptionCaught", "SwallowedException")
    suspend fun npoSearch(
        divisionNumber: String,
        orgTypeCode: String?,
        searchText: String?
    ): NpoSearchResult =
        withContext(Dispatchers.IO) {
            try {
                // divisionNumber is always sent. orgTypeCode and searchText may each be null and
                // are passed into the request unchanged.
                val response: Response<NpoResponse> = communityRewardsApi.npoSearch(
                    taltelinBanner.getBannerKey(),
                    NpoSearchRequest(divisionNumber, orgTypeCode, searchText)
                ).execute()

                if (response.isSuccessful) {
                    val responseBody = response.body()
                    if (responseBody != null) {
                        // A null npoList becomes an empty list, so "no matches" and an absent list
                        // both arrive as Success with zero items. Only a missing body is a
                        // failure.
                        NpoSearchResult.Success(responseBody.npoList ?: listOf())
                    } else {
                        NpoSearchResult.Failure(getErrorMessage())
                    }
                } else {
                    NpoSearchResult.Failure(getErrorMessage())
                }
            } catch (e: IOException) {
                val errorMessage = if (NetworkUtil.isConnected(context)) {
                    e.message ?: getErrorMessage()
                } else {
                    ""
                }
                NpoSearchResult.Failure(errorMessage)
            }
        }

    /**
     * Gets Organization Types from service.
     *
     */
    @Suppress("TooGenericExceptionCaught", "SwallowedException")
    suspend fun getOrgTypes(): OrgTypesResult =
        withContext(Dispatchers.IO) {
            try {
                val response: Response<OrgTypesResponse> =
                    communityRewardsApi.getOrgTypes(taltelinBanner.getBannerKey()).execute()

                if (response.isSuccessful) {
                    val responseBody = response.body()
                    if (responseBody != null) {
                        // As in npoSearch, a null orgTypes list becomes an empty success rather
                        // than a failure.
                        OrgTypesResult.Success(responseBody.orgTypes ?: listOf())
                    } else {
                        OrgTypesResult.Failure(getErrorMessage())
                    }
                } else {
                    OrgTypesResult.Failure(getErrorMessage())
                }
            } catch (e: IOException) {
                val errorMessage = if (NetworkUtil.isConnected(context)) {
                    e.message ?: getErrorMessage()
                } else {
                    ""
                }
                OrgTypesResult.Failure(errorMessage)
            }
        }

    /**
     * Call the service to un-enroll the user from their Organization
     *
     */
    @Suppress("TooGenericExceptionCaught", "SwallowedException")
    suspend fun unEnrollFromOrganization(): UnEnrollmentResult =
        withContext(Dispatchers.IO) {
            try {
                // As with enroll, the reply has no body to check, so any 2xx status counts as
                // un-enrolled.
                val response: Response<Void> =
                    communityRewardsApi.unEnroll(taltelinBanner.getBannerKey()).execute()

                if (response.isSuccessful) {
                    UnEnrollmentResult.Success
                } else {
                    UnEnrollmentResult.Failure(getErrorMessage())
                }
            } catch (e: IOException) {
                val errorMessage = if (NetworkUtil.isConnected(context)) {
                    e.message ?: getErrorMessage()
                } else {
                    ""
                }
                UnEnrollmentResult.Failure(errorMessage)
            }
        }

    /**
     * This localized generic text is used for every failure except a caught IOException, so all of
     * those failures look the same to the user.
     */
    fun getErrorMessage(): String {
        return context.getString(R.string.http_response_error) ?: ""
    }

    /**
     * Sealed class for Enrollment Details Result
     */
    sealed class EnrollmentDetailsResult {

        /**
         * Success
         *
         * @property enrollments  List of Enrollments
         * @constructor Create  Success
         */
        data class Success(val enrollments: List<CommunityRewardsEnrollment>) :
            EnrollmentDetailsResult()

        /**
         * Failure
         *
         * @property errorMessage
         * @constructor Create  Failure
         */
        data class Failure(val errorMessage: String) : EnrollmentDetailsResult()
    }

    /**
     * Sealed class for Enroll Result
     */
    sealed class EnrollResult {

        /**
         * Success
         *
         * @constructor Create  Success
         */
        object Success : EnrollResult()

        /**
         * Failure
         *
         * @property errorMessage
         * @constructor Create  Failure
         */
        data class Failure(val errorMessage: String) : EnrollResult()
    }

    /**
     * Sealed class for Npo Search Result
     */
    sealed class NpoSearchResult {

        /**
         * Success
         *
         * @property npoList  List of organizations that matched the search criteria.
         * @constructor Create  Success
         */
        data class Success(val npoList: List<Npo>) : NpoSearchResult()

        /**
         * Failure
         *
         * @property errorMessage
         * @constructor Create  Failure
         */
        data class Failure(val errorMessage: String) : NpoSearchResult()
    }

    /**
     * Sealed class for Organization Types Result
     */
    sealed class OrgTypesResult {

        /**
         * Success
         *
         * @property orgTypes list of OrgType values
         * @constructor Create  Success
         */
        data class Success(val orgTypes: List<OrgType>) : OrgTypesResult()

        /**
         * Failure
         *
         * @property errorMessage
         * @constructor Create  Failure
         */
        data class Failure(val errorMessage: String) : OrgTypesResult()
    }

    /**
     * Sealed class for UnEnroll
     */
    sealed class UnEnrollmentResult {

        /**
         * Success
         *
         * @constructor Create  Success
         */
        object Success : UnEnrollmentResult()

        /**
         * Failure
         *
         * @property errorMessage
         * @constructor Create  Failure
         */
        data class Failure(val errorMessage: String) : UnEnrollmentResult()
    }
}
