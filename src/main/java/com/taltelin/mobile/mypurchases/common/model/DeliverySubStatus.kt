/*
 * Enumerates delivery sub-statuses, each with a label string resource and a theme color attribute
 * that defaults to inkPositive. It also parses a status from its name.
 */
package com.taltelin.mobile.mypurchases.common.model

import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import com.taltelin.mobile.mypurchases.R

/**
 * Represents a delivery status.
 */
enum class DeliverySubStatus(
    @StringRes val displayTextRes: Int,
    @AttrRes val displayTextColorRes: Int = R.attr.inkPositive
) {
    Acknowledged(R.string.delivery_sub_status_acknowledged_display),
    Picking(R.string.delivery_sub_status_picking_display),
    Delivering(R.string.purchase_type_delivery_callout),
    Rescheduled(R.string.delivery_sub_status_rescheduled, R.attr.inkNegative);

    companion object {
        /**
         * Gets a status from a string.
         */
        fun fromString(value: String): DeliverySubStatus? {
            DeliverySubStatus.values().forEach {
                // Compares the constant name without regard to case, so both "picking" and
                // "PICKING" give Picking.
                if (it.toString().equals(value, true)) {
                    return it
                }
            }

            // Unknown or empty input returns null, where valueOf would throw.
            return null
        }
    }
}
