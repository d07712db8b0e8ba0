/*
 * Shows one weekly-ad item's title, price text and offer dates. onCreate takes one of two paths.
 * If the intent carries the item, it is shown at once. Otherwise the item id, with a weekly ad id
 * when given, is looked up through the view model in a lifecycle coroutine, and the result goes
 * through the same show method. The two build functions make the intents for these two paths.
 */
package com.taltelin.mobile.circular.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.circular.WeeklyAdAnalytics
import com.taltelin.mobile.circular.vm.WeeklyAdItemViewModel
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem
import dagger.android.support.DaggerAppCompatActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_weekly_ad_item_details.*
import kotlinx.coroutines.launch

/**
 * One weekly-ad item: its title, its price text and the dates the offer runs. Started with the
 * item itself, or with the ids of its weekly ad and of the item (a deep link), which are looked
 * up for the preferred store.
 */
class WeeklyAdItemDetailsActivity : DaggerAppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val itemViewModel: WeeklyAdItemViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var storeManager: StoreManagerComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weekly_ad_item_details)
        setTitle(R.string.weekly_ad_item_details_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The item-carrying build puts no ids, so an intent from it never reaches the lookup
        // below.
        val item = intent.getParcelableExtra<WeeklyAdItem>(EXTRA_ITEM)
        if (item != null) {
            show(item.title, item.priceString, item.startDate, item.endDate)
            return
        }
        // Without an item id there is nothing to look up, so the screen closes at once.
        val itemId = intent.getLongExtra(EXTRA_ITEM_ID, NO_ID).takeIf { it != NO_ID } ?: return finish()
        val weeklyAdId = intent.getLongExtra(EXTRA_WEEKLY_AD_ID, NO_ID).takeIf { it != NO_ID }
        // Null when no store is chosen; it is passed on as is, along with a weekly ad id that may
        // also be null.
        val shoppingContext = storeManager.preferredStore?.let { ShoppingContext.forStore(it) }
        lifecycleScope.launch {
            val found = itemViewModel.getWeeklyAdItem(shoppingContext, weeklyAdId, itemId)
            if (found == null) {
                // Price and dates keep whatever the layout holds.
                weekly_ad_item_title.setText(R.string.weekly_ad_item_not_found)
            } else {
                // The looked-up item holds its dates as millis and the passed item holds Date
                // values, hence the wrapping here.
                show(found.title, found.price, Date(found.startDate), Date(found.endDate))
            }
        }
    }

    private fun show(title: String?, price: String?, startDate: Date, endDate: Date) {
        // Gives month abbreviation, day and four-digit year in US English and the device time
        // zone, unlike the circulars list, which shows month and day only.
        val format = SimpleDateFormat("MMM d, yyyy", Locale.US)
        weekly_ad_item_title.text = title
        weekly_ad_item_price.text = price
        weekly_ad_item_dates.text = getString(R.string.weekly_ad_item_valid_dates,
            format.format(startDate), format.format(endDate))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up closes this screen and returns to whatever started it.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val EXTRA_ITEM = "extraWeeklyAdItem"
        private const val EXTRA_MODALITY = "extraModality"
        private const val EXTRA_ANALYTICS = "extraWeeklyAdAnalytics"
        private const val EXTRA_WEEKLY_AD_ID = "extraWeeklyAdId"
        private const val EXTRA_ITEM_ID = "extraWeeklyAdItemId"
        /**
         * getLongExtra's default for a missing id; onCreate maps it to null.
         */
        private const val NO_ID = -1L

        @JvmStatic
        fun build(
            context: Context,
            modality: Modality?,
            weeklyAdItem: WeeklyAdItem,
            weeklyAdAnalytics: WeeklyAdAnalytics
        ): Intent = Intent(context, WeeklyAdItemDetailsActivity::class.java)
            .putExtra(EXTRA_ITEM, weeklyAdItem)
            .putExtra(EXTRA_MODALITY, modality)
            .putExtra(EXTRA_ANALYTICS, weeklyAdAnalytics)

        /** The item [weeklyAdItemId] of the weekly ad [weeklyAdId], looked up when the screen opens. */
        @JvmStatic
        fun build(
            context: Context,
            modality: Modality?,
            weeklyAdId: Long,
            weeklyAdItemId: Long,
            weeklyAdAnalytics: WeeklyAdAnalytics
        ): Intent = Intent(context, WeeklyAdItemDetailsActivity::class.java)
            .putExtra(EXTRA_WEEKLY_AD_ID, weeklyAdId)
            .putExtra(EXTRA_ITEM_ID, weeklyAdItemId)
            .putExtra(EXTRA_MODALITY, modality)
            .putExtra(EXTRA_ANALYTICS, weeklyAdAnalytics)
    }
}
