/*
 * Shows a payment summary made of three `SbgPaymentSummaryLineView` rows: subtotal, coupon
 * savings, and taxes and fees. Each private property forwards to the `sbgValue` of the child row
 * with the matching id. `init` inflates the layout before using those properties, because the
 * lookups fail until the children exist. It then copies the XML attribute values onto the rows.
 */
package com.taltelin.mobile.esbg.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.taltelin.mobile.R

class SbgPaymentSummaryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * There is no backing field. Reads and writes go to the child row found by
     * `R.id.sbg_subtotal_holder` each time.
     */
    private var sbgSubtotalValue: String
        get() = findViewById<SbgPaymentSummaryLineView>(R.id.sbg_subtotal_holder).sbgValue
        set(value) {
            findViewById<SbgPaymentSummaryLineView>(R.id.sbg_subtotal_holder).sbgValue = value
        }

    private var sbgCouponsSavingsValue: String
        get() = findViewById<SbgPaymentSummaryLineView>(R.id.sbg_coupons_savings_holder).sbgValue
        set(value) {
            findViewById<SbgPaymentSummaryLineView>(R.id.sbg_coupons_savings_holder).sbgValue = value
        }

    private var sbgTaxesFeesValue: String
        get() = findViewById<SbgPaymentSummaryLineView>(R.id.sbg_taxes_fees_holder).sbgValue
        set(value) {
            findViewById<SbgPaymentSummaryLineView>(R.id.sbg_taxes_fees_holder).sbgValue = value
        }

    init {
        inflate(context, R.layout.sbg_payment_summary, this)
        // One TypedArray serves all three reads and is recycled only after the last one.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.SbgPaymentSummaryView, 0, 0)

        // Styleable indices: 1 subtotal, 0 coupons savings, 2 taxes and fees
        typedArray.getString(R.styleable.SbgPaymentSummaryView_sbgSubtotalValue)?.takeIf(String::isNotBlank)?.let {
            sbgSubtotalValue = it
        }

        typedArray.getString(R.styleable.SbgPaymentSummaryView_sbgCouponsSavingsValue)?.takeIf(String::isNotBlank)?.let {
            sbgCouponsSavingsValue = it
        }

        typedArray.getString(R.styleable.SbgPaymentSummaryView_sbgTaxesFeesValue)?.takeIf(String::isNotBlank)?.let {
            sbgTaxesFeesValue = it
        }
        typedArray.recycle()
    }
}
