/*
 * Sends loyalty updates through LoyaltyApi on the IO dispatcher and turns every outcome into a
 * sealed result type instead of throwing. Each public method builds a request body tagged with the
 * current banner key and runs the call synchronously with execute(). A successful response maps to
 * Success. An unsuccessful one maps to Failure, carrying the server's user-facing message or, when
 * none is present, the localized technical-difficulty string. The two card updates also write the
 * returned card number to CustomerProfileRepository, and a feature toggle can force both to
 * Failure before any network call.
 */
package com.taltelin.mobile.loyalty.service

import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.R
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import com.taltelin.mobile.loyalty.domain.AlternateIdUpdateInput
import com.taltelin.mobile.loyalty.domain.UpdateAlternateIdsBody
import com.taltelin.mobile.loyalty.domain.UpdateAlternateIdsResponse
import com.taltelin.mobile.loyalty.domain.UpdatePhysicalShopperCardRequest
import com.taltelin.mobile.loyalty.domain.UpdateVirtualCardRequest
import com.taltelin.mobile.loyalty.domain.VirtualCardAddress
import com.taltelin.mobile.util.app.CustomerProfileErrorResponse
import com.taltelin.mobile.util.app.DetailErrorResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Updates the shopper's loyalty cards and alternate ids through the loyalty service.
 */
