/*
 * Shows a checkout cost panel that starts in a loading state and switches to formatted amounts
 * once a PaymentInfo arrives. The layout is inflated into this view by onFinishInflate, so every
 * findViewById lookup here depends on that having run first. showLoading and showPaymentInfo swap
 * visibility between the progress bar and the content container. showPaymentInfo fills the count
 * and money fields using formatters shared by every instance, hides the fee and tip rows when
 * their values are null, and builds spoken descriptions from label and value text.
 * showOrHideTipAmount and removePadding adjust the panel after it has been filled.
 */
package com.taltelin.mobile.checkout.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.checkout.domain.TipAmountItem
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.context.TaltelinContextProvider
import java.math.BigDecimal
import java.text.NumberFormat

/**
 * Views contains a summary panel with all of the total monetary amounts
 * involved in a checkout transaction. E.g. item count, subtotal, service fee,
 * tip and order total.
 */
class PaymentSummaryView : FrameLayout {

    /**
     * Object containing specific pieces of information needed to
     * populate the PaymentSummaryView UI. All members are
     * required except serviceFee and tipAmount.
     *
     * @property serviceFee Optional service fee. May be null.
     * @property tipAmount Optional tip. May be null.
     */
    data class PaymentInfo(
            val itemCount: Int,
            val subtotal: BigDecimal,
            val fulfillmentType: FulfillmentType,
            val serviceFee: BigDecimal?,
            val total: BigDecimal,
            val tipAmount: TipAmountItem?
    )

    var taltelinContext: TaltelinContext? = null

    /**
     * Code-created views are not inflated from XML, so nothing calls onFinishInflate for them;
     * this constructor calls it itself. The attribute constructors rely on the inflater to call
     * it.
     */
    constructor(context: Context) : super(context) {
        init()
        onFinishInflate()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        // Throws ClassCastException if the application does not implement TaltelinContextProvider.
        // Every constructor calls this, so the view cannot be created in such an app.
        taltelinContext = (context.applicationContext as TaltelinContextProvider).taltelinContext
    }

    override fun onFinishInflate() {
        // Attaching the inflated children to this view is what lets the later lookups find them.
        LayoutInflater.from(context).inflate(R.layout.payment_summary_view, this)
        if (isInEditMode) {
            showPaymentInfo(PaymentInfo(
                    itemCount = 42,
                    subtotal = BigDecimal(86.75),
                    fulfillmentType = FulfillmentType.CURBSIDE,
                    serviceFee = BigDecimal(3.09),
                    total = BigDecimal(89.84),
                    tipAmount = TipAmountItem(0.0, 0, false, false, false)))
        } else {
            // At runtime the panel stays in the loading state until a caller supplies real data.
            showLoading()
        }
        super.onFinishInflate()
    }

    /**
     * Displays a ProgressBar instead of the payment info, cancelling out
     * any other states or messages resulting from previous show calls.
     */
    fun showLoading() {
        findViewById<ProgressBar>(R.id.payment_summary_progress_bar).visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the container's space, so the panel's size does not
        // change while it is loading.
        findViewById<ConstraintLayout>(R.id.payment_summary_container).visibility = View.INVISIBLE
    }

