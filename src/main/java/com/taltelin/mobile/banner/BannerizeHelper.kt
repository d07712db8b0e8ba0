package com.taltelin.mobile.banner

import android.content.Context
import androidx.annotation.StringRes
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.context.TaltelinContext

/**
 * Puts the app's banner into texts written for every banner: "[BANNER]" becomes the banner's
 * name, "[LOYALTY_CARD]" its loyalty card's name, "[SUPPORT_PHONE]" its support number and
 * "[BANNER_URL]" its web domain.
 */
object BannerizeHelper {

    private const val BANNER = "[BANNER]"
    private const val LOYALTY_CARD = "[LOYALTY_CARD]"
    private const val SUPPORT_PHONE = "[SUPPORT_PHONE]"
    private const val BANNER_URL = "[BANNER_URL]"

    @JvmStatic
    fun bannerize(text: String, taltelinContext: TaltelinContext): String {
        val banner = taltelinContext.banner
        return text
            .replace(BANNER, banner.displayText.orEmpty())
            .replace(LOYALTY_CARD, banner.loyaltyCardProgramName.orEmpty())
            .replace(SUPPORT_PHONE, banner.supportPhone.orEmpty())
            .replace(BANNER_URL, banner.bannerUrl)
    }

    /** The same, called on the text: `text.bannerize(taltelinContext)`. */
    @JvmName("bannerizeText")
    fun String.bannerize(taltelinContext: TaltelinContext): String = bannerize(this, taltelinContext)

    @JvmStatic
    fun bannerize(context: Context, @StringRes textRes: Int, taltelinContext: TaltelinContext): String =
        bannerize(context.getString(textRes), taltelinContext)

    /**
     * Puts the banner's web domain into a web address written for every banner: "[BANNER_URL]"
     * becomes e.g. "taltelin.example.com".
     */
    @JvmStatic
    fun bannerizeUrl(url: String, banner: TaltelinBanner): String =
        url.replace(BANNER_URL, banner.bannerUrl)

    /** The same, for the given banner (a screen's injected banner) rather than the context's. */
    @JvmStatic
    fun bannerize(text: String, taltelinContext: TaltelinContext, banner: TaltelinBanner): String =
        text
            .replace(BANNER, banner.displayText.orEmpty())
            .replace(LOYALTY_CARD, banner.loyaltyCardProgramName.orEmpty())
            .replace(SUPPORT_PHONE, banner.supportPhone.orEmpty())
            .replace(BANNER_URL, banner.bannerUrl)
}
