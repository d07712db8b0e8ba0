/*
 * RecyclerView holder that wraps one view and exposes it as espotView.
 */
package com.taltelin.mobile.shoppinglist.ui.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ShoppingListToaViewHolder(
    val espotView: View
) : RecyclerView.ViewHolder(espotView)
