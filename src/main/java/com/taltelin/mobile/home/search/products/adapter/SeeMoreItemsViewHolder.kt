/*
 * Wraps a list row that holds a see-more button; once attachClickEvent runs, each tap passes the
 * search term fixed at construction to the handler.
 */
package com.taltelin.mobile.home.search.products.adapter

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R

class SeeMoreItemsViewHolder(itemView: View, private val seeMoreItemsHandler: SeeMoreItemsHandler,
    private val searchterm: String,
) : RecyclerView.ViewHolder(itemView) {

    /**
     * To perform click action on See More Button
     */
    fun attachClickEvent() {
        // Throws if the row has no view_more_items button; calling this again replaces the earlier
        // listener.
        itemView.findViewById<Button?>(R.id.view_more_items)!!.setOnClickListener(
            object: View.OnClickListener{
                override fun onClick(v: View?) {
                    seeMoreItemsHandler.onSeeMoreItemClick(searchterm)
                }
            })
    }

}
