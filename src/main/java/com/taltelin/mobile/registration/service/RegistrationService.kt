/*
 * Asks the registration API whether a loyalty alt id or card number can be used for a new account,
 * and turns each answer into a RewardsResult. Each of the three suspend methods switches to the IO
 * dispatcher, makes a blocking execute() call keyed by the banner key, and then branches on the
 * response. A successful response with a body gives an available or unavailable result, and
 * anything else gives Failure. Unavailable and failed answers are reported through
 * RegistrationAnalyticsUtil, with the stripped URL and status code, before the result is returned.
 */
package com.taltelin.mobile.registration.service

import android.content.Context
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventUtils
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.registration.R
import com.taltelin.mobile.registration.util.RegistrationAnalyticsUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The context is used only to load localized error messages. The banner supplies both the API key
 * and the value used when stripping the endpoint URL.
 */
class RegistrationService @Inject constructor(
    private val context: Context,
    private val taltelinBanner: TaltelinBanner,
    private val registrationApi: RegistrationApi
) {

    /**
     * Failure carries no data. The two unavailable variants keep the response body, so callers can
     * read its reason. The Existing* variants are returned by both existing-card checks.
     */
    sealed class RewardsResult {
        object Failure : RewardsResult()
        object CreateAltIdAvailable : RewardsResult()
        data class CreateAltIdUnavailable(val response: RegistrationLoyaltyResponse) : RewardsResult()
        object ExistingCardNumberAvailable : RewardsResult()
        data class ExistingCardUnavailable(val response: RegistrationLoyaltyResponse) : RewardsResult()
    }

    /**
     * Validates a virtual taltelin plus card alt id
     * @param altId the alternate ID that corresponds to account
     * @param lastName the last name of the account owner
     * @param division the division code of the account
     * @return RewardsResult for alt id availability
     */
    suspend fun createAltIdValidation(altId: String, lastName: String, division: String): RewardsResult {
        // The IO dispatcher is needed because execute() blocks the calling thread until the HTTP
        // call finishes.
        return withContext(Dispatchers.IO) {
            // Every branch below assigns result, so it is always set by the time it is returned.
            var result: RewardsResult
            try {
                // The arguments go in the order banner key, last name, division, alt id, which
                // differs from this method's own parameter order.
                val response = registrationApi.createAltIdValidation(
                    taltelinBanner.getBannerKey(),
                    lastName,
                    division,
                    altId
                ).execute()

                if (response != null) {
                    val registrationLoyaltyResponse = response.body()
                    // Analytics receive the endpoint path after it passes through
                    // ErrorEventUtils.stripUrl, rather than the raw path.
                    val strippedUrl = ErrorEventUtils.stripUrl(taltelinBanner, response.endpointPath().toHttpUrlOrNull())
                    val statusCode = response.code()
                    val errorCategory = AnalyticsObject.ErrorCategory.Account
                    val pageName = AnalyticsPageName.CreateAccount.PlusCard

                    // Both checks are needed. A 2xx response with a null body, or any non-2xx
                    // response, falls through to the Failure branch. For example, a 404 logs the
                    // status "404" with the link-virtual error text.
                    if (registrationLoyaltyResponse != null && response.isSuccessful) {
                        if (registrationLoyaltyResponse.isAvailableToUse) {
                            result = RewardsResult.CreateAltIdAvailable
                        } else {
                            // In this case the message sent to analytics is the reason text from
                            // the server, not a local string.
                            val errorMessage = registrationLoyaltyResponse.reason
                            RegistrationAnalyticsUtil.registrationRewardsUnavailableErrorScenario(pageName, errorCategory, errorMessage, strippedUrl, statusCode.toString())
                            result = RewardsResult.CreateAltIdUnavailable(registrationLoyaltyResponse)
                        }
                    } else {
                        // A local string is used here because the body may be missing, so no
                        // server reason can be relied on.
                        val errorMessage = context.getString(R.string.registration_linkvirtual_error)
                        RegistrationAnalyticsUtil.registrationRewardsUnavailableErrorScenario(pageName, errorCategory, errorMessage, strippedUrl, statusCode.toString())
                        result = RewardsResult.Failure
                    }
                } else {
                    result = RewardsResult.Failure
                }
            } catch (exception: Exception) {
                result = RewardsResult.Failure
            }
            // This is the lambda's last expression, which is what withContext returns to the
            // caller.
            result
        }
    }

    /**
     * Validates an existing taltelin plus card
     * @param plusCard the loyalty card number
     * @param lastName the last name of the account owner
     * @param division the division code of the account
     * @return RewardsResult for card availability
     */
    suspend fun checkExistingPlusCard(plusCard: String, lastName: String, division: String): RewardsResult {
        return withContext(Dispatchers.IO) {
            var result: RewardsResult

            try {
                // This has the same flow as the alt id check, but it validates a physical card
                // number, passed in the last position.
                val response = registrationApi.getExistingLoyaltyCardValidation(
                    taltelinBanner.getBannerKey(),
                    lastName,
                    division,
                    plusCard
                ).execute()

                if (response != null) {
                    val registrationAltIdResponse = response.body()
                    val strippedUrl = ErrorEventUtils.stripUrl(taltelinBanner, response.endpointPath().toHttpUrlOrNull())
                    val statusCode = response.code()
                    val errorCategory = AnalyticsObject.ErrorCategory.Account
                    val pageName = AnalyticsPageName.CreateAccount.PlusCard

                    // An available card maps to ExistingCardNumberAvailable, and an unavailable
                    // one wraps the body in ExistingCardUnavailable.
                    if (registrationAltIdResponse != null && response.isSuccessful) {
                        if (registrationAltIdResponse.isAvailableToUse) {
                            result = RewardsResult.ExistingCardNumberAvailable
                        } else {
                            val errorMessage = registrationAltIdResponse.reason
                            RegistrationAnalyticsUtil.registrationRewardsUnavailableErrorScenario(pageName, errorCategory, errorMessage, strippedUrl, statusCode.toString())
                            result = RewardsResult.ExistingCardUnavailable(registrationAltIdResponse)
                        }
                    } else {
                        // This message differs from the alt id checks, so analytics show which
                        // existing-card lookup failed.
                        val errorMessage = context.getString(R.string.registration_linkphysical_card_error)
                        RegistrationAnalyticsUtil.registrationRewardsUnavailableErrorScenario(pageName, errorCategory, errorMessage, strippedUrl, statusCode.toString())
                        result = RewardsResult.Failure
                    }
                } else {
                    result = RewardsResult.Failure
                }
            } catch (exception: Exception) {
                result = RewardsResult.Failure
            }
            result
        }
    }

    /**
     * Validates the alt id of an existing taltelin plus card
     * @param altId the alternate ID that corresponds to account
     * @param lastName the last name of the account owner
     * @param division the division code of the account
     * @return RewardsResult for card availability
     */
    suspend fun checkExistingAltId(altId: String, lastName: String, division: String): RewardsResult {
        return withContext(Dispatchers.IO) {
            var result: RewardsResult
            try {
                // This uses the existing alt id endpoint, but the banner key, last name, division,
                // alt id ordering is the same as the other checks.
                val response = registrationApi.getExistingAltIdValidation(
                    taltelinBanner.getBannerKey(),
                    lastName,
                    division,
                    altId
                ).execute()

                if (response != null) {
                    val registrationAltIdResponse = response.body()
                    val strippedUrl = ErrorEventUtils.stripUrl(taltelinBanner, response.endpointPath().toHttpUrlOrNull())
                    val statusCode = response.code()
                    val errorCategory = AnalyticsObject.ErrorCategory.Account
                    val pageName = AnalyticsPageName.CreateAccount.PlusCard

                    if (registrationAltIdResponse != null && response.isSuccessful) {
                        // Success here returns the same ExistingCardNumberAvailable as the card
                        // number check, so the result alone does not tell a caller which check
                        // ran.
                        if (registrationAltIdResponse.isAvailableToUse) {
                            result = RewardsResult.ExistingCardNumberAvailable
                        } else {
                            val errorMessage = registrationAltIdResponse.reason
                            RegistrationAnalyticsUtil.registrationRewardsUnavailableErrorScenario(pageName, errorCategory, errorMessage, strippedUrl, statusCode.toString())
                            result = RewardsResult.ExistingCardUnavailable(registrationAltIdResponse)
                        }
                    } else {
                        // This is the error text specific to the alt id path. It is recorded with
                        // the same Account category and PlusCard page as the other checks.
                        val errorMessage = context.getString(R.string.registration_linkphysical_alt_id_error)
                        RegistrationAnalyticsUtil.registrationRewardsUnavailableErrorScenario(pageName, errorCategory, errorMessage, strippedUrl, statusCode.toString())
                        result = RewardsResult.Failure
                    }
                } else {
                    result = RewardsResult.Failure
                }
            } catch (exception: Exception) {
                result = RewardsResult.Failure
            }
            result
        }
    }
}
