package com.taltelin.mobile.util.ws

import com.taltelin.mobile.http.Response
import java.net.HttpURLConnection

/**
 * Tells the kinds of failed service responses apart.
 */
object ExceptionHandlerUtil {

    /**
     * True when the service turned the call down because the signed-in account is valid but not
     * confirmed yet, which it answers with 403 Forbidden.
     */
    @JvmStatic
    fun responseIsUnconfirmedAccount(response: Response<*, *>): Boolean =
        response.code() == HttpURLConnection.HTTP_FORBIDDEN
}
