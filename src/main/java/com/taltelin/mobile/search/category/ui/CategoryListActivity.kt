/*
 * Shows the categories from the view model as a vertical list and opens the category search screen
 * when one is tapped. Args carries the entry context (source view, fulfillment type, modality,
 * order id) into and out of intents. onCreate reads that context, and the tap handler copies it
 * into CategorySearchActivity.Args, so every tap passes the same context forward. Entries from
 * order modification hide the bottom navigation, and any options item acts as back.
 */
package com.taltelin.mobile.search.category.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.components.ActivityArgs
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.home.search.CategorySearchActivity
import com.taltelin.mobile.home.search.util.SourceView
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.search.category.ui.adapter.ViewAllCategoryAdapter
import com.taltelin.mobile.search.category.viewmodel.CategoryListViewModel
import com.taltelin.mobile.ui.navigation.BaseNavigationActivity
import javax.inject.Inject

class CategoryListActivity :
    BaseNavigationActivity(
        layout = R.layout.menu_fragment_container,
        toolbarId = com.fredmeyer.mobile.R.id.toolbar
    ) {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * viewModels is lazy, so viewModelFactory is first read when onCreate calls getCategories and
     * must be injected by then.
     */
    private val viewModel: CategoryListViewModel by viewModels { viewModelFactory }

    /**
     * Assigned in onCreate and read by onCategoryClick; taps arrive only after onCreate has
     * returned.
     */
    private lateinit var args: Args

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setUpActionBar()

        findViewById<FrameLayout>(R.id.content_container).addView(
            RecyclerView(this).apply {
                // The categories are handed to the adapter once, when the screen is created.
                adapter = ViewAllCategoryAdapter(
                    viewModel.getCategories(),
                    ::onCategoryClick
                )
                layoutManager = LinearLayoutManager(this@CategoryListActivity)
            }
        )

        args = Args.from(intent)

        setBottomNav(args.sourceView)
    }

    internal data class Args(
        val sourceView: SourceView,
        val fulfillmentType: FulfillmentType? = null,
        val modality: Modality? = null,
        val orderId: String? = null
    ) : ActivityArgs {

        override fun intent(activity: Context) =
            Intent(activity, CategoryListActivity::class.java).apply {
                // The cast picks the Parcelable overload of putExtra, which matches the
                // getParcelableExtra read in from.
                putExtra(EXTRA_SOURCE_VIEW, sourceView as Parcelable)
                putExtra(EXTRA_FULFILLMENT_TYPE, fulfillmentType)
                putExtra(EXTRA_MODALITY, modality)
                putExtra(EXTRA_ORDER_NUMBER, orderId)
            }

        companion object {
            private const val EXTRA_SOURCE_VIEW = "EXTRA_SOURCE_VIEW"
            private const val EXTRA_FULFILLMENT_TYPE = "EXTRA_FULFILLMENT_TYPE"
            private const val EXTRA_MODALITY = "EXTRA_MODALITY"
            private const val EXTRA_ORDER_NUMBER = "EXTRA_ORDER_NUMBER"

            /**
             * A missing source view becomes SourceView.NONE, and a fulfillment extra that is
             * absent or not a FulfillmentType becomes null.
             */
            fun from(intent: Intent) = Args(
                sourceView = intent.getParcelableExtra(EXTRA_SOURCE_VIEW) ?: SourceView.NONE,
                fulfillmentType = intent.getSerializableExtra(EXTRA_FULFILLMENT_TYPE) as? FulfillmentType,
                modality = intent.getParcelableExtra(EXTRA_MODALITY),
                orderId = intent.getStringExtra(EXTRA_ORDER_NUMBER)
            )
        }
    }

    private fun onCategoryClick(categoryId: String, categoryName: String, index: Int) {
        // Analytics is sent before navigating, with the tapped item's index and name and a fixed
        // false flag.
        viewModel.sendCategorySelectedAnalytics(index, categoryName, false)

        // Carries the entry context forward unchanged and adds the tapped category's id and name.
        val categoryActivityArgs = CategorySearchActivity.Args(
            sourceView = args.sourceView,
            fulfillmentType = args.fulfillmentType,
            modality = args.modality,
            categoryId = categoryId,
            categoryName = categoryName,
            orderId = args.orderId
        )

        startActivity(categoryActivityArgs.intent(this))
    }

    private fun setBottomNav(sourceView: SourceView) {
        // Only the order-modification entry hides the bottom sheet container and the main bottom
        // navigation; every other source leaves them as they are.
        if (sourceView == SourceView.MODIFY_ORDER) {
            findViewById<FrameLayout>(R.id.bottom_sheet_container).visibility = View.GONE
            findViewById<View>(R.id.main_bottom_nav).visibility = View.GONE
        }
    }

    override fun getNavigationMenuSelectionId(): Int {
        return ApplicationNavigationItem.SHOP
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every options item, including the up arrow enabled in setUpActionBar, triggers back
        // navigation and is reported as handled.
        super.onBackPressed()
        return true
    }

    private fun setUpActionBar() {
        supportActionBar?.run {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
    }
}
