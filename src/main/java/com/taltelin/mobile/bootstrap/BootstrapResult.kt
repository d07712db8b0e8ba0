package com.taltelin.mobile.bootstrap

import com.taltelin.mobile.util.app.ApplicationException

/**
 * The outcome of a bootstrap fetch: the response, or the exception that ended it.
 */
data class BootstrapResult(
    val value: BootstrapFeaturesResponse? = null,
    val exception: ApplicationException? = null
)
