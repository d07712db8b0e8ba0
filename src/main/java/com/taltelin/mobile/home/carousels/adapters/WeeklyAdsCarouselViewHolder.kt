package com.taltelin.mobile.home.carousels.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.components.KdsStepper
import com.taltelin.mobile.R
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.ui.extensions.loadImageWithGlideApp
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem

class WeeklyAdsCarouselViewHolder(
    view: View,
    private val listener: WeeklyAdActionListener
) : RecyclerView.ViewHolder(view), KdsStepper.Listener {
    private val weeklyAdCarouselContainer: ConstraintLayout = view.findViewById(R.id.weekly_carousel_view_container)
    private val ivCardProductImage: ImageView = view.findViewById(R.id.weekly_ad_image)
    private val tvCardProductTitle: TextView = view.findViewById(R.id.weekly_ad_title)
    private val tvCardProductRegPrice: TextView = view.findViewById(R.id.weekly_ad_price)
    private val kdsStepper: KdsStepper = view.findViewById(R.id.add_to_list_stepper)

    /**
     * Bind item information for a specific Weekly Ad. It requires the following information in order to bind correctly:
     * @param item The Item object that contains all the information about the Item
     * @param qtyOnList Quantity on the list (Shopping list, Cart)
     * @param position Position reported to the listener when the item is clicked
     */
    fun bindItem(item: WeeklyAdItem, qtyOnList: Int, position: Int) {
        // bindInternal also re-enables the card that a previous click disabled, so a rebound or
        // recycled view accepts clicks again.
        bindInternal(item, position)
        bindActions(qtyOnList)
    }

    private fun bindActions(qtyOnList: Int) {
        kdsStepper.quantity = qtyOnList
        kdsStepper.registerListener(this)
    }

    private fun bindInternal(item: WeeklyAdItem, position: Int) {
        weeklyAdCarouselContainer.isEnabled = true
        ivCardProductImage.loadImageWithGlideApp(item.imageFile)
        tvCardProductRegPrice.text = item.priceString
        tvCardProductTitle.text = item.title

        // ensure only one click per currentView visibility cycle
        weeklyAdCarouselContainer.setOnClickListener {
            weeklyAdCarouselContainer.isEnabled = false
            // This reports the position captured at bind time, while stepper changes report
            // adapterPosition at the moment of the change.
            listener.onProductClick(position)
        }
    }

    /**
     * Forwards stepper changes to the listener as list increment or decrement actions.
     */
    override fun onQuantityChange(quantity: Int, stepperAction: KdsStepper.StepperAction) {
        // Any action other than INCREMENT is sent as a decrement, carrying the quantity the
        // stepper reports.
        if (stepperAction == KdsStepper.StepperAction.INCREMENT) {
            // adapterPosition can be -1 here, and the adapter ignores the action in that case.
            listener.onItemAction(adapterPosition, ItemAction.LIST_INCREMENT, quantity)
        } else {
            listener.onItemAction(adapterPosition, ItemAction.LIST_DECREMENT, quantity)
        }
    }

    /**
     * Interface for actions that the view holder will notify its listener about.
     */
    interface WeeklyAdActionListener {
        fun onProductClick(position: Int)

        fun onItemAction(position: Int, itemAction: ItemAction, qtyOnList: Int)
    }
}