    /**
     * Dismisses any loading status and populates or updates
     * the payment information in the view.
     *
     * @param info Object containing all payment and cost data
     */
    fun showPaymentInfo(info: PaymentInfo) {
        findViewById<ProgressBar>(R.id.payment_summary_progress_bar).visibility = View.INVISIBLE
        findViewById<ConstraintLayout>(R.id.payment_summary_container).visibility = View.VISIBLE

        // Integer formatting groups digits, so 1234 items shows as "1,234" in a US locale.
        findViewById<TextView>(R.id.payment_summary_item_quantity).text = countFormat.format(info.itemCount)
        findViewById<TextView>(R.id.payment_summary_subtotal).text = currencyFormat.format(info.subtotal)
        findViewById<TextView>(R.id.payment_summary_total).text = currencyFormat.format(info.total)

        // Hiding both the value and its label with GONE collapses the fee row. The value's old
        // text stays in the field while it is hidden.
        if (info.serviceFee == null) {
            findViewById<TextView>(R.id.payment_summary_fee).visibility = View.GONE
            findViewById<TextView>(R.id.payment_summary_fee_label).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.payment_summary_fee).visibility = View.VISIBLE
            findViewById<TextView>(R.id.payment_summary_fee_label).visibility = View.VISIBLE
            findViewById<TextView>(R.id.payment_summary_fee).text = currencyFormat.format(info.serviceFee)
        }

        // These descriptions read back the text set above, so they must run after it. Each one is
        // the label text, a space, and the value text, for example a label plus "$86.75". The fee
        // description is built even when the fee row is hidden.
        run {
            findViewById<TextView>(R.id.payment_summary_item_quantity_label).contentDescription =
                    "${findViewById<TextView>(R.id.payment_summary_item_quantity_label).text} " +
                            "${findViewById<TextView>(R.id.payment_summary_item_quantity).text}"

            findViewById<TextView>(R.id.payment_summary_subtotal_label).contentDescription =
                    "${findViewById<TextView>(R.id.payment_summary_subtotal_label).text} " +
                            "${findViewById<TextView>(R.id.payment_summary_subtotal).text}"

            findViewById<TextView>(R.id.payment_summary_fee_label).contentDescription =
                    "${findViewById<TextView>(R.id.payment_summary_fee_label).text} " +
                            "${findViewById<TextView>(R.id.payment_summary_fee).text}"

            findViewById<TextView>(R.id.payment_summary_total_label).contentDescription =
                    "${findViewById<TextView>(R.id.payment_summary_total_label).text} " +
                            "${findViewById<TextView>(R.id.payment_summary_total).text}"

            // When there is no tip, the whole tip section is hidden and its fields keep any
            // earlier text.
            if (info.tipAmount == null) {
                findViewById<Group>(R.id.section_tip_amount).visibility = View.GONE
            } else {
                findViewById<Group>(R.id.section_tip_amount).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tip_amount_percent).visibility = View.VISIBLE
                info.tipAmount.also { tip ->
                    findViewById<TextView>(R.id.tip_amount_quantity).text = tip.dispAmount()
                    // A tip with zero percent shows only its amount, and its percent row is
                    // hidden.
                    if (tip.percent > 0) {
                        findViewById<Group>(R.id.section_tip_amount_percent).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tip_amount_percent).text = tip.dispPercent()
                    } else {
                        findViewById<Group>(R.id.section_tip_amount_percent).visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * This toggles only the outer tip section. Its contents stay as the last showPaymentInfo left
     * them, and the next showPaymentInfo sets the section again from whether a tip is present.
     */
    fun showOrHideTipAmount(show: Boolean) {
        if(show) {
            findViewById<Group>(R.id.section_tip_amount).visibility = View.VISIBLE
        } else {
            findViewById<Group>(R.id.section_tip_amount).visibility = View.GONE
        }
    }

    fun removePadding() {
        // Only the inner container loses its padding. Any padding on this FrameLayout itself is
        // unchanged.
        findViewById<ConstraintLayout>(R.id.payment_summary_container).setPadding(0, 0, 0, 0)
    }

    /**
     * These formatters are shared by every instance and are created lazily on first use. Each one
     * keeps the default locale in effect at that moment, so a later locale change does not affect
     * them.
     */
    companion object {

        val currencyFormat: NumberFormat by lazy {
            // In a US locale, a subtotal of 86.75 formats as "$86.75".
            NumberFormat.getCurrencyInstance()
        }
        val countFormat: NumberFormat by lazy {
            NumberFormat.getIntegerInstance()
        }
    }
}
