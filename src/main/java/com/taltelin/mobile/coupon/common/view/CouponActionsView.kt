package com.taltelin.mobile.coupon.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.taltelin.mobile.R
import com.taltelin.mobile.coupon.common.model.CouponActionState

/**
 * A coupon's action row: the button that clips or unclips it, the label shown instead while a
 * change is pending, and the "deal loaded" mark of a coupon on the card.
 */
class CouponActionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val actionButton = Button(context).apply { id = R.id.coupon_action_button }
    private val pendingLabel = TextView(context).apply { isVisible = false }
    private val dealLoadedLabel = TextView(context).apply {
        setText(R.string.coupon_deal_loaded)
        isVisible = false
    }

    init {
        orientation = VERTICAL
        addView(actionButton)
        addView(pendingLabel)
        addView(dealLoadedLabel)
    }

    var actionState: CouponActionState = CouponActionState.Unclipped.Standard
        set(value) {
            field = value
            if (!isActionLoading) actionButton.setText(value.text)
        }

    /** While pending, the label stands in for the button. */
    var isPending: Boolean = false
        set(value) {
            field = value
            pendingLabel.isVisible = value
            actionButton.isVisible = isActionVisible && !value
        }

    var pendingText: CharSequence?
        get() = pendingLabel.text
        set(value) {
            pendingLabel.text = value
        }

    var isActionVisible: Boolean = true
        set(value) {
            field = value
            actionButton.isVisible = value && !isPending
        }

    private var actionEnabledByCaller: Boolean = true

    var isActionEnabled: Boolean
        get() = actionButton.isEnabled
        set(value) {
            actionEnabledByCaller = value
            actionButton.isEnabled = value && !isActionLoading
        }

    /** In indicator mode the button only shows the state: it takes no taps. */
    var isActionIndicatorMode: Boolean = false
        set(value) {
            field = value
            actionButton.isClickable = !value
        }

    /** While loading, the button shows that the change is being made and takes no taps. */
    var isActionLoading: Boolean = false
        set(value) {
            field = value
            actionButton.isEnabled = !value && actionEnabledByCaller
            if (value) actionButton.setText(R.string.coupon_action_loading) else actionButton.setText(actionState.text)
        }

    var isDealLoadedVisible: Boolean
        get() = dealLoadedLabel.isVisible
        set(value) {
            dealLoadedLabel.isVisible = value
        }

    fun setActionOnClickListener(listener: () -> Unit) {
        actionButton.setOnClickListener { listener() }
        actionButton.isClickable = !isActionIndicatorMode
    }
}
