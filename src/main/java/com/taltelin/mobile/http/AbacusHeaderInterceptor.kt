/*
 * Adds an X-AB-TEST header, built from AbacusHelper's layer value, to each outgoing OkHttp
 * request, but only while the ABACUS_HTTP_HEADER bootstrap feature is enabled; otherwise the
 * request passes through untouched.
 */
package com.taltelin.mobile.http

import com.taltelin.mobile.abacus.AbacusHelper
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import java.io.IOException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Injects Abacus Header into request.
 */
class AbacusHeaderInterceptor @Inject constructor(
    private val abacusHelper: AbacusHelper,
    private val configurationComponent: ConfigurationComponent
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The feature flag is read on every call, so a change to it applies from the next request
        // onward.
        return if (configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.ABACUS_HTTP_HEADER)) {
            val requestBuilder = chain.request().newBuilder()
            requestBuilder.addHeader("X-AB-TEST", abacusHelper.aLayerHeader())
            chain.proceed(requestBuilder.build())
        } else {
            chain.proceed(chain.request())
        }
    }
}
