package com.taltelin.mobile.search.component

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.taltelin.design.extensions.resolveColorAttribute
import com.taltelin.mobile.R

/**
 * Custom View to display search bar on search container
 */
public class SearchContainerView(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Safe to call again. Each call replaces the image, hint and both click listeners.
     */
    public fun bindSearchView(
        hintText: String,
        image: Drawable?,
        navigateToSearch: () -> Unit,
        startSearch: Context.() -> Unit,
        startBarcodeScan: Context.() -> Unit
    ) {
        findViewById<ImageView>(R.id.searchImage).setImageDrawable(image)
        // Tints the supplied drawable with the theme's inkSubdued color. SRC_IN keeps the
        // drawable's shape and replaces its colors.
        findViewById<ImageView>(R.id.searchImage).setColorFilter(
            findViewById<ImageView>(R.id.searchImage).context.resolveColorAttribute(R.attr.inkSubdued),
            PorterDuff.Mode.SRC_IN
        )

        // setting hint text
        findViewById<TextView>(R.id.search_hint).text = hintText

        // on click of search container we start a search and navigate to the search screen
        findViewById<SearchContainerView>(R.id.search_container).setOnClickListener {
            // The search is started before navigation. Both callbacks receive this view's context
            // as receiver.
            startSearch(context)
            navigateToSearch()
        }

        findViewById<ImageView>(R.id.scan_product).setOnClickListener {
            startBarcodeScan(context)
        }
    }

    /**
     * Show /GONE the search view on basis of [isVisible]
     */
    public fun toggleSearchBarVisibility(isVisible: Boolean) {
        // GONE removes the bar from layout, so neighbouring views take its space instead of
        // leaving a gap.
        findViewById<SearchContainerView>(R.id.search_container).visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }
}
