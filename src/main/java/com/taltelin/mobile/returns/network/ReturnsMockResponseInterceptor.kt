/*
 * Fakes the start-return endpoint when mock calls are turned on. Requests whose URL contains the
 * start-return path get a locally built 200 JSON reply, and every other request goes to the parent
 * interceptor's handling. The fake reply echoes each requested item's gtin back as an eligible
 * success item, with an empty error list, and is serialised with the Moshi adapters built at
 * construction. The companion getEndpoint uses configuration to decide whether ReturnsApiV2 comes
 * from the given Retrofit or from a copy whose OkHttp client carries this interceptor.
 */
package com.taltelin.mobile.returns.network

import android.content.Context
import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.mockdata.ProvideMockResponseInterceptor
import com.taltelin.mobile.mockdata.shouldUseMockCalls
import com.taltelin.mobile.mockdata.toJsonReader
import com.taltelin.mobile.returns.network.model.StartReturn
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import retrofit2.Retrofit

/**
 * An [Interceptor] implementation for Returns mock responses.
 */
class ReturnsMockResponseInterceptor(
    config: ConfigurationComponent,
    context: Context,
    moshi: Moshi
) : ProvideMockResponseInterceptor(config, context) {
    private val requestAdapter = moshi.adapter(StartReturn.RequestBody::class.java)
    private val responseAdapter = moshi.adapter(StartReturn.ResponseBodyV2::class.java)

    override fun generateResponse(request: Request): Response? {
        // This is a substring match, so any orderId after the path segment is accepted, and the
        // text must match the POST path declared in ReturnsApiV2.
        if (request.url.toString().contains("mobileatlas/v1/returns/v2/start-return/")) {
            // A request without a body gives null here, and the reply then carries no items.
            val body = request.body?.toJsonReader(true)
                ?.let { requestAdapter.fromJson(it) }

            // Reads the toggle's comma-separated value, drops spaces and keeps only numeric
            // entries: "400, x,500" gives [400, 500], and a disabled toggle gives an empty list.
            val alternateResponseCodes =
                if (config.isFeatureToggleEnabled(FeatureSet.FeatureToggle.FEATURE_TOGGLE_MOCK_ALTERNATE_RESPONSE_CODE)) {
                    config.getFeatureToggleValue(FeatureSet.FeatureToggle.FEATURE_TOGGLE_MOCK_ALTERNATE_RESPONSE_CODE)
                } else {
                    ""
                }.orEmpty().replace(" ", "").split(",").mapNotNull { it.toIntOrNull() }

            val success: Boolean = true
            val successItems = mutableListOf<StartReturn.SuccessItem>()
            val errorItems = mutableListOf<StartReturn.ErrorItem>()

            body?.items?.forEach { item ->
                successItems.add(item.toSuccessItem(success))
            }

            val v2Response = StartReturn.V2Items(
                items = successItems,
                errors = errorItems
            )

            val response = StartReturn.ResponseBodyV2(
                data = StartReturn.V2Data(returns = v2Response)
            )

            return buildResponse(200, "Success", responseAdapter.toJson(response), request)
        }

        return super.generateResponse(request)
    }

    private fun StartReturn.RequestItem.toSuccessItem(eligible: Boolean): StartReturn.SuccessItem =
        StartReturn.SuccessItem(
            eligibility = eligible,
            gtin = gtin,
            brand = "Taltelin"
        )

    private fun StartReturn.RequestItem.toErrorItem(): StartReturn.ErrorItem =
        StartReturn.ErrorItem(
            brand = "Taltelin"
        )

    companion object {
        /**
         * Gets the [ReturnsApiV2] while considering if mock returns responses should be used
         * based on the [ConfigurationComponent].
         *
         * @param retrofit A legit retrofit instance
         * @param context [Context]
         * @param config [ConfigurationComponent]
         * @param moshi A [Moshi]
         *
         * @return a legit [ReturnsApiV2] if mock calls are disabled otherwise
         * this will return a [ReturnsApiV2] with interceptor that overrides the
         * responses used by this endpoint
         */
        fun getEndpoint(
            retrofit: Retrofit,
            context: Context,
            config: ConfigurationComponent,
            moshi: Moshi
        ): ReturnsApiV2 {
            var updatedRetrofit = retrofit

            if (config.shouldUseMockCalls) {
                val interceptor = ReturnsMockResponseInterceptor(
                    config = config,
                    context = context,
                    moshi = moshi
                )

                // The new client holds only this interceptor, and retrofit.newBuilder keeps the
                // rest of the Retrofit configuration while swapping in this client.
                val client = OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .build()

                updatedRetrofit = retrofit.newBuilder().client(client).build()
            }
            // When mock calls are off, the Retrofit passed in is used unchanged.
            return updatedRetrofit.create(ReturnsApiV2::class.java)
        }
    }
}
