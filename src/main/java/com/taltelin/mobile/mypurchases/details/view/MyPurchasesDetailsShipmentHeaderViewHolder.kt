/*
 * Fills a shipment header row from a ShipmentPackage. Separate flags on the package show or hide
 * the icon, subheader, shipment method and tracking link. A view's text is written only when that
 * view is shown. Canceled packages replace the title and subheader with fixed unavailable strings.
 */
package com.taltelin.mobile.mypurchases.details.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.mypurchases.R
import com.taltelin.mobile.mypurchases.databinding.MyPurchasesDetailsShipmentHeaderBinding
import com.taltelin.mobile.mypurchases.details.model.ShipmentPackage

/**
 * View holder used to display information about a package's shipment details.
 */
internal class MyPurchasesDetailsShipmentHeaderViewHolder(
    private val binding: MyPurchasesDetailsShipmentHeaderBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * The binding is inflated against the parent for layout params but not attached, because
         * RecyclerView adds the row itself.
         */
        fun createViewHolder(parent: ViewGroup) = MyPurchasesDetailsShipmentHeaderViewHolder(
            MyPurchasesDetailsShipmentHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    fun bind(
        shipPackage: ShipmentPackage,
        onTrackingLinkClicked: (url: String) -> Unit
    ) = binding.run {
        shipmentHeaderImage.isVisible = shipPackage.shouldShowIcon

        // The drawable is set only when the icon is visible: pending packages get the in-progress
        // icon, and all others get the company-direct icon.
        if (shipPackage.shouldShowIcon) {
            shipmentHeaderImage.setImageResource(
                if (shipPackage.isPending) {
                    R.drawable.kds_icons_in_progress
                } else {
                    R.drawable.kds_icons_company_direct
                }
            )
        }

        // Cancellation takes precedence over the package's own title.
        shipmentHeader.text = if (shipPackage.isCanceled) {
            root.resources.getString(R.string.my_purchases_unavailable_item_header_text)
        } else {
            shipPackage.title
        }

        shipmentSubheader.isVisible = shipPackage.shouldShowSubHeader
        if (shipPackage.shouldShowSubHeader) {
            // For a canceled package the fixed subheader string replaces formattedStatusDate.
            shipmentSubheader.text = if (shipPackage.isCanceled) {
                root.resources.getString(R.string.my_purchases_unavailable_item_subheader_text)
            } else {
                shipPackage.formattedStatusDate
            }
        }

        shipmentMethod.isVisible = shipPackage.shouldShowShipmentMethod
        if (shipPackage.shouldShowShipmentMethod) {
            shipmentMethod.text = shipPackage.shipmentMethod
        }

        shipmentHeaderLinkText.isVisible = shipPackage.shouldShowTracking
        // Old listeners are cleared first because the holder is reused, so a package without a
        // trackingUrl does not keep the previous package's link.
        shipmentHeaderLinkText.setOnClickListener(null)
        shipmentHeaderLinkImage.setOnClickListener(null)
        // Listeners depend on trackingUrl being non-null, while visibility follows
        // shouldShowTracking. The text and the image both pass the same url to the callback.
        shipPackage.trackingUrl?.let { url ->
            shipmentHeaderLinkText.setOnClickListener {
                onTrackingLinkClicked(url)
            }

            shipmentHeaderLinkImage.setOnClickListener {
                onTrackingLinkClicked(url)
            }
        }
    }
}
