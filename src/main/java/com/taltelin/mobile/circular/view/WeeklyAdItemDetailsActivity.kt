package com.taltelin.mobile.circular.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.circular.WeeklyAdAnalytics
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.android.synthetic.main.activity_weekly_ad_item_details.*

/**
 * One weekly-ad item: its title, its price text and the dates the offer runs.
 */
class WeeklyAdItemDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weekly_ad_item_details)
        setTitle(R.string.weekly_ad_item_details_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val item = intent.getParcelableExtra<WeeklyAdItem>(EXTRA_ITEM) ?: return finish()
        val format = SimpleDateFormat("MMM d, yyyy", Locale.US)
        weekly_ad_item_title.text = item.title
        weekly_ad_item_price.text = item.priceString
        weekly_ad_item_dates.text = getString(R.string.weekly_ad_item_valid_dates,
            format.format(item.startDate), format.format(item.endDate))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val EXTRA_ITEM = "extraWeeklyAdItem"
        private const val EXTRA_MODALITY = "extraModality"
        private const val EXTRA_ANALYTICS = "extraWeeklyAdAnalytics"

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
    }
}
