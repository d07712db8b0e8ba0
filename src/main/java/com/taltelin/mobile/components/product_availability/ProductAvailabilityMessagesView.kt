/*
 * Renders a list of availability messages as stacked text rows inside an inflated container, each
 * row colored and prefixed with an icon chosen from the message's enum values. Construction
 * inflates the layout into this view. bind then clears and rebuilds the rows on every call, so a
 * repeat bind replaces the rows rather than adding to them. It also sets this view's
 * contentDescription to all message texts together. The two private mappers turn each message's
 * icon and color enums into the resource values each row uses.
 */
package com.taltelin.mobile.components.product_availability

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.taltelin.mobile.commons.domains.AvailabilityMessage
import com.taltelin.mobile.commons.domains.AvailabilityMessageColor
import com.taltelin.mobile.commons.domains.AvailabilityMessageIcon
import com.taltelin.mobile.enrichedproductcatalog.R
import com.taltelin.mobile.ui.extensions.toColor

/**
 * Provides a view for displaying product availability messages.
 */
class ProductAvailabilityMessagesView(context: Context, attrs: AttributeSet) :
        LinearLayout(context, attrs) {

    init {
        // The layout is inflated into this LinearLayout itself, so the availabilityMessagesView
        // container exists before bind looks it up.
        View.inflate(context, R.layout.product_availability_message_view, this)
    }

    /**
     * Given a list of availability messages, display them in the product availability view. Set the
     * contentDescription of the view to equal the text of the messages for accessibility.
     */
    fun bind(availabilityMessages: List<AvailabilityMessage>) {
        // Rows from an earlier bind are removed first; without this, each call would append
        // duplicate rows.
        findViewById<LinearLayout>(R.id.availabilityMessagesView).removeAllViews()
        if (availabilityMessages.isEmpty()) {
            findViewById<LinearLayout>(R.id.availabilityMessagesView).visibility = View.GONE
            // Clearing contentDescription stops a hidden, empty view from announcing stale text.
            contentDescription = null
        } else {
            findViewById<LinearLayout>(R.id.availabilityMessagesView).visibility = View.VISIBLE
            availabilityMessages.forEach {
                val textView = TextView(context)
                val color = getMessageColor(color = it.color)

                val layoutParams = LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                )
                textView.layoutParams = layoutParams
                textView.text = it.text
                textView.setTextColor(color)
                // The icon goes in the start slot only; passing 0 for the other three slots means
                // no drawable there.
                textView.setCompoundDrawablesWithIntrinsicBounds(getMessageIcon(it.icon), 0, 0, 0)
                // Index 0 is that start drawable, tinted with the row's text color so icon and
                // text match; the safe call skips tinting when no drawable was set.
                textView.compoundDrawables[0]?.setTint(color)
                textView.compoundDrawablePadding = textView.context.resources.getDimensionPixelSize(
                        R.dimen.kds_space_4)
                textView.maxLines = 2
                findViewById<LinearLayout>(R.id.availabilityMessagesView).addView(textView)
            }
            // Texts are joined with ", ", so messages "In stock" and "Pickup today" give "In
            // stock, Pickup today".
            contentDescription = "${availabilityMessages.joinToString(separator = ", ") {
                it.text
            }}"
        }
    }

    /**
     * The when is exhaustive over the three icon values, so adding an enum value requires a new
     * branch here.
     */
    private fun getMessageIcon(icon: AvailabilityMessageIcon): Int {
        return when (icon) {
            AvailabilityMessageIcon.CHECK -> R.drawable.kds_icons_success_green
            AvailabilityMessageIcon.BANG -> R.drawable.kds_icons_error
            AvailabilityMessageIcon.CROSS -> R.drawable.kds_icons_failure_red
        }
    }

    /**
     * The resolved color int is used for both the row text and its icon tint.
     */
    private fun getMessageColor(color: AvailabilityMessageColor): Int {
        return when (color) {
            AvailabilityMessageColor.GREEN -> context.toColor(R.color.kds_ink_color_positive_800)
            AvailabilityMessageColor.GRAY -> context.toColor(R.color.kds_ink_color_default_700)
            AvailabilityMessageColor.RED -> context.toColor(R.color.kds_ink_color_negative_700)
        }
    }
}
