package com.taltelin.mobile.rewards.service

import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.http.Response
import com.taltelin.mobile.rewards.service.domain.data.RewardsProgramSummary
import com.taltelin.mobile.rewards.service.domain.data.RewardsProgramTransaction
import com.taltelin.mobile.rewards.service.domain.responses.RewardsProgramSummariesResponse
import com.taltelin.mobile.rewards.service.domain.responses.RewardsProgramTransactionsResponse
import com.taltelin.mobile.util.Either
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.util.app.DetailsErrorResponse
import com.taltelin.mobile.util.app.ValidIdButNoShopperCardException
import com.taltelin.mobile.util.app.ValidIdButNotConfirmedException
import com.taltelin.mobile.util.ws.ExceptionHandlerUtil
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Service class for making rewards requests to the web service.
 * @param taltelinContext The manager of the context.
 */
class RewardsWebviewWebServiceAdapter @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val rewardsApi: RewardsApi
) {
    /**
     * Retrieve the rewards program summaries response from the web service.
     *
     * @param banner The banner whose webview will be loaded.
     * @return the rewards program summaries, or the exception describing the failure.
     */
    fun getRewardsProgramSummaries(banner: String): Either<Exception, List<RewardsProgramSummary>> {
        var response: Response<RewardsProgramSummariesResponse, DetailsErrorResponse>? = null
        try {
            response = rewardsApi.getRewardsProgramSummaries(banner).execute()
        } catch (exception: IOException) {
            // The response stays null and is handled below.
        }

        return when {
            response == null -> {
                Either.ofLeft(ApplicationException(taltelinContext.applicationContext.getString(R.string.http_response_error)))
            }
            !response.isSuccessful -> {
                val exception = when {
                    ExceptionHandlerUtil.responseIsUnconfirmedAccount(response) -> {
                        ValidIdButNotConfirmedException()
                    }
                    // 410 Gone: no shopper card on the account
                    response.code() == 410 -> {
                        ValidIdButNoShopperCardException()
                    }
                    else -> {
                        ApplicationException(taltelinContext.applicationContext.getString(R.string.http_response_error))
                    }
                }

                Either.ofLeft(exception)
            }
            else -> {
                Either.ofRight(response.body().summaries)
            }
        }
    }

    /**
     * Get rewards program summaries suspending
     * @param banner The banner whose webview will be loaded.
     */
    suspend fun getRewardsProgramSummariesSuspend(banner: String) = withContext(Dispatchers.IO) {
        getRewardsProgramSummaries(banner)
    }

    /**
     * Retrieve the rewards program transactions response from the web service.
     *
     * @param banner The banner whose webview will be loaded.
     * @param programNumber The program number associated with the transactions.
     * @return the rewards program transactions, or the exception describing the failure.
     */
    fun getRewardsProgramTransactions(
        banner: String,
        programNumber: Int
    ): Either<Exception, List<RewardsProgramTransaction>> {
        var response: Response<RewardsProgramTransactionsResponse, DetailsErrorResponse>? = null
        try {
            response = rewardsApi.getRewardsProgramTransactions(banner, programNumber).execute()
        } catch (exception: IOException) {
            // The response stays null and is handled below.
        }

        return when {
            response == null || !response.isSuccessful -> {
                Either.ofLeft(ApplicationException(taltelinContext.applicationContext.getString(R.string.http_response_error)))
            }
            else -> {
                Either.ofRight(response.body().transactionDetails)
            }
        }
    }
}