class LoyaltyRepository @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val taltelinBanner: TaltelinBanner,
    private val loyaltyApi: LoyaltyApi,
    private val configurationComponent: ConfigurationComponent,
    private val customerProfileRepository: CustomerProfileRepository
) {
    /**
     * Sends the whole list in one request. Unlike the card updates, this method does not write
     * anything to the customer profile.
     */
    suspend fun updateAlternateIds(
        alternateIdUpdates: ArrayList<AlternateIdUpdateInput>
    ): UpdateAlternateIdResult =
        withContext(Dispatchers.IO) {
            // runCatching captures any exception thrown while building or executing the call, and
            // getOrElse below turns it into a Failure.
            runCatching {
                val call = loyaltyApi.updateAltId(
                    bannerKey = taltelinBanner.getBannerKey(),
                    body = UpdateAlternateIdsBody(alternateIdUpdates)
                )
                // execute() blocks the calling thread, which is why the whole body runs inside
                // withContext(Dispatchers.IO).
                val response = call.execute()
                // A successful status is not enough on its own: an empty body still yields
                // Failure. With a body, its status is overwritten with the HTTP code as text, so a
                // 200 becomes "200".
                if (response.isSuccessful) {
                    // Updated successfully
                    val updateAlternateIdsResponse = response.body()?.apply { status = response.code().toString() }
                        ?: return@runCatching UpdateAlternateIdResult.Failure(getTechnicalDifficultyMessage())
                    UpdateAlternateIdResult.Success(updateAlternateIdsResponse)
                } else {
                    // The error body is read as CustomerProfileErrorResponse. If it, its details
                    // or its message is null, the generic technical-difficulty message is used
                    // instead.
                    val error: CustomerProfileErrorResponse? = response.error()
                    UpdateAlternateIdResult.Failure(
                        errorMessage = error?.details?.userFacingMessage ?: getTechnicalDifficultyMessage()
                    )
                }
            }.onFailure {
                UpdateAlternateIdResult.Failure(getTechnicalDifficultyMessage())
            }.getOrElse {
                // Any exception from the block, such as an I/O error thrown by execute(), ends
                // here as a Failure with only the generic message.
                UpdateAlternateIdResult.Failure(getTechnicalDifficultyMessage())
            }
        }

    /**
     * Updates the shoppers physical loyalty card information.
     *
     * @param cardNumber the physical loyalty card number
     * @param lastName the shopper's last name related to the card
     * @param division the division associated with the card
     */
    suspend fun updateShoppersCard(
        cardNumber: String,
        lastName: String,
        division: String
    ): UpdateCardResult =
        withContext(Dispatchers.IO) {
            runCatching {
                // Forces a failure result while the toggle is enabled
                if (configurationComponent.isFeatureToggleEnabled(FeatureSet.FeatureToggle.FEATURE_TOGGLE_UPDATE_LOYALTY_FAILURE)) {
                    // Returning here skips both the network call and the customer profile update,
                    // and leaves endpointPath and errorCode null.
                    return@runCatching UpdateCardResult.Failure(getTechnicalDifficultyMessage())
                }

                val call = loyaltyApi.updateShoppersCard(
                    bannerKey = taltelinBanner.getBannerKey(),
                    body = UpdatePhysicalShopperCardRequest(
                        cardNumber = cardNumber,
                        lastName = lastName,
                        division = division
                    )
                )
                val response = call.execute()
                if (response.isSuccessful) {
                    // The card number comes from the response body and is null when the body is
                    // missing. It is still written to the profile, and Success is still returned.
                    val cardNumber = response.body()?.cardNumber
                    // Since we update card, alternateId is null
                    customerProfileRepository.updateLoyaltyInformation(cardNumber, null)
                    UpdateCardResult.Success(cardNumber = response.body()?.cardNumber)
                } else {
                    // Card failures carry the endpoint path and HTTP status code as well as the
                    // message; for example, a 400 response gives errorCode 400.
                    val error: CustomerProfileErrorResponse? = response.error()
                    UpdateCardResult.Failure(
                        errorMessage = error?.details?.userFacingMessage ?: getTechnicalDifficultyMessage(),
                        endpointPath = response.endpointPath(),
                        errorCode = response.code()
                    )
                }
            }.onFailure {
                UpdateCardResult.Failure(getTechnicalDifficultyMessage())
            }.getOrElse {
                UpdateCardResult.Failure(getTechnicalDifficultyMessage())
            }
        }

    /**
     * Updates the shoppers virtual card and alternateId.
     *
     * @param alternateId the digital offer alternateId recipient ID
     * @param firstName the shopper's first name related to the card
     * @param lastName the shopper's last name related to the card
     * @param division the shopper's division for their card
     * @param virtualCardAddress the address for the card, if any
     *
     */
    suspend fun updateVirtualShopperCard(
        alternateId: String,
        firstName: String,
        lastName: String,
        division: String,
        virtualCardAddress: VirtualCardAddress? = null
    ): UpdateCardResult =
        withContext(Dispatchers.IO) {
            runCatching {
                // Forces a failure result while the toggle is enabled
                if (configurationComponent.isFeatureToggleEnabled(FeatureSet.FeatureToggle.FEATURE_TOGGLE_UPDATE_LOYALTY_FAILURE)) {
                    return@runCatching UpdateCardResult.Failure(getTechnicalDifficultyMessage())
                }

                // Besides the returned virtual card number, the alternateId sent in this request
                // is stored on the customer profile on success.
                val call = loyaltyApi.createVirtualCard(
                    bannerKey = taltelinBanner.getBannerKey(),
                    body = UpdateVirtualCardRequest(
                        alternateId = alternateId,
                        firstName = firstName,
                        lastName = lastName,
                        divisionNumber = division,
                        mailingAddress = virtualCardAddress
                    )
                )
                val response = call.execute()
                if (response.isSuccessful) {
                    val cardNumber = response.body()?.virtualCardNumber
                    customerProfileRepository.updateLoyaltyInformation(cardNumber, alternateId)
                    UpdateCardResult.Success(cardNumber = response.body()?.virtualCardNumber)
                } else {
                    // This endpoint's error body is parsed as DetailErrorResponse, not
                    // CustomerProfileErrorResponse, with the same fallback to the generic message.
                    val error: DetailErrorResponse? = response.error()
                    UpdateCardResult.Failure(
                        errorMessage = error?.details?.userFacingMessage ?: getTechnicalDifficultyMessage(),
                        endpointPath = response.endpointPath(),
                        errorCode = response.code()
                    )
                }
            }.onFailure {
                UpdateCardResult.Failure(getTechnicalDifficultyMessage())
            }.getOrElse {
                UpdateCardResult.Failure(getTechnicalDifficultyMessage())
            }
        }

    /**
     * Looked up from application resources on each call. It is the fallback message for every
     * Failure that has no server-provided text.
     */
    private fun getTechnicalDifficultyMessage(): String =
        taltelinContext.applicationContext.getString(
            R.string.technical_difficulty_error
        )

    /**
     * Result of updateAlternateIds. On success, the wrapped response's status field holds the HTTP
     * code as a string.
     */
    sealed class UpdateAlternateIdResult {
        data class Success(val updateAlternateIdsResponse: UpdateAlternateIdsResponse) : UpdateAlternateIdResult()
        data class Failure(
            val errorMessage: String
        ) : UpdateAlternateIdResult()
    }

    /**
     * Shared by both card updates. Success may hold a null cardNumber. Failure has endpointPath
     * and errorCode only when the server returned an unsuccessful response, not when the toggle or
     * an exception produced it.
     */
    sealed class UpdateCardResult {
        data class Success(val cardNumber: String?) : UpdateCardResult()

        data class Failure(
            val errorMessage: String,
            val endpointPath: String? = null,
            val errorCode: Int? = null
        ) : UpdateCardResult()
    }
}
