package com.taltelin.mobile.components.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.taltelin.mobile.R

/**
 * The shopping-list icon on a product row: selected while the product is on the list.
 */
class ProductListIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun setInList(inList: Boolean) {
        isSelected = inList
        contentDescription = context.getString(
            if (inList) R.string.product_list_icon_in_list else R.string.product_list_icon_add_to_list
        )
    }
}
