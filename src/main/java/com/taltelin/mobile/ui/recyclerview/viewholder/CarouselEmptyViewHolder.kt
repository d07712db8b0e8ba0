package com.taltelin.mobile.ui.recyclerview.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R

/**
 * The single card a carousel shows when it has nothing to show: an icon over a message. Its
 * layout, [LAYOUT_ID], doubles as its view type.
 */
class CarouselEmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bindEmptyState(@DrawableRes icon: Int, @StringRes message: Int) {
        itemView.findViewById<ImageView>(R.id.carousel_empty_icon).setImageResource(icon)
        itemView.findViewById<TextView>(R.id.carousel_empty_message).setText(message)
    }

    companion object {
        @JvmField
        val LAYOUT_ID = R.layout.carousel_empty_item
    }
}
