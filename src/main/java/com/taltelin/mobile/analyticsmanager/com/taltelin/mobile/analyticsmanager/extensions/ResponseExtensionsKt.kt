@file:JvmName("ResponseExtensionsKt")

package com.taltelin.mobile.analyticsmanager.com.taltelin.mobile.analyticsmanager.extensions

import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventUtils
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.http.Response

/**
 * Gets a sanitized version of the response url to be used in analytics.
 *
 * @return an url that can be used on analytics calls.
 */
fun <R, E> Response<R, E>.getSanitizedResponsePath(banner: TaltelinBanner): String =
    ErrorEventUtils.stripUrl(banner, this.requestUrl())
