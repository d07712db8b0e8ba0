/*
 * Fills the pending-order summary layout that is inflated into this LinearLayout when the view is
 * built. setFulfillmentSummary binds the time window, the address, the delivery sub-status
 * callout, the scheduling header and the location icon and label. It also records isShip, which
 * setTotal and setItemsCount read later, so the summary should be bound before those two are
 * called. Store binding and click handlers are passed on to PendingOrderLocationView and the
 * scheduling container.
 */
package com.taltelin.mobile.mypurchases.details.view.custom

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible
import com.taltelin.design.extensions.resolveColorAttribute
import com.taltelin.mobile.R
import com.taltelin.mobile.common.util.alert.AlertModal
import com.taltelin.mobile.components.extensions.formatHourAMPM
import com.taltelin.mobile.components.extensions.formatLong
import com.taltelin.mobile.mypurchases.R as MyPurchasesR
import com.taltelin.mobile.mypurchases.common.model.DeliverySubStatus
import com.taltelin.mobile.mypurchases.common.model.PurchaseType
import com.taltelin.mobile.mypurchases.details.model.FulfillmentSummary
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.ui.extensions.setPrice
import com.taltelin.mobile.ui.extensions.setQuantityText
import com.taltelin.mobile.util.app.FormatUtil

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Component for fulfillment summary
 */
class FulfillmentSummaryPendingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), BaseFulfillmentSummaryView {

    /**
     * Set only in setFulfillmentSummary and false until then, so setTotal or setItemsCount called
     * earlier take the non-ship branch: action color, disclaimer click and the non-ship plural.
     */
    private var isShip = false

    init {
        // Inflating with this as the root attaches the layout's children to this view, which every
        // findViewById lookup in the class relies on.
        inflate(context, R.layout.fulfillment_summary_pending, this)
    }

    override fun setFulfillmentSummary(summary: FulfillmentSummary) {
        val date = summary.windowDate
        val startTime = summary.windowStartTime
        val endTime = summary.windowEndTime

        // The slot is written only when date, start and end are all present; otherwise the date
        // and time TextViews keep the text they already had.
        if (date != null && startTime != null && endTime != null) {
            setTimeSlot(date, startTime, endTime)
        }

        // The address is set first; the purchase-type branch further down then replaces the
        // location view's icon and label for delivery and ship orders.
        findViewById<PendingOrderLocationView>(R.id.order_details_location_view).setAddress(summary.address)

        isShip = summary.purchaseType.isShip()

        // A null sub-status hides the callout through the run branch. Rescheduled shows it only
        // when the window is complete; otherwise the callout's visibility is left as it was.
        summary.deliverySubStatus?.let {
            when (it) {
                DeliverySubStatus.Rescheduled -> {
                    if (date != null && startTime != null && endTime != null) {
                        // The comma is part of the pattern, so a March 5 window yields "Mar 5,"
                        // with the month abbreviated in the default locale.
                        val startDate = date.format(DateTimeFormatter.ofPattern("MMM d,"))
                        val formattedStartTime = startTime.formatHourAMPM()
                        val formattedEndTime = endTime.formatHourAMPM()

                        findViewById<LinearLayout>(R.id.delivery_callout).isVisible = true

                        // The icon and the message text both take the inkNegative color, resolved
                        // from the current theme attribute.
                        findViewById<ImageView>(R.id.delivery_callout_icon).setColorFilter(
                            context.resolveColorAttribute(R.attr.inkNegative),
                            PorterDuff.Mode.SRC_IN
                        )

                        findViewById<TextView>(R.id.delivery_callout_text).apply {
                            val message = context.getString(
                                MyPurchasesR.string.fulfillment_pending_rescheduled_window,
                                startDate,
                                formattedStartTime,
                                formattedEndTime
                            )

                            text = message
                            setTextColor(context.resolveColorAttribute(R.attr.inkNegative))
                        }
                    }
                }
                else -> {
                    // Any other sub-status shows the callout, but its text is replaced only when
                    // displayTextRes is non-null; otherwise the existing text stays.
                    findViewById<LinearLayout>(R.id.delivery_callout).isVisible = true

                    summary.deliverySubStatus?.displayTextRes?.let { message ->
                        findViewById<TextView>(R.id.delivery_callout_text).setText(message)
                    }
                }
            }
            // Returning Unit makes let yield a non-null value, so the elvis fallback runs only
            // when deliverySubStatus itself is null.
            Unit
        } ?: run { findViewById<LinearLayout>(R.id.delivery_callout).isVisible = false }

        val type = summary.purchaseType
        setPurchaseType(type)

        // Types that are neither delivery nor ship skip bindSimple, so the location view keeps the
        // state set by setAddress or bindWithStore.
        when {
            type.isDelivery() -> findViewById<PendingOrderLocationView>(R.id.order_details_location_view).bindSimple(
                MyPurchasesR.drawable.kds_icons_accent_delivery,
                context.getString(MyPurchasesR.string.fulfillment_delivers_to)
            )
            type.isShip() -> findViewById<PendingOrderLocationView>(R.id.order_details_location_view).bindSimple(
                MyPurchasesR.drawable.kds_icons_accent_ship,
                context.getString(R.string.fulfillment_ships_to)
            )
        }
    }

