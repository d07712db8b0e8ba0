package com.taltelin.mobile.mypurchases.list.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.ui.extensions.inflate

/**
 * View holder for header elements in my purchases list.
 */
internal class MyPurchasesListHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Binds header text to view holder.
     */
    fun bind(@StringRes resource: Int) {
        // resource must be a valid string resource id. setText with an unknown id throws
        // Resources.NotFoundException.
        itemView.findViewById<TextView>(R.id.my_purchases_list_header_text).setText(resource)
    }

    companion object {
        /**
         * Creates a new view holder to display a header in my purchases list.
         */
        fun createViewHolder(parent: ViewGroup): MyPurchasesListHeaderViewHolder {
            return MyPurchasesListHeaderViewHolder(
                parent.inflate(R.layout.my_purchases_list_header)
            )
        }
    }
}
