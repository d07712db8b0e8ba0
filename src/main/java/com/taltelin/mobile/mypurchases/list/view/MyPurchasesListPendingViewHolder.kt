/*
 * Binds one pending purchase row in a RecyclerView list. bind sets the header, total and icon,
 * then branches on isShip. Ship orders get a fixed order-date subheader and no action button.
 * Other orders start with a pickup-window subheader, then fill in their buttons and delivery
 * status when order details arrive through a lifecycle-bound observer. The action view model
 * decides the primary and secondary actions and receives their clicks with the row's position,
 * while the row itself and the secondary button fall back to the caller's onClick.
 */
package com.taltelin.mobile.mypurchases.list.view

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.extensions.setEnabledState
import com.taltelin.mobile.databinding.MyPurchasesListPendingItemBinding
import com.taltelin.mobile.mypurchases.R
import com.taltelin.mobile.mypurchases.actions.MyPurchasesActionViewModel
import com.taltelin.mobile.mypurchases.common.model.DeliverySubStatus
import com.taltelin.mobile.mypurchases.common.model.OrderSummary
import com.taltelin.mobile.ui.extensions.inflateBinding
import com.taltelin.mobile.ui.extensions.setTextColorAttr
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Holds the generated binding and the shared action view model for the life of the recycled view.
 */
