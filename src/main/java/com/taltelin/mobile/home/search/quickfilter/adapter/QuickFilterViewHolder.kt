/*
 * Binds one quick filter to a row: title, subtitle, accessibility text, icon, and the selected
 * look of the container. Taps on the container go to the listener with the row's current adapter
 * position, and the adapter decides what changes and rebinds. The icon URL is chosen by selection
 * state and by the app's night mode, and the plain selected or deselected URL is used when the
 * mode is neither yes nor no. When a selected row is bound while accessibility is on, a focus
 * event is sent to it 500 ms later.
 */
package com.taltelin.mobile.home.search.quickfilter.adapter

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.extensions.loadSpinner
import com.taltelin.design.extensions.visibleIf
import com.taltelin.mobile.R
import com.taltelin.mobile.commons.service.ProductJsonWrapper

class QuickFilterViewHolder(itemView: View,
                            listener: QuickFilterActionListener
                            ) : RecyclerView.ViewHolder(itemView) {

    private val accessibilityManager: AccessibilityManager =
            itemView.context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

    private val quickFilterIcon: ImageView = itemView.findViewById(R.id.quick_filter_icon)
    private val quickFilterTitle: TextView = itemView.findViewById(R.id.quick_filter_title)
    private val quickFilterSubtitle: TextView = itemView.findViewById(R.id.quick_filter_subtitle)
    private val quickFilterContainer: ConstraintLayout = itemView.findViewById(R.id.quick_filter_container)

    init {
        // adapterPosition is read at tap time, so a recycled holder reports its current row;
        // NO_POSITION is passed through and the adapter ignores it.
        quickFilterContainer.setOnClickListener { listener.onFilterButtonClick(adapterPosition) }
    }

    fun bindQuickFilter(quickFilterButton: ProductJsonWrapper.QuickFilter) {
        bindQuickFilterData(quickFilterButton)
    }

    /**
     * Displays the icon if the iconURL is not empty
     */
    private fun setIconUrlVisibility(filterButton: ProductJsonWrapper.QuickFilter) {
        // Visibility follows iconSelected alone, whatever the selection state or theme.
        val iconUrl = if (filterButton.iconSelected.isEmpty()) {
            ""
        } else {
            filterButton.iconSelected
        }
        quickFilterIcon.visibility = if (iconUrl.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Sets subtitle visibility
     */
    private fun setSubtitleVisibility() {
        val subtitleText = quickFilterSubtitle.text
        // An empty subtitle, as set by the adapter's resetSubtitle, hides the view.
        quickFilterSubtitle.visibleIf(subtitleText.isNotEmpty())
    }

    /**
     * binds icon, title,and subtitle text to quick filter button
     */
    private fun bindQuickFilterData(filterButton: ProductJsonWrapper.QuickFilter) {
        quickFilterTitle.text = filterButton.title
        quickFilterSubtitle.text = filterButton.subtitle
        quickFilterContainer.contentDescription = filterButton.accessibilityText

        // Masking keeps only the night bits, so the when below can match UI_MODE_NIGHT_YES or
        // UI_MODE_NIGHT_NO directly.
        val uiTheme: Int? = itemView.context.applicationContext.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK
        setIconUrlVisibility(filterButton)
        setSubtitleVisibility()

        val iconUrl: String?

        //Display icon based on theme and selection status
        if (filterButton.isSelected) {

            // Runs on every bind of the selected row, and the adapter rebinds all rows after each
            // change.
            setAdaFocus(quickFilterContainer)

            quickFilterContainer.isSelected = true

            iconUrl = when (uiTheme) {
                Configuration.UI_MODE_NIGHT_YES //Dark Theme
                -> filterButton.icons?.darkMode?.selected
                Configuration.UI_MODE_NIGHT_NO //Light Theme
                -> filterButton.icons?.lightMode?.selected
                else -> { //Theme not set
                    filterButton.iconSelected
                }
            }
        } else {
            quickFilterContainer.isSelected = false

            iconUrl = when (uiTheme) {
                Configuration.UI_MODE_NIGHT_YES//Dark Theme
                -> filterButton.icons?.darkMode?.deselected
                Configuration.UI_MODE_NIGHT_NO //Light Theme
                -> filterButton.icons?.lightMode?.deselected
                else -> { //Theme not set
                    filterButton.iconDeselected
                }
            }
        }

        quickFilterIcon.loadSpinner(iconUrl)
    }

    private fun isAccessibilityModeEnabled(): Boolean {
        return accessibilityManager.isEnabled
    }

    private fun setAdaFocus(setFocusOn: View) {
        if (isAccessibilityModeEnabled())
            setFocusOn.postDelayed({ setFocusOn.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED) }, 500)
    }

    interface QuickFilterActionListener {
        fun onFilterButtonClick(position: Int)
    }
}
