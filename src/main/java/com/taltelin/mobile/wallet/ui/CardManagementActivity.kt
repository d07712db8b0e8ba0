package com.taltelin.mobile.wallet.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.taltelin.mobile.Content
import com.taltelin.mobile.Error
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.payment.PaymentCardType
import com.taltelin.mobile.checkout.payment.PaymentCards
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity
import javax.inject.Inject

/**
 * The wallet's cards, here in the mode in which a screen picks one to pay with: each card of the
 * signed-in profile (bank accounts left out unless asked for), the current one marked; the picked
 * card goes back to the caller as the "CARD" extra.
 */
class CardManagementActivity : AbstractFragmentActivity() {

    @Inject
    lateinit var paymentCards: PaymentCards

    @Inject
    lateinit var customerProfileRepository: CustomerProfileRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card_management)
        val args = Args.from(intent)
        val list = findViewById<LinearLayout>(R.id.card_management_list)
        val message = findViewById<TextView>(R.id.card_management_message)
        val profileId = customerProfileRepository.getProfileId()
        if (profileId.isNullOrEmpty()) {
            message.text = getString(R.string.card_management_no_cards)
            return
        }
        paymentCards.getCardsForProfile(profileId, args.defaultCardGtin) { lce ->
            when (lce) {
                is Content -> {
                    val cards = lce.data.cards.filter { args.shouldShowBankCards || it.extendedDetails.type != PaymentCardType.ACH }
                    if (cards.isEmpty() && args.shouldFinishActivityIfNoCards) {
                        finish()
                        return@getCardsForProfile
                    }
                    message.text = getString(if (cards.isEmpty()) R.string.card_management_no_cards else R.string.card_management_choose)
                    list.removeAllViews()
                    cards.forEach { card ->
                        list.addView(Button(this).apply {
                            text = getString(
                                if (card.id == args.defaultCardGtin) R.string.card_management_card_selected else R.string.card_management_card,
                                card.extendedDetails.name ?: card.extendedDetails.brand ?: "",
                                card.maskedCardNumber ?: ""
                            )
                            setOnClickListener {
                                setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_CARD, card))
                                finish()
                            }
                        })
                    }
                }
                is Error -> message.text = lce.applicationException.userFacingMessage
                else -> message.text = getString(R.string.card_management_loading)
            }
            message.isVisible = message.text.isNotEmpty()
        }
    }

    /**
     * How the screen is opened: to pick a card ([toSelectCard]), with [defaultCardGtin] the card
     * chosen now.
     */
    data class Args(
        val allowBank: Boolean,
        val shouldFinishActivityIfNoCards: Boolean,
        val shouldShowBankCards: Boolean,
        val defaultCardGtin: String?
    ) {
        fun intent(context: Context): Intent = Intent(context, CardManagementActivity::class.java)
            .putExtra(EXTRA_ALLOW_BANK, allowBank)
            .putExtra(EXTRA_FINISH_IF_NO_CARDS, shouldFinishActivityIfNoCards)
            .putExtra(EXTRA_SHOW_BANK_CARDS, shouldShowBankCards)
            .putExtra(EXTRA_DEFAULT_CARD, defaultCardGtin)

        companion object {
            fun toSelectCard(
                allowBank: Boolean,
                shouldFinishActivityIfNoCards: Boolean,
                shouldShowBankCards: Boolean,
                defaultCardGtin: String?
            ): Args = Args(allowBank, shouldFinishActivityIfNoCards, shouldShowBankCards, defaultCardGtin)

            internal fun from(intent: Intent): Args = Args(
                intent.getBooleanExtra(EXTRA_ALLOW_BANK, false),
                intent.getBooleanExtra(EXTRA_FINISH_IF_NO_CARDS, false),
                intent.getBooleanExtra(EXTRA_SHOW_BANK_CARDS, false),
                intent.getStringExtra(EXTRA_DEFAULT_CARD)
            )
        }
    }

    companion object {
        const val EXTRA_CARD = "CARD"
        private const val EXTRA_ALLOW_BANK = "com.taltelin.mobile.wallet.EXTRA_ALLOW_BANK"
        private const val EXTRA_FINISH_IF_NO_CARDS = "com.taltelin.mobile.wallet.EXTRA_FINISH_IF_NO_CARDS"
        private const val EXTRA_SHOW_BANK_CARDS = "com.taltelin.mobile.wallet.EXTRA_SHOW_BANK_CARDS"
        private const val EXTRA_DEFAULT_CARD = "com.taltelin.mobile.wallet.EXTRA_DEFAULT_CARD"
    }
}
