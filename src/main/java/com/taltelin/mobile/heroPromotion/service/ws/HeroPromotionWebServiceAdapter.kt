/*
 * Fetches hero promotion images for the current banner and device form factor through the injected
 * API. The call runs synchronously on the calling thread, and HTTP errors and I/O failures are
 * turned into ApplicationException.
 */
package com.taltelin.mobile.heroPromotion.service.ws

import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.promotion.domain.PromotionImage
import com.taltelin.mobile.util.app.ApplicationException
import java.io.IOException
import javax.inject.Inject

/**
 * HeroPromotionWebServiceAdapter provides access to the hero promotion service
 */
class HeroPromotionWebServiceAdapter @Inject constructor(
    private val heroPromotionApi: HeroPromotionApi
) {

    /**
     * The constant names are lowercase because name is sent as the request value, so mobile and
     * tablet are passed exactly as written.
     */
    enum class FormFactor {
        mobile,
        tablet
    }

    /**
     * Retrieves a `List` of `PromotionImage` objects.
     *
     * @param taltelinContext user Taltelin context
     * @param formFactor Requesting device form factor
     * @return list of promotion images
     */
    @Throws(ApplicationException::class)
    fun getPromotionImages(taltelinContext: TaltelinContext, formFactor: FormFactor): List<PromotionImage> =
        try {
            val getHeroPromotionsCall = heroPromotionApi.getHeroPromotions(
                taltelinContext.banner.bannerKey,
                formFactor.name
            )
            val response = getHeroPromotionsCall.execute()
            if (response.isSuccessful) {
                response.body()
            } else {
                // For a non-2xx response, the error's detail message is used when present;
                // otherwise the localized generic HTTP error string is used.
                val errorResponse = response.error()
                throw ApplicationException(
                    errorResponse?.detailMessage
                        ?: taltelinContext.applicationContext.getString(R.string.http_response_error)
                )
            }
        } catch (e: IOException) {
            // For network failures, the exception message is kept and the generic error string is
            // added.
            throw ApplicationException(e.message, taltelinContext.applicationContext.getString(R.string.http_response_error))
        }
}
