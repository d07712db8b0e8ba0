package com.taltelin.mobile.components.itemdetails

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A card on the empty shopping list screen that leads somewhere items can come from (the cart or
 * the regularly bought items); its content comes from its layout.
 */
class ShoppingListLandingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
