/*
 * Lets the customer pick 1 to 5 stars and an optional tip, checks both, and posts them to
 * TipRateService for the order id taken from the launching intent. The service is built lazily
 * from the injected Retrofit. The call runs in lifecycleScope, and its result picks one of three
 * messages: a thank-you with the tip in US dollars, the failure's own message, or a network error.
 * The submit button stays disabled from the moment of sending and comes back only on failure.
 */
package com.taltelin.mobile.tiprate.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.taltelin.mobile.R
import com.taltelin.mobile.authentication.service.ServiceResult
import com.taltelin.mobile.authentication.service.executeForResult
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity
import com.taltelin.mobile.tiprate.service.TipRateRequest
import com.taltelin.mobile.tiprate.service.TipRateService
import java.text.NumberFormat
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import retrofit2.Retrofit

/**
 * Tip and rate a delivered order, opened from the order's delivery link
 * (`delivery-services/order/{orderId}`): the customer gives the delivery 1 to 5 stars and a tip
 * (none when left empty) and sends them.
 */
class TipRateActivity : AbstractFragmentActivity() {

    @Inject
    internal lateinit var retrofit: Retrofit

    /**
     * Created on first use, which must come after injection; reading the lateinit retrofit before
     * then throws.
     */
    private val tipRateService: TipRateService by lazy { retrofit.create(TipRateService::class.java) }

    /**
     * Empty when the intent carries no id; buildIntent only puts non-empty all-digit ids, e.g.
     * "123".
     */
    private val orderId: String by lazy { intent.getStringExtra(EXTRA_ORDER_ID).orEmpty() }
    /**
     * These views are looked up on first use, which must come after setContentView in onCreate.
     */
    private val ratingGroup: RadioGroup by lazy { findViewById<RadioGroup>(R.id.tip_rate_rating) }
    private val tipField: EditText by lazy { findViewById<EditText>(R.id.tip_rate_tip) }
    private val submitButton: Button by lazy { findViewById<Button>(R.id.tip_rate_submit) }
    private val messageText: TextView by lazy { findViewById<TextView>(R.id.tip_rate_message) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tip_rate_activity)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.run {
            setTitle(R.string.tip_rate_title)
            setDisplayHomeAsUpEnabled(true)
        }
        findViewById<TextView>(R.id.tip_rate_order).text = getString(R.string.tip_rate_order, orderId)
        submitButton.setOnClickListener { submit() }
    }

    private fun submit() {
        // The stars chosen: the position of the checked choice, 1 to 5; 0 when none is checked.
        val rating = ratingGroup.indexOfChild(ratingGroup.findViewById(ratingGroup.checkedRadioButtonId)) + 1
        val tipText = tipField.text.toString().trim()
        // Empty text means no tip (0.0). Text that does not parse, e.g. "5$", gives null and is
        // rejected below.
        val tip = if (tipText.isEmpty()) 0.0 else tipText.toDoubleOrNull()
        // The rating is checked first, so when both fields are wrong only the rating message
        // shows.
        if (rating !in 1..MAX_STARS) {
            showMessage(getString(R.string.tip_rate_choose_rating))
            return
        }
        // A zero tip passes; only a negative or unparsable tip stops the send.
        if (tip == null || tip < 0) {
            showMessage(getString(R.string.tip_rate_invalid_tip))
            return
        }
        // Disabled before the call so a second tap cannot send twice; only the failure branches
        // enable it again.
        submitButton.isEnabled = false
        // Hides any earlier message until the result arrives.
        messageText.visibility = View.GONE
        lifecycleScope.launch {
            // On success the thank-you shows the tip the service returned, or the sent tip when it
            // returns none; e.g. 2.5 shows as "$2.50". The button stays disabled after success.
            when (val result = retrofit.executeForResult(tipRateService.submit(orderId, TipRateRequest(rating, tip)))) {
                is ServiceResult.Success -> showMessage(getString(R.string.tip_rate_thanks,
                    NumberFormat.getCurrencyInstance(Locale.US).format(result.body.tip ?: tip)))
                is ServiceResult.Failure -> {
                    submitButton.isEnabled = true
                    // Uses the failure's own message when it has one; otherwise a generic error.
                    showMessage(result.message ?: getString(R.string.tip_rate_error))
                }
                ServiceResult.NetworkError -> {
                    submitButton.isEnabled = true
                    showMessage(getString(R.string.tip_rate_error_network))
                }
            }
        }
    }

    private fun showMessage(message: String) {
        messageText.text = message
        messageText.visibility = View.VISIBLE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow acts as back.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private const val EXTRA_ORDER_ID = "EXTRA_ORDER_ID"
        private const val MAX_STARS = 5

        /**
         * The screen for the order, or null when the link's last segment is not an order number
         * (digits, e.g. "123"): that page is left to the web view.
         */
        @JvmStatic
        fun buildIntent(context: Context, orderId: String): Intent? {
            // Rejects "", "12a" and "-5": only a non-empty run of digits opens this screen.
            if (orderId.isEmpty() || !orderId.all { it.isDigit() }) return null
            return Intent(context, TipRateActivity::class.java).putExtra(EXTRA_ORDER_ID, orderId)
        }
    }
}
