/*
 * Shows the primary categories in a RecyclerView, followed by one extra "view all" tile, and
 * reports taps through onItemClick. getItemCount reserves one slot past the end of
 * primaryCategories. onBindViewHolder fills every earlier position from the list and gives the
 * last position the view-all binding, with VIEW_ALL_CATEGORY_ID and an empty name. Each position
 * inflates the same layout into a CategoryItemViewHolder.
 */
package com.taltelin.mobile.search.category.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.search.category.model.Category
import com.taltelin.mobile.search.category.ui.viewholder.CategoryItemViewHolder

public class PrimaryCategoryAdapter(
    var primaryCategories: List<Category> = emptyList(),
    private val onItemClick: (id: String, name: String, position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    public companion object {
        /**
         * This id is sent to onItemClick for the view-all tile, so callers can tell it apart from
         * the id of a real category.
         */
        public const val VIEW_ALL_CATEGORY_ID: String = "-1"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.primary_category_item, parent, false)
        return CategoryItemViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val categoryViewHolder = viewHolder as CategoryItemViewHolder
        // With 3 categories itemCount is 4, so positions 0 to 2 bind categories and position 3
        // binds view-all. With an empty list, position 0 is the only item, and it is view-all.
        if (position < itemCount - 1) {
            val category = primaryCategories[position]
            categoryViewHolder.onBind(category.name, category.imageUrl)
            addCategoryClickListener(categoryViewHolder, category.id, category.name, position)
        } else {
            // The last item is the "view all" entry
            categoryViewHolder.onBind()
            addCategoryClickListener(categoryViewHolder, VIEW_ALL_CATEGORY_ID, "", position)
        }
    }

    override fun getItemCount(): Int {
        // The added slot is the view-all tile, so the count is at least 1.
        return primaryCategories.size + 1
    }

    private fun addCategoryClickListener(
        categoryViewHolder: CategoryItemViewHolder,
        categoryId: String,
        categoryName: String,
        position: Int
    ) {
        // A new listener replaces the old one on each bind, so a recycled holder reports the id,
        // name and position it was last bound to.
        categoryViewHolder.attachCategoryClickListener(View.OnClickListener {
            onItemClick(categoryId, categoryName, position)
        })
    }
}
