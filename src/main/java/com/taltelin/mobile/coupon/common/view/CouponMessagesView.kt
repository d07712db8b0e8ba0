package com.taltelin.mobile.coupon.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.taltelin.mobile.R

/**
 * A coupon's messages: the word on the last change made to it (green when it went through, red
 * when not), when it was last redeemed, and the mark of a special coupon. Each line shows only
 * when it has something to say.
 */
class CouponMessagesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val feedback = TextView(context).apply { isVisible = false }
    private val lastRedemption = TextView(context).apply { isVisible = false }
    private val special = TextView(context).apply {
        setText(R.string.coupon_special)
        isVisible = false
    }

    init {
        orientation = VERTICAL
        addView(feedback)
        addView(lastRedemption)
        addView(special)
    }

    var feedbackMessage: CharSequence?
        get() = feedback.text
        set(value) {
            feedback.text = value
            feedback.isVisible = !value.isNullOrBlank()
        }

    var isFeedbackPositive: Boolean = true
        set(value) {
            field = value
            feedback.setTextColor(ContextCompat.getColor(context,
                if (value) R.color.coupon_feedback_positive else R.color.coupon_feedback_negative))
        }

    var lastRedemptionText: CharSequence?
        get() = lastRedemption.text
        set(value) {
            lastRedemption.text = value
            lastRedemption.isVisible = !value.isNullOrBlank()
        }

    var lastRedemptionContentDescription: CharSequence?
        get() = lastRedemption.contentDescription
        set(value) {
            lastRedemption.contentDescription = value
        }

    var isSpecial: Boolean
        get() = special.isVisible
        set(value) {
            special.isVisible = value
        }

    fun setSpecialCouponOnClickListener(listener: () -> Unit) {
        special.setOnClickListener { listener() }
    }
}
