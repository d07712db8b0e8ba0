/*
 * Lists every category in a RecyclerView with the view_all_category_item layout and passes a tap
 * to onCategoryClick as the category's id, name and position. There is no extra tile, so the item
 * count equals the list size and each position maps straight to one list entry.
 */
package com.taltelin.mobile.search.category.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.search.category.model.Category
import com.taltelin.mobile.search.category.ui.viewholder.CategoryItemViewHolder

public class ViewAllCategoryAdapter(
    private val categories: List<Category>,
    private val onCategoryClick: (id: String, name: String, position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_all_category_item, parent, false)
        return CategoryItemViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val categoryViewHolder = viewHolder as CategoryItemViewHolder
        val category = categories[position]
        categoryViewHolder.onBind(category.name, category.imageUrl)
        // Set on every bind so a recycled holder drops the listener from its earlier position; the
        // category and position are captured at bind time.
        categoryViewHolder.attachCategoryClickListener(View.OnClickListener {
            onCategoryClick(category.id, category.name, position)
        })
    }

    override fun getItemCount() = categories.size
}
