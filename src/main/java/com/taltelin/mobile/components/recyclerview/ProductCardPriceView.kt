package com.taltelin.mobile.components.recyclerview

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The price on a product card.
 */
class ProductCardPriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Shows [price] (nothing when null), struck through when [strikeThrough] is set, as for a
     * regular price shown next to a sale price.
     */
    fun showPriceText(price: String?, strikeThrough: Boolean) {
        text = price ?: ""
        paintFlags = if (strikeThrough) {
            paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
    }
}
