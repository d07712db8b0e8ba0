package com.taltelin.mobile.loyalty.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity

/**
 * Shows the customer's loyalty card, for the cashier to scan or key in. Opened without a card
 * number, it says that no card is linked to the account.
 */
class BannerLoyaltyCardActivity : AbstractFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.banner_loyalty_card_activity)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.run {
            setTitle(R.string.loyalty_card_title)
            setDisplayHomeAsUpEnabled(true)
        }

        val cardNumber = intent.getStringExtra(EXTRA_CARD_NUMBER)
        val cardNumberView = findViewById<TextView>(R.id.loyalty_card_number)
        val noCardView = findViewById<TextView>(R.id.loyalty_card_none)
        if (cardNumber.isNullOrBlank()) {
            findViewById<View>(R.id.loyalty_card).visibility = View.GONE
            noCardView.visibility = View.VISIBLE
        } else {
            cardNumberView.text = formatCardNumber(cardNumber)
            cardNumberView.contentDescription = cardNumber.toCharArray().joinToString(" ")
            noCardView.visibility = View.GONE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private const val EXTRA_CARD_NUMBER = "EXTRA_CARD_NUMBER"
        private const val DIGIT_GROUP = 4

        /**
         * @param cardNumber the card to show; null opens the screen with no card
         */
        @JvmStatic
        @JvmOverloads
        fun buildIntent(context: Context, cardNumber: String? = null): Intent =
            Intent(context, BannerLoyaltyCardActivity::class.java).apply {
                cardNumber?.let { putExtra(EXTRA_CARD_NUMBER, it) }
            }

        /**
         * The digits of [cardNumber] in groups of four, as printed on the card, e.g.
         * "4800 1234 5678 9".
         */
        @JvmStatic
        fun formatCardNumber(cardNumber: String): String =
            cardNumber.filter { it.isDigit() }.chunked(DIGIT_GROUP).joinToString(" ")
    }
}
