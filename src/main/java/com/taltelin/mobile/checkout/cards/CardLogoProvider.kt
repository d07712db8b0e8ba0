/*
 * Maps a card type and the injected banner to a logo drawable. getCardLogoByBanner branches on
 * card type first and then on banner, takes a resource id from the companion fields and resolves
 * it through ContextCompat with the injected context. Any banner other than the two it matches
 * falls back to a default id.
 */
package com.taltelin.mobile.checkout.cards

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.taltelin.mobile.R
import com.taltelin.mobile.banner.Banners
import com.taltelin.mobile.context.TaltelinBanner
import javax.inject.Inject

/**
 * Provides card logos based on the current active banner
 */
class CardLogoProvider @Inject constructor(
    private val context: Context,
    private val banner: TaltelinBanner
) {

    /**
     * Picks which set of companion ids is used; the outer when covers both values, so it needs no
     * else branch.
     */
    enum class CardType {
        CREDIT, DEBIT
    }

    /**
     * Returns the result of ContextCompat.getDrawable for the chosen id, which is nullable.
     */
    fun getCardLogoByBanner(cardType: CardType): Drawable? {
        return when (cardType) {
            CardType.CREDIT -> {
                when(banner) {
                    Banners.FREDMEYER -> ContextCompat.getDrawable(context, fredMeyerCreditCardImage)
                    Banners.RALPHS -> ContextCompat.getDrawable(context, ralphsCreditCardImage)
                    else -> ContextCompat.getDrawable(context, taltelinCreditCardImage)
                }
            }
            CardType.DEBIT -> {
                when(banner) {
                    Banners.FREDMEYER -> ContextCompat.getDrawable(context, fredMeyerDebitCardImage)
                    Banners.RALPHS -> ContextCompat.getDrawable(context, ralphsDebitCardImage)
                    else -> ContextCompat.getDrawable(context, taltelinDebitCardImage)

                }
            }
        }
    }

    /**
     * These ids are internal vars, so code in the same module can reassign them, and every later
     * call on any instance uses the new value.
     */
    companion object {
        internal var fredMeyerCreditCardImage = R.drawable.ic_fm_rewards_credit_card
        internal var ralphsCreditCardImage = R.drawable.ic_ralphs_rewards_credit_card
        internal var taltelinCreditCardImage = R.drawable.ic_vector_payment_card_kpmc
        internal var fredMeyerDebitCardImage = R.drawable.ic_fm_rewards_debit_card
        internal var ralphsDebitCardImage = R.drawable.ic_ralphs_rewards_debit_card
        internal var taltelinDebitCardImage = R.drawable.ic_taltelin_rewards_card
    }
}
