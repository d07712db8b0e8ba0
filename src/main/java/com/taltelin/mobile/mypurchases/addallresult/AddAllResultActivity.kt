/*
 * Shows the outcome of an add-all request, built from data passed in through the launching intent.
 * Callers use buildIntent, which packs the unavailable items and two counts into intent extras
 * under keys private to this class. onCreate reads them back into the view model, then sets up the
 * toolbar, the buttons and the result views. setupView uses the view model's derived flags to show
 * or hide each section, and attaches the list adapter only when there are unavailable items. Both
 * buttons close the screen: one opens the cart first, and the other records a navigate-out
 * telemetry event.
 */
package com.taltelin.mobile.mypurchases.addallresult

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.newcart.ui.CartActivity
import com.taltelin.mobile.ui.BaseActivity
import com.taltelin.mobile.ui.extensions.setQuantityText
import javax.inject.Inject
import androidx.lifecycle.ViewModelProvider

/**
 * Shows the results of the Add All function from the My Purchases screen.
 */
class AddAllResultActivity :
    BaseActivity(
        contentViewId = R.layout.add_all_result_activity
    ) {

    /**
     * Handed to the unavailable-items adapter in setupView, so it must be injected before onCreate
     * reaches that call; reading an unset lateinit throws.
     */
    @Inject
    lateinit var kontext: TaltelinContext

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The view model is created lazily on first access through viewModelFactory, so the factory
     * must already be injected when onCreate first calls setData.
     */
    private val viewModel: AddAllResultViewModel by viewModels { viewModelFactory }

    private fun setUpActionBar() {
        val toolbar = findViewById<View>(com.taltelin.mobile.ui.R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing extras fall back to an empty list and zero counts. With all three defaults,
        // every flag is false and every section is hidden.
        viewModel.setData(
            unavailableItems = intent.getParcelableArrayListExtra(EXTRA_UNAVAILABLE_ITEMS) ?: emptyList(),
            totalAdded = intent.getIntExtra(EXTRA_ADDED_TO_CART_ITEM_COUNT, 0),
            totalLeftover = intent.getIntExtra(EXTRA_LEFTOVER_COUNT, 0)
        )

        // These run after setData because setupView reads the flags that setData's values drive.
        setUpActionBar()
        setUpOnClickListeners()
        setupView()

    }

    private fun setUpOnClickListeners() {
        val viewCartButton = findViewById<Button>(R.id.view_cart_button)
        viewCartButton.setOnClickListener {
            loadCart()
        }

        val okayGotItButton = findViewById<Button>(R.id.okay_got_it_button)
        okayGotItButton.setOnClickListener {
            // Only this button records the navigate-out event; leaving through the cart button or
            // the Up arrow records nothing.
            viewModel.navigateOut()
            finish()
        }
    }

    private fun setupView() {
        // The success and review texts share one flag, true when either count is positive. For
        // example, totalAdded 0 and totalLeftover 3 show both texts and the leftover callout, but
        // hide the items-added line.
        findViewById<TextView>(R.id.add_all_result_success).apply {
            visibility = if (viewModel.showSuccessful) View.VISIBLE else View.GONE
        }
        findViewById<TextView>(R.id.add_all_result_review).apply {
            visibility = if (viewModel.showSuccessful) View.VISIBLE else View.GONE
        }

        findViewById<TextView>(R.id.add_all_result_items_added).apply {
            visibility = if (viewModel.showItemsAdded) View.VISIBLE else View.GONE
            // Text is set only when the view is visible; the count picks the plural form and the
            // modality name fills the format argument.
            if (viewModel.showItemsAdded) {
                setQuantityText(
                    resId = com.taltelin.mobile.mypurchases.R.plurals.my_purchases_add_all_total_added,
                    array = viewModel.totalAdded,
                    value = viewModel.totalAdded,
                    stringArgs = viewModel.currentModalityName
                )
            }
        }

        findViewById<TextView>(R.id.add_all_result_leftover_items).apply {
            visibility = if (viewModel.showLeftoverCallout) View.VISIBLE else View.GONE
            if (viewModel.showLeftoverCallout) {
                setQuantityText(
                    resId = com.taltelin.mobile.mypurchases.R.plurals.my_purchases_add_all_unavailable,
                    array = viewModel.totalLeftover,
                    value = viewModel.totalLeftover,
                    stringArgs = viewModel.currentModalityName
                )
            }
        }

        findViewById<TextView>(R.id.add_all_result_unavailable_callout).apply {
            visibility = if (viewModel.showUnavailableItems) View.VISIBLE else View.GONE
        }

        findViewById<TextView>(R.id.add_all_result_unavailable_header).apply {
            visibility = if (viewModel.showUnavailableItems) View.VISIBLE else View.GONE
        }

        // With an empty list no adapter is attached, so the RecyclerView renders no rows.
        if (viewModel.showUnavailableItems) {
            findViewById<RecyclerView>(R.id.add_all_result_unavailable_items).apply {
                adapter = AddAllResultUnavailableItemsAdapter(kontext, viewModel.unavailableItems)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The Up arrow behaves like the system back action.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Finishing after starting the cart means going back from the cart does not return to this
     * result screen.
     */
    private fun loadCart() {
        startActivity(CartActivity.buildIntent(this))
        finish()
    }

    companion object {
        private const val EXTRA_UNAVAILABLE_ITEMS = "unavailableProducts"
        private const val EXTRA_ADDED_TO_CART_ITEM_COUNT = "addedToCartItemCount"
        private const val EXTRA_LEFTOVER_COUNT = "itemsLeftoverCount"

        /**
         * Returns a new [Intent] instance to launch this activity.
         * @param context the [Context].
         * @param result Entity with data that needs to be displayed
         * @return A new [Intent] instance for this activity.
         */
        fun buildIntent(context: Context, result: AddAllResultData): Intent =
            Intent(context, AddAllResultActivity::class.java).apply {
                // The list is copied into an ArrayList because this extra requires one; onCreate
                // reads it back with the matching key.
                putParcelableArrayListExtra(EXTRA_UNAVAILABLE_ITEMS, ArrayList(result.unavailableItems))
                putExtra(EXTRA_ADDED_TO_CART_ITEM_COUNT, result.totalAdded)
                putExtra(EXTRA_LEFTOVER_COUNT, result.totalLeftover)
            }
    }
}
