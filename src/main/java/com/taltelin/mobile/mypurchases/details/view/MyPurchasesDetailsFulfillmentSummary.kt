/*
 * Shows one order's fulfillment summary as a row in a RecyclerView, along with substitution
 * controls and vendor message alerts. bindOrder must run first: it puts the summary on the binding
 * and picks either the pending or the past summary view. setOnAddressClick and setStore then go
 * through that chosen view, so calling them earlier does nothing. The other binders reach the
 * pending or past view directly, or look up views in itemView by id.
 */
package com.taltelin.mobile.mypurchases.details.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.taltelin.design.components.KdsMessage
import com.taltelin.mobile.R
import com.taltelin.mobile.databinding.MyPurchasesDetailsFulfillmentSummaryBinding
import com.taltelin.mobile.mypurchases.common.model.PurchaseDetails
import com.taltelin.mobile.mypurchases.common.model.PurchaseType
import com.taltelin.mobile.mypurchases.details.model.FulfillmentSummary
import com.taltelin.mobile.mypurchases.details.view.custom.BaseFulfillmentSummaryView
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.ui.extensions.inflateBinding
import com.taltelin.mobile.vendorinbox.model.Conversation

class MyPurchasesDetailsFulfillmentSummary(
    private val binding: MyPurchasesDetailsFulfillmentSummaryBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Stays null until bindOrder runs, then holds whichever of the two summary views matches the
     * order state.
     */
    private var fulfillmentSummaryView: BaseFulfillmentSummaryView? = null

    companion object {
        fun createViewHolder(parent: ViewGroup) = MyPurchasesDetailsFulfillmentSummary(
            parent.inflateBinding(R.layout.my_purchases_details_fulfillment_summary)
        )
    }

    fun bindOrder(summary: FulfillmentSummary) {
        binding.fulfillmentSummary = summary
        // Only summary.isPending selects the pending view; every other summary uses the past view.
        fulfillmentSummaryView = when {
            summary.isPending -> binding.fulfillmentSummaryPending
            else -> binding.fulfillmentSummaryPast
        }
    }

    fun setOnAddressClick(onStoreAddressClick: () -> Unit) {
        // The safe call makes this a no-op if bindOrder has not chosen a view yet.
        fulfillmentSummaryView?.onStoreAddressClick { onStoreAddressClick() }
    }

    fun bindPendingOrder(type: PurchaseType, onCalendarClick: () -> Unit) {
        // The substitutions header is hidden only for ship orders; delivery, pickup and any other
        // type keep it visible.
        itemView.findViewById<ConstraintLayout>(R.id.allow_substitutions_header).isVisible =
            !type.isShip()

        // The calendar listener is set only for delivery or pickup; for other types the pending
        // view's listener is left as it was.
        if (type.isDelivery() || type.isPickup()) {
            binding.fulfillmentSummaryPending.onCalendarLinkClick {
                onCalendarClick()
            }
        }
    }

    /**
     * Completed and canceled orders share the past view and differ only in which action resource
     * from details is shown.
     */
    fun bindCompletedOrder(details: PurchaseDetails) {
        binding.fulfillmentSummaryPast.setDeliverAction(details.completedDeliveryActionRes)
    }

    fun bindCanceledOrder(details: PurchaseDetails) =
        binding.fulfillmentSummaryPast.setDeliverAction(details.canceledDeliveryActionRes)

    fun setUpSubstitutions(isSubstitutionAllowedForAllItems: Boolean, onClick: () -> Unit) {
        itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_allow_all_substitutes).apply {
            isChecked = isSubstitutionAllowedForAllItems
            // The checkbox only reflects the current value and cannot be toggled here; the info
            // image is the interactive part of this block.
            isEnabled = false
        }
        itemView.findViewById<ImageView>(R.id.allow_substitutes_info_img).setOnClickListener {
            onClick()
        }
    }

    fun setStore(store: TaltelinStore) {
        fulfillmentSummaryView?.setStore(store)
    }

    fun setVendorMessages(
        conversations: List<Conversation>,
        navToVendorInbox: (conversation: Conversation) -> Unit
    ) {
        val binding = binding
        // Each conversation appends one alert view after any children the container already holds.
        conversations.forEach { conversation ->
            val view = LayoutInflater.from(itemView.context)
                .inflate(
                    R.layout.vendor_inbox_alert_message,
                    binding.myPurchasesShipmentMessageAlertLayout,
                    false
                )
            view.findViewById<KdsMessage>(com.taltelin.mobile.mypurchases.R.id.my_purchases_shipment_message_alert)
                .apply {
                    // Each link listener captures its own conversation, so tapping an alert opens
                    // that seller's thread.
                    setOnMessageLink1ClickListener {
                        navToVendorInbox(conversation)
                    }

                    // A positive count picks the text that takes the count and the seller name, so
                    // 3 gives the count form with 3; a count of 0 or less falls back to the text
                    // with only the seller name.
                    val message = if (conversation.numberOfSellerMessages > 0) {
                        context.getString(
                            com.taltelin.mobile.mypurchases.R.string.my_purchases_vendor_inbox_you_have_messages,
                            conversation.numberOfSellerMessages,
                            conversation.seller.name
                        )
                    } else {
                        context.getString(
                            com.taltelin.mobile.mypurchases.R.string.my_purchases_vendor_inbox_alert_message,
                            conversation.seller.name
                        )
                    }
                    setMessageLabel(message)
                }

            binding.myPurchasesShipmentMessageAlertLayout.addView(view)
        }
    }
}
