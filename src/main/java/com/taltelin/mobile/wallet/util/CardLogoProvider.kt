/*
 * Chooses the drawable for a payment card from the requested card type and the injected banner.
 * The companion object keeps the six resource IDs as mutable internal vars shared by every
 * instance, and getCardLogoByBanner reads them on each call, so a reassignment within the module
 * changes the artwork returned from then on. Each ID is resolved through ContextCompat against the
 * injected context at call time.
 */
package com.taltelin.mobile.wallet.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.taltelin.mobile.R
import com.taltelin.mobile.banner.Banners
import com.taltelin.mobile.context.TaltelinBanner
import javax.inject.Inject

/**
 * Provides card logo resources
 */
class CardLogoProvider @Inject constructor(
    private val context: Context,
    private val banner: TaltelinBanner
) {
    companion object {
        internal var fredMeyerCreditCardImage : Int = R.drawable.fm_credit_card
        internal var ralphsCreditCardImage : Int = R.drawable.ralphs_credit_card
        internal var taltelinCreditCardImage : Int = R.drawable.ic_vector_payment_card_kpmc

        internal var fredMeyerPrepaidCardImage : Int = R.drawable.ic_fm_rewards_debit_card
        internal var ralphsPrepaidCardImage: Int = R.drawable.ic_ralphs_rewards_debit_card
        internal var taltelinPrepaidCardImage: Int = R.drawable.ic_taltelin_rewards_card
    }

    enum class CardType {
        CREDIT,
        PREPAID
    }

    /**
     * Any banner other than Fred Meyer or Ralphs gets the Taltelin artwork for both card types. The
     * result is nullable because ContextCompat.getDrawable is declared nullable.
     */
    fun getCardLogoByBanner(cardType: CardType): Drawable? {
        // Declared without a value because the when over CardType assigns it in both branches;
        // adding a CardType constant without a branch leaves it unassigned and stops compilation.
        val drawable: Drawable?

        when (cardType) {
            // For example, a Ralphs banner with CREDIT yields ralphsCreditCardImage, while any
            // banner other than Fred Meyer or Ralphs falls to the else.
            CardType.CREDIT -> drawable = when (banner) {
                    Banners.FREDMEYER -> ContextCompat.getDrawable(context, fredMeyerCreditCardImage)
                    Banners.RALPHS -> ContextCompat.getDrawable(context, ralphsCreditCardImage)
                    else -> ContextCompat.getDrawable(context, taltelinCreditCardImage)
                }
            CardType.PREPAID -> drawable = when (banner) {
                Banners.FREDMEYER -> ContextCompat.getDrawable(context, fredMeyerPrepaidCardImage)
                Banners.RALPHS -> ContextCompat.getDrawable(context, ralphsPrepaidCardImage)
                else -> ContextCompat.getDrawable(context, taltelinPrepaidCardImage)
            }
        }

        return drawable
    }
}
