package com.taltelin.mobile.rewards.service

import com.taltelin.mobile.http.Call
import com.taltelin.mobile.rewards.service.domain.responses.RewardsProgramSummariesResponse
import com.taltelin.mobile.rewards.service.domain.responses.RewardsProgramTransactionsResponse
import com.taltelin.mobile.util.app.DetailsErrorResponse
import com.taltelin.mobile.util.app.ErrorResponse
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * Rewards API Interface
 */
interface RewardsApi {

    /**
     * Get Rewards Program Summaries
     * @param banner The banner whose webview will be loaded.
     * @return The webview service response
     */
    @GET(REWARDS_SUMMARY_URL)
    @Headers("X-ApplicationAuthorizationToken: Rewards")
    fun getRewardsProgramSummaries(
        @Path(BANNER) banner: String
    ): Call<RewardsProgramSummariesResponse, DetailsErrorResponse>

    /**
     * Get the rewards html fragment
     * @param rewardsUrl The url of the rewards html fragment
     * @return The web service response
     */
    @GET
    @Headers(
        "Accept: text/html",
        "X-ApplicationAuthorizationToken: Rewards"
    )
    fun getRewardsHtml(@Url rewardsUrl: String): Call<ResponseBody, ErrorResponse>

    /**
     * Get Rewards Program Transactions
     * @param banner The banner whose webview will be loaded.
     * @param programNumber The program number
     *
     * @return The webview service response
     */
    @GET(REWARDS_PROGRAM_TRANSACTIONS_URL)
    @Headers("X-ApplicationAuthorizationToken: Rewards")
    fun getRewardsProgramTransactions(
        @Path(BANNER) banner: String,
        @Path(PROGRAM_NUMBER) programNumber: Int
    ): Call<RewardsProgramTransactionsResponse, DetailsErrorResponse>

    companion object {
        // Other Constants (declared before the paths that use them)
        private const val BANNER = "banner"
        private const val PROGRAM_NUMBER = "program_number"

        // Path elements

        private const val BASE_URL = "/mobilerewards/api/v1"

        /**
         * URL for the rewards program summaries
         */
        private const val REWARDS_SUMMARY_URL = "$BASE_URL/rewards/{$BANNER}"

        /**
         * URL for the rewards program transactions
         */
        private const val REWARDS_PROGRAM_TRANSACTIONS_URL =
            "$BASE_URL/rewards/{$BANNER}/programs/{$PROGRAM_NUMBER}"
    }
}
