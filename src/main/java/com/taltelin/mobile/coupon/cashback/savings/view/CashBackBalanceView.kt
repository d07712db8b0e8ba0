package com.taltelin.mobile.coupon.cashback.savings.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.core.view.isVisible

import com.taltelin.design.extensions.disable
import com.taltelin.design.extensions.enable
import com.taltelin.design.util.SkeletonLoadingState
import com.taltelin.mobile.R
import com.taltelin.mobile.coupon.cashback.savings.model.CashBackDisplayBalance
import com.taltelin.mobile.savings.balance.model.SavingsBalance
import com.taltelin.mobile.ui.util.setSafeOnClickListener

import kotlinx.android.synthetic.main.coupon_cash_back_balance.view.*
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * View for displaying the Cash Back balance
 *
 * @param context the context of the hosting activity
 * @param attrs attribute set to associate with this view
 */
public class CashBackBalanceView constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Balance currently being displayed in this view
     */
    public var balance: CashBackDisplayBalance = CashBackDisplayBalance.Loading
        set(value) {
            // Stored before the views update, so a click reads the new balance.
            field = value
            when (value) {
                CashBackDisplayBalance.Loading -> {
                    isSkeletonLoading = true
                }
                is CashBackDisplayBalance.Loaded -> {
                    isSkeletonLoading = false
                    // Disable button if balance is 0
                    if (value.toDoubleOrNull() == ZERO_BALANCE) {
                        balance_action.disable()
                    } else {
                        balance_action.enable()
                    }
                    balance_text.text = value.text
                    balance_action.kdsButtonText = value.buttonText.toString()
                    balance_action.kdsButtonStyle = value.buttonStyle
                    balance_action.layoutParams.width = resources.getDimensionPixelSize(
                        value.buttonWidthRes
                    )
                    balance_action.isLoading = value.buttonLoading
                    balance_action.indicatorMode = value.buttonIndicatorMode
                }
            }
        }

    /**
     * This flow emits the current [SavingsBalance] each time the balance action button is clicked.
     */
    @ExperimentalCoroutinesApi
    public val balanceActionClickFlow: Flow<SavingsBalance> = callbackFlow {
        balance_action.setSafeOnClickListener {
            // Sends the balance held at click time. trySend does not suspend and drops the click if
            // the channel cannot take it.
            trySend(balance.balance)
        }
        // Removes the listener when collection stops, so clicks no longer reach a closed channel.
        awaitClose {
            balance_action.setOnClickListener(null)
        }
    }

    /**
     * Whether the widget has not loaded a balance to display
     */
    private var isSkeletonLoading: Boolean
        get() = balance_loading.isVisible
        set(value) {
            // Visibility is the only store for this flag; the getter reads it back from the view.
            balance_loading.isVisible = value
        }

    init {
        // Must run first, because the balance setter and the skeleton touch the inflated child
        // views.
        inflate(context, R.layout.coupon_cash_back_balance, this)

        // Reassigned so the setter runs; the property initializer sets the field without calling
        // it.
        this.balance = CashBackDisplayBalance.Loading

        balance_loading.setImageDrawable(SkeletonLoadingState(context, balance_loading))
    }

    companion object {
        private const val ZERO_BALANCE = 0.0
    }
}
