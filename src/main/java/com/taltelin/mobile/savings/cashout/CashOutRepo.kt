package com.taltelin.mobile.savings.cashout

import com.google.gson.JsonParser
import com.taltelin.mobile.savings.balance.model.SavingsBalance
import com.taltelin.mobile.savings.cashout.api.CashOutApi
import com.taltelin.mobile.savings.cashout.api.model.CashOutBalance
import com.taltelin.mobile.savings.cashout.api.model.CashOutRedemptionsRequest
import java.util.Currency
import javax.inject.Inject
import retrofit2.Retrofit

/**
 * Cashes out Cash Back through the cash-out service, and tells the Cash Back balance.
 */
class CashOutRepo @Inject constructor(retrofit: Retrofit) {

    private val api: CashOutApi = retrofit.create(CashOutApi::class.java)

    /**
     * Sends the cash-out request. A refusal carries the service's error code; a failure with no
     * code, or no answer at all, is [GENERIC_ERROR].
     */
    suspend fun cashBackBalance(request: CashOutRedemptionsRequest): CashOutBalance =
        try {
            val response = api.redeem(request)
            if (response.isSuccessful) {
                CashOutBalance.Content
            } else {
                CashOutBalance.Error(errorCode(response.errorBody()?.string()))
            }
        } catch (e: Exception) {
            CashOutBalance.Error(GENERIC_ERROR)
        }

    /** The Cash Back balance, or [SavingsBalance.Unavailable] when the service gives none. */
    suspend fun balance(): SavingsBalance =
        try {
            val body = api.balance().takeIf { it.isSuccessful }?.body()
            if (body == null || !body.has("balance")) {
                SavingsBalance.Unavailable
            } else {
                SavingsBalance.Content(
                    Currency.getInstance(body.get("currency")?.asString ?: "USD"),
                    body.get("balance").asDouble
                )
            }
        } catch (e: Exception) {
            SavingsBalance.Unavailable
        }

    private fun errorCode(body: String?): String =
        try {
            JsonParser.parseString(body ?: "").asJsonObject.get("errorCode")?.asString ?: GENERIC_ERROR
        } catch (e: RuntimeException) {
            GENERIC_ERROR
        }

    companion object {
        const val GENERIC_ERROR = "CASH_OUT_GENERIC_ERROR"
    }
}
