/*
 * Lists a store's weekly-ad circulars, a circular's items, and opens an item's details. onCreate
 * picks a first step from the intent: one circular's items, the circulars list, or the primary
 * circular's items. Each step goes through load(), which clears the shared RowAdapter, shows the
 * spinner and runs a coroutine that refills it. Each Row carries a tap lambda for the next step: a
 * circular row calls loadItems, and an item row calls openItem. Two flags record which view is up,
 * so back can return from items to the list.
 */
package com.taltelin.mobile.circular.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.circular.WeeklyAdAnalytics
import com.taltelin.mobile.circular.model.WeeklyAd
import com.taltelin.mobile.circular.model.WeeklyAdItem
import com.taltelin.mobile.circular.vm.ProductsViewModel
import com.taltelin.mobile.circular.vm.WeeklyAdCircularsViewModel
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.preferredstore.PreferredStoreActivity
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.weeklyads.entity.toEntity
import dagger.android.support.DaggerAppCompatActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_weekly_ad_circulars.*
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The weekly ads of the preferred store. It lists the store's circulars (primary first); choosing
 * one shows its items, and an item opens its details. Started for one circular (its id, and
 * perhaps one of its categories) it shows that circular's items; started without the list and
 * without an id it shows the primary circular's items.
 */
class WeeklyAdCircularsActivity : DaggerAppCompatActivity() {

    /**
     * Read lazily by both viewModels delegates below, so it must be set before either view model
     * is first used; the loads started from onCreate are that first use.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val circularsViewModel: WeeklyAdCircularsViewModel by viewModels { viewModelFactory }

    private val productsViewModel: ProductsViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var storeManager: StoreManagerComponent

    /**
     * Null until onCreate finds a preferred store; every load method returns early while it is
     * null, so without a store nothing is fetched.
     */
    private var shoppingContext: ShoppingContext? = null

    /** Whether the circulars list was shown; back from a circular's items then returns to it. */
    private var showingCirculars = false

    /** Whether one circular's items are on screen. */
    private var showingItems = false

    private val adapter = RowAdapter()

