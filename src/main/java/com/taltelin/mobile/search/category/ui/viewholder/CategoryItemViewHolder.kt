/*
 * Holds the name label and image of one category tile and fills them in one of three ways: from an
 * image URL through Glide, from a drawable resource, or as the view-all tile with a fixed string
 * and icon. The adapter decides which binding applies. It sets click handling on the whole item
 * view through attachCategoryClickListener.
 */
package com.taltelin.mobile.search.category.ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.taltelin.design.GlideApp
import com.taltelin.mobile.R

public class CategoryItemViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    private val categoryName: TextView = view.findViewById(R.id.category_name)
    private val categoryImage: ImageView = view.findViewById(R.id.category_image)

    public fun onBind(name: String, imageUrl: String) {
        // An empty URL still goes through Glide, loading the default icon. Glide's into() on the
        // same ImageView replaces any load still pending from an earlier bind of this recycled
        // view.
        if (imageUrl.isNotEmpty()) {
            GlideApp.with(itemView.context)
                .load(imageUrl)
                .placeholder(R.drawable.ic_vector_default_categories)
                .error(R.drawable.ic_vector_default_categories)
                .into(categoryImage)
        } else {
            GlideApp.with(itemView.context)
                .load(R.drawable.ic_vector_default_categories)
                .into(categoryImage)
        }
        this.categoryName.text = name
    }

    public fun onBind(name: String, @DrawableRes imgDrawable: Int) {
        this.categoryName.text = name
        categoryImage.setImageResource(imgDrawable)
    }

    public fun onBind() {
        val viewAllText = view.context.getString(R.string.view_all)
        // Clears any pending Glide request on the image, so a late load from an earlier bind
        // cannot overwrite the view-all icon set next.
        GlideApp.with(itemView.context).clear(categoryImage)
        categoryImage.setImageResource(R.drawable.ic_vector_view_all)
        categoryName.text = viewAllText
    }

    public fun attachCategoryClickListener(listener: View.OnClickListener) {
        view.setOnClickListener(listener)
    }
}
