/*
 * Sets modality MSL headers from ModalityServicesComponent on each request: an
 * Ignore-Active-Modality header skips them entirely, an Override-Modality-Id header selects that
 * modality's headers, and otherwise the active modality's headers are used. The marker header that
 * chose the branch is removed before the request proceeds.
 */
package com.taltelin.mobile.http

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.modality.ModalityServicesComponent
import java.io.IOException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Injects MSL fulfillment header into request.
 */
class ModalityMSLHeaderInterceptor @Inject constructor(
    private val taltelinContext: TaltelinContext
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.request().newBuilder().apply {
            val ignoreActiveModality = chain.request()?.header("Ignore-Active-Modality") != null
            val overrideModality = chain.request()?.header("Override-Modality-Id")

            // Presence alone counts, whatever the value; in this branch any Override-Modality-Id
            // header is passed on unchanged.
            if (ignoreActiveModality) {
                removeHeader("Ignore-Active-Modality")
            } else {
                if (overrideModality != null) {
                    addOverrideModalityHeader(this, overrideModality)
                    removeHeader("Override-Modality-Id")
                } else {
                    addActiveModalityHeader(this)
                }
            }
        }.let { chain.proceed(it.build()) }
    }

    private fun addActiveModalityHeader(builder: Request.Builder) {
        // builder.header replaces any existing value with the same name, so these entries
        // overwrite headers the caller already set.
        taltelinContext.getComponent(ModalityServicesComponent::class.java).getMslHeader().forEach {
            builder.header(it.key, it.value)
        }
    }

    private fun addOverrideModalityHeader(builder: Request.Builder, overrideModality: String) {
        taltelinContext.getComponent(ModalityServicesComponent::class.java).getMslHeader(
            overrideModality
        ).forEach { (key, value) -> builder.header(key, value) }
    }
}