class MyPurchasesListPendingViewHolder(
    private val binding: MyPurchasesListPendingItemBinding,
    private val viewModel: MyPurchasesActionViewModel
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Each listener is set again on every bind, because setOnClickListener replaces the previous
     * one and a recycled view would otherwise keep the last row's handler. index is only forwarded
     * to the view model when an action is clicked.
     */
    fun bind(summary: OrderSummary, index: Int, onClick: () -> Unit) {
        itemView.setOnClickListener {
            onClick()
        }

        binding.myPurchasesListSecondaryButton.setOnClickListener {
            onClick()
        }

        val purchaseTypeName = itemView.resources.getString(summary.purchaseType.displayTextRes)
        binding.header = itemView.resources.getString(R.string.my_purchases_list_pending_type, purchaseTypeName)

        if (summary.isShip()) {
            bindShipOrder(summary.creationDate ?: "")
        } else {
            bindNonShipOrder(summary, index, onClick)
        }

        binding.total = summary.grandTotal
        binding.myPurchaseListIcon.setImageResource(summary.pendingIconRes)
    }

    private fun bindShipOrder(orderDate: String) {
        // The ISO yyyy-MM-dd string is shown as a short month name and day, without a year.
        val formattedDate = LocalDate.parse(orderDate).format(DateTimeFormatter.ofPattern("MMM d"))
        binding.subheader = itemView.resources.getString(R.string.my_purchases_list_pending_date, formattedDate)

        // INVISIBLE keeps the button's layout space, so ship rows line up with other rows, while
        // GONE removes the loading bar entirely.
        binding.myPurchasesListPrimaryButton.visibility = View.INVISIBLE
        binding.myPurchasesListModifyLoadingBar.visibility = View.GONE
    }

    private fun bindNonShipOrder(orderSummary: OrderSummary, adapterPosition: Int, onClick: () -> Unit) {
        binding.subheader = getFormattedTimeWindow(orderSummary)
        // Hidden until the details observer decides whether there is a primary action to show.
        binding.myPurchasesListPrimaryButton.visibility = View.INVISIBLE
        // Actions and delivery status are shown once the order details have loaded
        orderSummary.observeDetails(itemView.context as LifecycleOwner) { details ->
            if (details == null) {
                // With no details, the loading bar is removed only when details are flagged
                // unavailable; otherwise it keeps showing as still loading.
                if (orderSummary.detailsUnavailable) {
                    binding.myPurchasesListModifyLoadingBar.visibility = View.GONE
                }
                binding.myPurchasesListPrimaryButton.visibility = View.INVISIBLE
            } else {
                val action = viewModel.getPrimaryAction(details)
                if (action != null) {
                    binding.myPurchasesListModifyLoadingBar.visibility = View.GONE
                    // The primary button still gets its text, enabled state and listener when it
                    // is hidden, so only availableForSimplified controls whether it appears.
                    binding.myPurchasesListPrimaryButton.visibility = if (action.availableForSimplified) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }
                    binding.myPurchasesListPrimaryButton.setText(action.simpleDisplayRes)
                    binding.myPurchasesListPrimaryButton.setEnabledState(action.enabled)
                    binding.myPurchasesListPrimaryButton.setOnClickListener {
                        viewModel.onActionClicked(details, action, adapterPosition)
                    }
                } else {
                    binding.myPurchasesListPrimaryButton.visibility = View.INVISIBLE
                    binding.myPurchasesListModifyLoadingBar.visibility = View.GONE
                }

                // A secondary action that is not availableForSimplified is treated the same as no
                // action at all: the button becomes an always-enabled order-details link that
                // calls onClick.
                viewModel.getSecondaryAction(details)?.apply {
                    if (availableForSimplified) {
                        binding.myPurchasesListSecondaryButton.setText(simpleDisplayRes)
                        binding.myPurchasesListSecondaryButton.setEnabledState(enabled)
                        binding.myPurchasesListSecondaryButton.setOnClickListener {
                            viewModel.onActionClicked(details, this, adapterPosition)
                        }
                    } else {
                        binding.myPurchasesListSecondaryButton.setText(com.taltelin.mobile.R.string.my_purchases_list_order_details)
                        binding.myPurchasesListSecondaryButton.setEnabledState(true)
                        binding.myPurchasesListSecondaryButton.setOnClickListener {
                            onClick()
                        }
                    }
                } ?: kotlin.run {
                    binding.myPurchasesListSecondaryButton.setText(com.taltelin.mobile.R.string.my_purchases_list_order_details)
                    binding.myPurchasesListSecondaryButton.setEnabledState(true)
                    binding.myPurchasesListSecondaryButton.setOnClickListener {
                        onClick()
                    }
                }

                // A delivery sub-status replaces the pickup-window subheader. Only Rescheduled
                // passes the time window into its string; every other status uses its text as it
                // stands.
                details.deliverySubStatus?.let {
                    binding.myPurchaseListSubHeader.setTextColorAttr(it.displayTextColorRes)
                    binding.subheader = when (it) {
                        DeliverySubStatus.Rescheduled -> itemView.resources.getString(
                            it.displayTextRes, getFormattedTimeWindow(orderSummary)
                        )
                        else -> itemView.resources.getString(it.displayTextRes)
                    }
                } ?: kotlin.run {
                    // Restores the default colour, so a recycled row does not keep another order's
                    // status colour.
                    binding.myPurchaseListSubHeader.setTextColorAttr(R.attr.inkSubdued)
                }
            }
        }
    }

    /**
     * The window is built from three parsed values. For a 09:00 to 11:00 pickup, "h" gives "9" for
     * the start and "ha" gives "11AM" for the end. The date pattern includes a trailing comma, and
     * the resource string joins the three pieces.
     */
    private fun getFormattedTimeWindow(orderSummary: OrderSummary): String {
        val formattedDate = LocalDate.parse(orderSummary.pickupDate).format(DateTimeFormatter.ofPattern("MMM d,"))
        val formattedBeginTime = LocalTime.parse(orderSummary.pickupBeginTime).format(DateTimeFormatter.ofPattern("h"))
        val formattedEndTime = LocalTime.parse(orderSummary.pickupEndTime).format(DateTimeFormatter.ofPattern("ha"))
        return itemView.resources.getString(
            R.string.my_purchases_list_pending_window,
            formattedDate,
            formattedBeginTime,
            formattedEndTime
        )
    }

    companion object {
        /**
         * Inflates the pending-item layout into the parent without attaching it and shares the one
         * view model across holders.
         */
        internal fun createViewHolder(
            parent: ViewGroup,
            viewModel: MyPurchasesActionViewModel
        ): MyPurchasesListPendingViewHolder =
            MyPurchasesListPendingViewHolder(
                parent.inflateBinding(com.taltelin.mobile.R.layout.my_purchases_list_pending_item),
                viewModel
            )
    }
}
