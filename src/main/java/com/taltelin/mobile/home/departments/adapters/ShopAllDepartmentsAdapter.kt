/*
 * Shows six fixed department categories as rows, each with a localized name, a constant id and a
 * drawable picked from that id. The list is built once during construction and never changes. When
 * a row is bound, its name and image are shown and a click handler is attached. A tap passes the
 * category's id, name and adapter position to the listener. Item ids come from category hash
 * codes, and stable ids are turned on.
 */
package com.taltelin.mobile.home.departments.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.search.category.model.Category
import com.taltelin.mobile.search.category.ui.CategoryClickListener
import com.taltelin.mobile.search.category.ui.viewholder.CategoryItemViewHolder

/**
 * This is the implementation of the adapter class that binds the data and card views together.
 *
 * @property context is an instance of our Activity context.
 * @property listener a listener implemented by the host that will notify when a category has been selected.
 */
class ShopAllDepartmentsAdapter(private val context: Context, private val listener: CategoryClickListener) : RecyclerView.Adapter<CategoryItemViewHolder>() {

    /**
     * Filled once in init and read by index in binding and id lookup, so positions must stay in
     * range.
     */
    private val categoryList : List<Category>

    /**
     * The id is the category's hashCode widened to Long. Because stable ids are enabled, two
     * categories with equal hashes would share one id.
     */
    override fun getItemId(position: Int): Long = categoryList[position].hashCode().toLong()

    /**
     * This runs after the properties above are initialized, so context is ready when the string
     * resources are read.
     */
    init {
        setHasStableIds(true)
        categoryList = createStaticCategoryList()
    }

    /**
     * Order here sets display order and the position sent to the listener: produce is position 0
     * and deli is position 5. The third argument is empty for every entry.
     */
    private fun createStaticCategoryList(): MutableList<Category> {
        val categoryList = mutableListOf<Category>()
        categoryList.add(Category(context.getString(R.string.shop_all_departments_produce), PRODUCE_ID,""))
        categoryList.add(Category(context.getString(R.string.shop_all_departments_pantry), PANTRY_ID,""))
        categoryList.add(Category(context.getString(R.string.shop_all_departments_dairy), DAIRY_ID,""))
        categoryList.add(Category(context.getString(R.string.shop_all_departments_frozen), FROZEN_ID,""))
        categoryList.add(Category(context.getString(R.string.shop_all_departments_organic), ORGANIC_ID,""))
        categoryList.add(Category(context.getString(R.string.shop_all_departments_deli), DELI_ID,""))
        return categoryList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.image_title_layout_row, parent, false)
        return CategoryItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryItemViewHolder, position: Int) {
        val category = categoryList[position]
        val categoryImage = getImageResource(category.id)
        holder.onBind(
            name = category.name,
            imgDrawable = categoryImage
        )
        // Each bind replaces the handler. It captures this category and its position at bind time.
        holder.attachCategoryClickListener {
            listener.onCategoryClick(
                categoryId = category.id,
                categoryName = category.name,
                index = position
            )
        }
    }

    /**
     * Any id not matched above falls to the deli image, including DELI_ID itself.
     */
    private fun getImageResource(id: String): Int {
        return when (id) {
            PRODUCE_ID -> R.drawable.home_departments_produce
            PANTRY_ID -> R.drawable.home_departments_pantry
            DAIRY_ID -> R.drawable.home_departments_dairy
            FROZEN_ID -> R.drawable.home_departments_frozen
            ORGANIC_ID -> R.drawable.home_departments_organic
            else -> R.drawable.home_departments_deli
        }
    }

    /**
     * This returns the constant, not categoryList.size, so both must stay equal at six or binding
     * would read past the list.
     */
    override fun getItemCount(): Int {
        return MAX_ITEMS
    }

    companion object {
        /**
         * These ids are only used as keys that pair a category with its image.
         */
        private const val PRODUCE_ID = "06"
        private const val PANTRY_ID = "01"
        private const val DAIRY_ID = "02"
        private const val FROZEN_ID = "19"
        private const val ORGANIC_ID = "18"
        private const val DELI_ID = "13"
        private const val MAX_ITEMS = 6
    }
}
