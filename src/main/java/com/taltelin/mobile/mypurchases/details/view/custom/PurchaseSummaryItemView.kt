/*
 * A row with a label and a value that hides itself entirely when there is nothing to show. The
 * layout is inflated in init before defaultColor is read. setValue shows any non-null object via
 * toString, but null or an empty string sets the view to GONE. setPrice formats through the
 * setPrice extension and hides on null; the class and setPrice are open for overriding.
 */
package com.taltelin.mobile.mypurchases.details.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.taltelin.mobile.R
import com.taltelin.mobile.ui.extensions.inflate
import com.taltelin.mobile.ui.extensions.setPrice

/**
 * A simple view that shows a label and a value.
 */
public open class PurchaseSummaryItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) :
    FrameLayout(context, attrs, defStyle, defStyleRes) {

    init {
        inflate(R.layout.purchase_summary_item_view, true)
    }

    /** default color of the value text */
    private val defaultColor: Int =
        resources.getColor(com.taltelin.mobile.mypurchases.R.color.kds_ink_color_default_600)

    /** use label to display label values */
    public fun setLabel(value: String) {
        findViewById<TextView>(R.id.purchase_summary_item_label).text = value
    }

    public fun setLabel(value: Int) {
        findViewById<TextView>(R.id.purchase_summary_item_label).setText(value)
    }

    /** use setValue to display non-price values */
    public fun setValue(value: Any?) {
        // For example, "" hides the row and 0 shows it as "0"; while hidden, the previous value
        // text stays in place.
        visibility =
            if (value != null && (value !is String
                || !value.isEmpty())
            ) View.VISIBLE
            else GONE
        if (value != null && (value !is String || !value.isEmpty())) {
            findViewById<TextView>(R.id.purchase_summary_item_value)
                .text = value.toString()
        }
    }

    /** use setPrice to display price values */
    public open fun setPrice(value: Double?) {
        visibility = if (value != null) View.VISIBLE else GONE
        if (value != null) {
            findViewById<TextView>(R.id.purchase_summary_item_value).setPrice(value)
            // Reapplied on every call, so a colour set elsewhere on the value text is overwritten.
            findViewById<TextView>(R.id.purchase_summary_item_value).setTextColor(defaultColor)
        }
    }
}
