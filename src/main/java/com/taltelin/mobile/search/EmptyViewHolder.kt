/*
 * Fills the list row shown when a search returns nothing. setSearchString or
 * setSearchStringDepartment sets the headline. setAdditionalMessageString shows an extra message,
 * an optional clear-filters link and six shortcuts, an icon and a label each for the cart, sale
 * items and recent purchases. Each shortcut reports a label through UserEngagementAnalytics and
 * opens the matching activity. The clear-filters action and the analytics sink come from whoever
 * builds the holder.
 */
package com.taltelin.mobile.search

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat.startActivity
import androidx.recyclerview.widget.RecyclerView

import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.visible
import com.taltelin.mobile.R
import com.taltelin.mobile.favorites.view.controller.FavoritesActivity
import com.taltelin.mobile.home.search.view.addLink
import com.taltelin.mobile.mypurchases.MyPurchasesActivity
import com.taltelin.mobile.yellowtag.ui.controller.YellowTagItemsActivity

/**
 * onClearFilters runs when the clear-filters link is tapped, and userEngagementsAnalytics receives
 * one label per shortcut tap.
 */
class EmptyViewHolder(
    itemView: View,
    private val onClearFilters: (() -> Unit),
    private val userEngagementsAnalytics: UserEngagementAnalytics
) : RecyclerView.ViewHolder(itemView) {

    interface UserEngagementAnalytics {
        fun sendZeroResultsAnalytics(usageContext: String)
    }

    /**
     * A null search string leaves the headline the view already holds, which on a recycled row may
     * come from an earlier bind.
     */
    fun setSearchString(searchString: String?) {
        if (searchString != null) {
            itemView.findViewById<TextView>(R.id.empty).text =
                String.format(getString(R.string.home_no_deep_results), searchString)
        }
    }

    /**
     * Each call replaces the click listeners on all six shortcut views.
     */
    fun setAdditionalMessageString(
        emptySpecialText: String?,
        showClearingFiltersText: Boolean = false

    ) {
        // The message line is made visible even when emptySpecialText is null, which leaves an
        // empty but visible line.
        itemView.findViewById<TextView>(R.id.empty_additional_message).text = emptySpecialText
        itemView.findViewById<TextView>(R.id.empty_additional_message).visible()
        val actionMessage = itemView.findViewById<TextView>(R.id.empty_action_message)
        if (showClearingFiltersText) actionMessage.visible() else actionMessage.gone()
        // The link is attached whether or not the action line is shown, so visibility alone
        // decides whether it can be tapped.
        actionMessage.addLink(getString(R.string.clear_filters_link),
            {
                onClearFilters()
            })
        // The icon and label of each shortcut send the same analytics label and open the same
        // screen. The labels are "start my cart", "my sale items" and "my recent purchases".
        itemView.findViewById<ImageView>(R.id.btnStartMyCart).setOnClickListener {
            userEngagementsAnalytics.sendZeroResultsAnalytics("start my cart")
            startActivity(
                itemView.context,
                FavoritesActivity.buildIntentForEmptySearchResultPage(itemView.context),
                null
            )
        }
        itemView.findViewById<TextView>(R.id.txtStartMyCart).setOnClickListener {
            userEngagementsAnalytics.sendZeroResultsAnalytics("start my cart")
            startActivity(
                itemView.context,
                FavoritesActivity.buildIntentForEmptySearchResultPage(
                    itemView.context
                ), null
            )
        }
        // Sale items open through an explicit Intent, while the cart and purchases screens get
        // their Intents from helpers on their activities.
        itemView.findViewById<ImageView>(R.id.btnMySaleItem).setOnClickListener {
            userEngagementsAnalytics.sendZeroResultsAnalytics("my sale items")
            startActivity(
                itemView.context,
                Intent(itemView.context, YellowTagItemsActivity::class.java), null
            )
        }
        itemView.findViewById<TextView>(R.id.txtMySaleItems).setOnClickListener {
            userEngagementsAnalytics.sendZeroResultsAnalytics("my sale items")
            startActivity(
                itemView.context,
                Intent(itemView.context, YellowTagItemsActivity::class.java),
                null
            )
        }
        itemView.findViewById<ImageView>(R.id.btnMyPurchases).setOnClickListener {
            userEngagementsAnalytics.sendZeroResultsAnalytics("my recent purchases")
            startActivity(
                itemView.context,
                MyPurchasesActivity.buildIntent(
                    itemView.context
                ), null
            )
        }
        itemView.findViewById<TextView>(R.id.txtMyPurchases).setOnClickListener {
            userEngagementsAnalytics.sendZeroResultsAnalytics("my recent purchases")
            startActivity(
                itemView.context,
                MyPurchasesActivity.buildIntent(itemView.context), null
            )
        }
    }

    /**
     * An empty query gives a message that names only the department. Otherwise the query and the
     * department fill the format, in that order.
     */
    fun setSearchStringDepartment(query: String, departmentString: String?) {
        if (query.isEmpty()) {
            itemView.findViewById<TextView>(R.id.empty).text =
                String.format(
                    getString(R.string.department_search_no_deep_results),
                    departmentString
                )
        } else {
            itemView.findViewById<TextView>(R.id.empty).text =
                String.format(
                    getString(R.string.department_search_no_deep_results_with_query),
                    query,
                    departmentString
                )
        }

        // Hides the extra message, the action line and all six shortcuts.
        // setAdditionalMessageString shows the message again and may show the action line, but no
        // method here makes the shortcuts visible again on a reused holder.
        itemView.findViewById<TextView>(R.id.empty_additional_message).gone()
        itemView.findViewById<TextView>(R.id.empty_action_message).gone()
        itemView.findViewById<ImageView>(R.id.btnStartMyCart).gone()
        itemView.findViewById<TextView>(R.id.txtStartMyCart).gone()
        itemView.findViewById<ImageView>(R.id.btnMySaleItem).gone()
        itemView.findViewById<TextView>(R.id.txtMySaleItems).gone()
        itemView.findViewById<ImageView>(R.id.btnMyPurchases).gone()
        itemView.findViewById<TextView>(R.id.txtMyPurchases).gone()
    }

    /**
     * Strings are resolved through the row's context, so they follow that context's locale.
     */
    private fun getString(resId: Int): String {
        return itemView.context.getString(resId)
    }
}