    /**
     * The load whose results may still reach the screen; each newer load cancels and replaces it,
     * and only the job held here hides the spinner when it ends.
     */
    private var loadJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weekly_ad_circulars)
        setTitle(R.string.weekly_ad_circulars_title)
        weekly_ad_list.layoutManager = LinearLayoutManager(this)
        weekly_ad_list.adapter = adapter
        val store = storeManager.preferredStore
        if (store == null) {
            // The store picker opens this screen again once a store is chosen.
            showMessage(getString(R.string.weekly_ad_no_store))
            weekly_ad_choose_store.visibility = View.VISIBLE
            weekly_ad_choose_store.setOnClickListener {
                startActivity(PreferredStoreActivity.IntentBuilder(this)
                    .buildIntent(javaClass.name, WeeklyAdCircularsActivity::class.java.name))
                finish()
            }
            return
        }
        shoppingContext = ShoppingContext.forStore(store)
        // A missing extra reads as NO_ID and becomes null, so an id of -1 passed on purpose also
        // counts as absent. E.g. build(context, modality, false, null, 7) gives weeklyAdId null
        // and categoryId 7, and the when below then calls loadPrimary(7).
        val weeklyAdId = intent.getLongExtra(EXTRA_WEEKLY_AD_ID, NO_ID).takeIf { it != NO_ID }
        val categoryId = intent.getLongExtra(EXTRA_CATEGORY_ID, NO_ID).takeIf { it != NO_ID }
        when {
            // An id wins over the list flag. A circular opened this way has no title, so the
            // heading falls back to the screen title. showingCirculars stays false, so back leaves
            // the screen.
            weeklyAdId != null -> loadItems(weeklyAdId, null, categoryId)
            intent.getBooleanExtra(EXTRA_SHOW_CIRCULAR_LIST, true) -> loadCirculars()
            else -> loadPrimary(categoryId)
        }
    }

    private fun loadCirculars() {
        val context = shoppingContext ?: return
        // Set before loading, so back from any circular picked from this list returns here;
        // nothing clears it afterwards.
        showingCirculars = true
        showingItems = false
        load {
            val weeklyAds = circularsViewModel.getWeeklyAds(context)
            weekly_ad_heading.text = getString(R.string.weekly_ad_circulars_heading, context.location.destination.store.vanityName)
            adapter.rows = weeklyAds.map { weeklyAd ->
                Row(weeklyAd.title, datesText(weeklyAd.startDate, weeklyAd.endDate)) {
                    // A circular picked from the list shows all its categories, since the list
                    // carries no category.
                    loadItems(weeklyAd.circularId, weeklyAd.title, null)
                }
            }
            if (weeklyAds.isEmpty()) {
                showMessage(getString(R.string.weekly_ad_none))
            }
        }
    }

    private fun loadPrimary(categoryId: Long?) {
        val context = shoppingContext ?: return
        load {
            // Calling loadItems inside this job makes the items load the current loadJob, so this
            // job's finally leaves the spinner to it.
            val primary = circularsViewModel.getPrimaryWeeklyAd(context)
            if (primary == null) {
                showMessage(getString(R.string.weekly_ad_none))
            } else {
                loadItems(primary.circularId, primary.title, categoryId)
            }
        }
    }

    private fun loadItems(circularId: Long, title: String?, categoryId: Long?) {
        val context = shoppingContext ?: return
        showingItems = true
        load {
            val items = productsViewModel.getItems(context, circularId, categoryId)
            weekly_ad_heading.text = title ?: getString(R.string.weekly_ad_circulars_title)
            adapter.rows = items.map { item ->
                Row(item.title, listOfNotNull(item.price, item.categoryName).joinToString(" · ")) {
                    openItem(item)
                }
            }
            if (items.isEmpty()) {
                showMessage(getString(R.string.weekly_ad_no_items))
            }
        }
    }

    private fun openItem(item: WeeklyAdItem) {
        val modality = intent.getParcelableExtra<Modality>(EXTRA_MODALITY)
        startActivity(WeeklyAdItemDetailsActivity.build(this, modality, item.toEntity(), WeeklyAdAnalytics()))
    }

    private fun load(block: suspend () -> Unit) {
        // The old message and rows go first, so a block that finds nothing must call showMessage
        // after its fetch.
        weekly_ad_message.visibility = View.GONE
        weekly_ad_loading.visibility = View.VISIBLE
        adapter.rows = emptyList()
        loadJob?.cancel()
        // Started lazily so that loadJob holds this job before its body runs. lifecycleScope runs
        // on the main-immediate dispatcher, so a body that never suspends could otherwise finish
        // before the assignment and fail the check in finally.
        loadJob = lifecycleScope.launch(start = CoroutineStart.LAZY) {
            try {
                block()
            } finally {
                // Only the newest load hides the spinner; a superseded job also ends here and must
                // not hide the spinner the later load has just shown.
                if (loadJob === coroutineContext[Job]) weekly_ad_loading.visibility = View.GONE
            }
        }
        loadJob?.start()
    }

    /** From a circular's items, back goes to the circulars list when that was shown first. */
    override fun onBackPressed() {
        // loadCirculars clears showingItems, so a second back from the list leaves the screen.
        if (showingCirculars && showingItems) {
            loadCirculars()
        } else {
            super.onBackPressed()
        }
    }

    private fun datesText(startDate: Long, endDate: Long): String {
        // Millis are formatted in the device time zone with US month names, e.g. a circular
        // running from 5 to 11 January gives "Jan 5" and "Jan 11".
        val format = SimpleDateFormat("MMM d", Locale.US)
        return getString(R.string.weekly_ad_item_valid_dates, format.format(Date(startDate)), format.format(Date(endDate)))
    }

    private fun showMessage(message: String) {
        weekly_ad_message.text = message
        weekly_ad_message.visibility = View.VISIBLE
    }

    /** A row: a title, a line under it, and what a tap does. */
    private class Row(val title: String, val subtitle: String, val onClick: () -> Unit)

    private class RowAdapter : RecyclerView.Adapter<RowAdapter.ViewHolder>() {
        var rows: List<Row> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.weekly_ad_row, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val row = rows[position]
            holder.title.text = row.title
            holder.subtitle.text = row.subtitle
            // Set on every bind, because a recycled holder would otherwise keep the previous row's
            // action.
            holder.itemView.setOnClickListener { row.onClick() }
        }

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(R.id.weekly_ad_row_title)
            val subtitle: TextView = view.findViewById(R.id.weekly_ad_row_subtitle)
        }
    }

    companion object {
        private const val EXTRA_MODALITY = "extraModality"
        private const val EXTRA_SHOW_CIRCULAR_LIST = "extraShowCircularList"
        private const val EXTRA_WEEKLY_AD_ID = "extraWeeklyAdId"
        private const val EXTRA_CATEGORY_ID = "extraWeeklyAdCategoryId"
        /**
         * getLongExtra needs a default, so null ids travel as this value and onCreate maps them
         * back to null.
         */
        private const val NO_ID = -1L

        /**
         * The weekly ad screen: the circulars list, or (with [showCircularList] false) the items
         * of the circular [weeklyAdId] (the primary one when null), only those of
         * [weeklyAdCategoryId] when given.
         */
        @JvmStatic
        @JvmOverloads
        fun build(
            context: Context,
            modality: Modality?,
            showCircularList: Boolean = true,
            weeklyAdId: Long? = null,
            weeklyAdCategoryId: Long? = null
        ): Intent = Intent(context, WeeklyAdCircularsActivity::class.java)
            .putExtra(EXTRA_MODALITY, modality)
            .putExtra(EXTRA_SHOW_CIRCULAR_LIST, showCircularList)
            .putExtra(EXTRA_WEEKLY_AD_ID, weeklyAdId ?: NO_ID)
            .putExtra(EXTRA_CATEGORY_ID, weeklyAdCategoryId ?: NO_ID)
    }
}
