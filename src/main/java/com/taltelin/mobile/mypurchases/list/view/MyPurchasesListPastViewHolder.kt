/*
 * Fills one RecyclerView row for a past purchase from an OrderSummary, setting a date header, a
 * subtitle of purchase type and status, the total, and a status-based subheader color and icon.
 * createViewHolder inflates the base item layout, and bind must rerun on each reuse because it
 * replaces the click listener and every bound value.
 */
package com.taltelin.mobile.mypurchases.list.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.databinding.MyPurchasesListBaseItemBinding
import com.taltelin.mobile.mypurchases.common.model.OrderSummary
import com.taltelin.mobile.ui.extensions.inflateBinding
import com.taltelin.mobile.ui.extensions.setTextColorAttr
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

class MyPurchasesListPastViewHolder(private val binding: MyPurchasesListBaseItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(summary: OrderSummary, onClick: () -> Unit) {
        itemView.setOnClickListener { onClick() }

        // The pickup date is used when present, else the creation date; LocalDate.parse expects an
        // ISO date string and throws otherwise, and the month name follows the default locale.
        binding.header = LocalDate
            .parse(summary.pickupDate ?: summary.creationDate)
            .format(DateTimeFormatter.ofPattern("MMMM d, yyyy"))

        var subTitle = itemView.resources.getString(summary.purchaseTypeDisplayRes)
        // When the delivery callout is shown, the subtitle is only the purchase type label;
        // otherwise the template appends the status text to it.
        if (!summary.shouldShowDeliveryCallout) {
            subTitle = itemView.resources.getString(
                R.string.common_string_space_string_template,
                subTitle,
                summary.status.displayText
            )
        }
        binding.subheader = subTitle

        binding.total = summary.grandTotal

        binding.myPurchaseListSubHeader.setTextColorAttr(summary.pastStatusTextColorRes)
        binding.myPurchaseListIcon.setImageResource(summary.pastIconRes)
    }

    companion object {
        fun createViewHolder(parent: ViewGroup): MyPurchasesListPastViewHolder {
            val binding = parent.inflateBinding<MyPurchasesListBaseItemBinding>(
                R.layout.my_purchases_list_base_item
            )
            return MyPurchasesListPastViewHolder(binding)
        }
    }
}
