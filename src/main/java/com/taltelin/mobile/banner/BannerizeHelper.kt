package com.taltelin.mobile.banner

import android.content.Context
import androidx.annotation.StringRes
import com.taltelin.mobile.context.TaltelinContext

/**
 * Puts the app's banner into texts written for every banner: "[BANNER]" becomes the banner's
 * name, "[LOYALTY_CARD]" its loyalty card's name and "[SUPPORT_PHONE]" its support number.
 */
object BannerizeHelper {

    private const val BANNER = "[BANNER]"
    private const val LOYALTY_CARD = "[LOYALTY_CARD]"
    private const val SUPPORT_PHONE = "[SUPPORT_PHONE]"

    @JvmStatic
    fun bannerize(text: String, taltelinContext: TaltelinContext): String {
        val banner = taltelinContext.banner
        return text
            .replace(BANNER, banner.displayText.orEmpty())
            .replace(LOYALTY_CARD, banner.loyaltyCardProgramName.orEmpty())
            .replace(SUPPORT_PHONE, banner.supportPhone.orEmpty())
    }

    @JvmStatic
    fun bannerize(context: Context, @StringRes textRes: Int, taltelinContext: TaltelinContext): String =
        bannerize(context.getString(textRes), taltelinContext)
}
