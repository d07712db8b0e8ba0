package com.taltelin.mobile.banner

import com.taltelin.mobile.context.TaltelinBanner
import javax.inject.Inject

/**
 * The banner's links that open in the app (its web site's, "https://www.<banner url>/...").
 */
class DynamicLinkUrlHelper @Inject constructor(private val banner: TaltelinBanner) {

    /** The host of the banner's links. */
    fun getDynamicLinkHost(): String = "www.${banner.bannerUrl}"
}
