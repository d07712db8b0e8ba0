/*
 * A tap on the check button validates the typed number and PIN, posts them through GiftCardService
 * in a coroutine and shows either the balance line or an error text. The button stays disabled
 * while a request runs.
 */
package com.taltelin.mobile.giftcard.balance

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.taltelin.mobile.R
import com.taltelin.mobile.authentication.service.ServiceResult
import com.taltelin.mobile.authentication.service.executeForResult
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity
import java.text.NumberFormat
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import retrofit2.Retrofit

/**
 * Checks the balance of a gift card from its number and PIN.
 */
class GiftCardBalanceActivity : AbstractFragmentActivity() {

    @Inject
    internal lateinit var giftCardService: GiftCardService

    @Inject
    internal lateinit var retrofit: Retrofit

    /**
     * The views are looked up on first use, so none may be read before setContentView in onCreate.
     */
    private val cardNumberField: EditText by lazy { findViewById<EditText>(R.id.gift_card_number) }
    private val pinField: EditText by lazy { findViewById<EditText>(R.id.gift_card_pin) }
    private val checkButton: Button by lazy { findViewById<Button>(R.id.gift_card_check_balance_button) }
    private val balanceText: TextView by lazy { findViewById<TextView>(R.id.gift_card_balance) }
    private val errorText: TextView by lazy { findViewById<TextView>(R.id.gift_card_error) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gift_card_balance_activity)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.run {
            setTitle(R.string.gift_card_balance_title)
            setDisplayHomeAsUpEnabled(true)
        }
        checkButton.setOnClickListener { checkBalance() }
    }

    private fun checkBalance() {
        // Only digits are kept, so spaces or dashes typed in the number don't count: "1234 5678
        // 9012 3456" becomes 16 digits.
        val cardNumber = cardNumberField.text.toString().filter { it.isDigit() }
        val pin = pinField.text.toString().trim()
        // Both result views are hidden first, so an old balance or error never stays beside a new
        // one.
        balanceText.visibility = View.GONE
        errorText.visibility = View.GONE
        // The number must have 16 to 19 digits and the PIN exactly four digits; anything else only
        // shows the invalid-entry message and sends nothing.
        if (cardNumber.length !in CARD_NUMBER_LENGTHS || pin.length != PIN_LENGTH || !pin.all { it.isDigit() }) {
            showError(getString(R.string.gift_card_invalid_entry))
            return
        }
        // The button is enabled again before the result is shown.
        checkButton.isEnabled = false
        // The coroutine is tied to the activity's lifecycle and is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            val result = retrofit.executeForResult(giftCardService.getBalance(GiftCardBalanceRequest(cardNumber, pin)))
            checkButton.isEnabled = true
            // A missing balance is shown as zero, and a failure without a message falls back to
            // the generic error.
            when (result) {
                is ServiceResult.Success -> showBalance(cardNumber, result.body.balance ?: 0.0)
                is ServiceResult.Failure -> showError(result.message ?: getString(R.string.gift_card_error_generic))
                ServiceResult.NetworkError -> showError(getString(R.string.gift_card_error_network))
            }
        }
    }

    private fun showBalance(cardNumber: String, balance: Double) {
        // Shows only the last four digits and the amount in US dollars: 25.5 becomes "$25.50".
        balanceText.text = getString(
            R.string.gift_card_balance_result,
            cardNumber.takeLast(LAST_DIGITS),
            NumberFormat.getCurrencyInstance(Locale.US).format(balance)
        )
        balanceText.visibility = View.VISIBLE
    }

    private fun showError(message: String) {
        errorText.text = message
        errorText.visibility = View.VISIBLE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private companion object {
        val CARD_NUMBER_LENGTHS = 16..19
        const val PIN_LENGTH = 4
        const val LAST_DIGITS = 4
    }
}