    override fun setTotal(total: Double) {
        findViewById<TextView>(R.id.fulfillment_pending_price_value).setPrice(total)

        // Show price in line with other text if Shipped order, otherwise show link
        if (isShip) {
            findViewById<TextView>(R.id.fulfillment_pending_price_value).setTextColor(context.resolveColorAttribute(R.attr.inkDefault))
        } else {
            // For non-ship orders the price is colored as an action, and a tap opens the price
            // disclaimer dialog built with false as its second argument.
            findViewById<TextView>(R.id.fulfillment_pending_price_value).setTextColor(context.resolveColorAttribute(MyPurchasesR.attr.inkAction))
            findViewById<TextView>(R.id.fulfillment_pending_price_value).setOnClickListener {
                AlertModal.buildPriceDisclaimerAlertDialog(context, false).show()
            }
        }
    }

    override fun setItemsCount(count: Int) {
        // count is passed as both the plural selector and the format argument, so a count of 3
        // picks the "other" form and prints 3.
        val quantityTxtId = if (isShip) {
            MyPurchasesR.plurals.fulfillment_pending_total_template_ship
        } else {
            MyPurchasesR.plurals.fulfillment_pending_total_template
        }

        findViewById<TextView>(R.id.fulfillment_pending_price_label).setQuantityText(quantityTxtId, count, count)
    }

    override fun onStoreAddressClick(onClick: () -> Unit) {
        findViewById<PendingOrderLocationView>(R.id.order_details_location_view).setClickListeners(onClick)
    }

    override fun setStore(store: TaltelinStore) {
        findViewById<PendingOrderLocationView>(R.id.order_details_location_view)
            .bindWithStore(store)
    }

    private fun setPurchaseType(purchaseType: PurchaseType) {
        // Ship orders hide the date, time and calendar link; every other type shows them.
        findViewById<TextView>(R.id.fulfillment_pending_date).isVisible = !purchaseType.isShip()
        findViewById<TextView>(R.id.fulfillment_pending_time).isVisible = !purchaseType.isShip()
        findViewById<TextView>(R.id.fulfillment_pending_calendar_link).isVisible = !purchaseType.isShip()

        findViewById<TextView>(R.id.fulfillment_pending_scheduling_header).apply {
            text = when {
                purchaseType.isDelivery() -> context.getString(MyPurchasesR.string.fulfillment_arriving)
                purchaseType.isShip() -> context.getString(MyPurchasesR.string.fulfillment_thank_you)
                else -> context.getString(R.string.order_details_scheduling_header, purchaseType)
            }
        }
    }

    private fun setTimeSlot(date: LocalDate, beginTime: LocalTime, endTime: LocalTime) {
        findViewById<TextView>(R.id.fulfillment_pending_date).text = date.formatLong()

        val timeWindow = context.getString(
            MyPurchasesR.string.fulfillment_pending_time_window,
            beginTime.formatHourAMPM(),
            endTime.formatHourAMPM()
        )

        findViewById<TextView>(R.id.fulfillment_pending_time).apply {
            text = timeWindow
            // The spoken description is derived from the same window text through FormatUtil
            // rather than read from the visible string.
            contentDescription = FormatUtil.formatPickupTime(timeWindow)
        }
    }

    fun onCalendarLinkClick(onClick: () -> Unit) {
        // The listener goes on the whole scheduling container, so a tap anywhere in that block
        // triggers onClick, not just a tap on the link text.
        findViewById<LinearLayout>(R.id.fulfillment_pending_scheduling_container).setOnClickListener {
            onClick()
        }
    }
}
