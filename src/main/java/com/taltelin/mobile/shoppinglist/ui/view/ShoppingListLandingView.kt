package com.taltelin.mobile.shoppinglist.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.taltelin.mobile.shoppinglist.R

/**
 * A card of the list page offering an action on the whole list (e.g. reuse a completed list),
 * with its icon and the list's item count.
 */
class ShoppingListLandingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.shopping_list_landing_view, this, true)
    }

    fun setIcon(@DrawableRes icon: Int) {
        findViewById<ImageView>(R.id.landing_icon).setImageResource(icon)
    }

    fun setAction(action: String) {
        findViewById<TextView>(R.id.landing_action).text = action
    }

    fun setItemCount(itemCount: String) {
        findViewById<TextView>(R.id.landing_item_count).text = itemCount
    }
}
