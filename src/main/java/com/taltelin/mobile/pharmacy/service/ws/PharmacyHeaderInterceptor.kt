package com.taltelin.mobile.pharmacy.service.ws

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the pharmacy session of the signed-in user with each pharmacy call, once sign-in has
 * handed one out; the calls before that go without it.
 */
class PharmacyHeaderInterceptor @Inject constructor(
    private val taltelinContext: TaltelinContext
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val repo = PharmacyUserUtil.getPharmacyUserRepo(taltelinContext)
        val token = repo.pharmacyUser?.sessionToken ?: repo.preferenceSessionTokenValue
        val request = chain.request()
        if (token.isNullOrEmpty()) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().header(SESSION_HEADER, token).build())
    }

    companion object {
        const val SESSION_HEADER = "X-Pharmacy-Session"
    }
}
