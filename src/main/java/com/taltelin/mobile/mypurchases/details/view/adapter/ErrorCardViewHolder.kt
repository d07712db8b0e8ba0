package com.taltelin.mobile.mypurchases.details.view.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.ui.extensions.inflate

/**
 * Treat this as an empty view holder that can somewhat
 * be used if a concrete class does not implement getContentViewType
 */
internal class ErrorCardViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {

    companion object {

        /**
         * Generates an error card view holder by inflating the layout
         * @param parent View group to attach the layout to
         */
        fun createViewHolder(parent: ViewGroup): ErrorCardViewHolder {

            // Every view type a content adapter does not handle falls through to this card, so it
            // acts as the fallback row rather than reporting a specific error.
            val view = parent.inflate(
                    R.layout.my_purchases_error_card)

            return ErrorCardViewHolder(view)
        }
    }
}
