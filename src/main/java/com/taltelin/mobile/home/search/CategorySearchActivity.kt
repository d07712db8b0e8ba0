/*
 * Hosts a product search scoped to one category: it reads launch arguments into Args, resolves the
 * category name, hands a SearchIntentArgs to the shared search view model and starts the category
 * search. Results are shown by a SearchResultFragment that is rebuilt in the result container
 * whenever a new search starts. The search bar calls back into the activity for deep and
 * predictive searches, and the back button returns from a typed search to the category results. A
 * modality card is shown only for signed-in users from source views that allow it, and sign-in
 * changes made while paused are reported to the view model on resume.
 */
package com.taltelin.mobile.home.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.visible
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.components.ActivityArgs
import com.taltelin.mobile.components.search.ProductSearchBarView
import com.taltelin.mobile.components.search.ProductSearchBarViewContract
import com.taltelin.mobile.components.search.SearchValidator
import com.taltelin.mobile.fragments.common.FragmentHelper
import com.taltelin.mobile.home.search.filter.model.SortAndFilterData
import com.taltelin.mobile.home.search.model.ProductSearchResultData
import com.taltelin.mobile.home.search.model.SearchIntentArgs
import com.taltelin.mobile.home.search.model.SearchPageType
import com.taltelin.mobile.home.search.products.SearchResultFragment
import com.taltelin.mobile.home.search.util.SourceView
import com.taltelin.mobile.home.search.view.hideKeyboardOnScrolling
import com.taltelin.mobile.home.search.viewmodel.BaseSearchViewModel
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.modality.view.ModalityBottomSheetFragment
import com.taltelin.mobile.modality.view.ModalityCardFragment
import com.taltelin.mobile.scan.SplitWindowCaptureActivity
import com.taltelin.mobile.ui.navigation.BaseNavigationActivity
import com.taltelin.mobile.ui.util.GUIUtil
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import javax.inject.Inject

/**
 * This class is responsible for displaying the Category Search view
 */
class CategorySearchActivity : BaseNavigationActivity(R.layout.category_search_activity, R.id.toolbar), ProductSearchBarViewContract, ModalityCardFragment.ModalityCardListener {

    /**
     * Created lazily on first access with the injected factory, so it must not be touched before
     * viewModelFactory has been injected.
     */
    private val viewModel: BaseSearchViewModel by viewModels { viewModelFactory }

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var userManagerComponent: TaltelinUserManagerComponent

    /**
     * Resolved once in onCreate; reused for the hint text and for every later category search,
     * including the ones rerun by back navigation and filter changes.
     */
    private var categoryName: String = ""
    /**
     * Snapshot of the sign-in state, taken in onCreate and again in onPause; onResume compares it
     * with the current state to notice a sign-in or sign-out made elsewhere.
     */
    private var isUserAuthenticated = false
    /**
     * Replaced by the parsed launch intent in onCreate before any other member reads it.
     */
    private var args: Args = Args()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Args must be parsed first because the category name, the view model arguments and the
        // modality checks below all read from it.
        args = Args.from(intent)
        // We extract the string value for the category name so we don't always have a parameter given if
        // there's a deep link
        categoryName = getCategoryName()
        isUserAuthenticated = userManagerComponent.isAuthenticated()

        // The view model gets its arguments before any search is started, so the category search
        // and the result fragment see the same fulfillment type, modality and source view.
        viewModel.intentArgs = (
            SearchIntentArgs(
                args.getFulfillmentType(),
                false,
                categoryName,
                args.categoryId,
                args.orderId,
                args.getModality(),
                shouldShowModalityBottomSheet(),
                searchPageType = SearchPageType.CATEGORY_SEARCH,
                sourceView = args.sourceView,
            )
        )
        setSearchIconAndHintText()
        val searchIcon: ImageView = findViewById(R.id.searchImage)
        // Runs after setSearchIconAndHintText, so the search icon set here replaces the one chosen
        // for the source view.
        searchIcon.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.kds_icons_search
            )
        )
        // Also runs after setSearchIconAndHintText, so the category hint, for example a hint built
        // from the name Dairy, replaces the source-view hint.
        findViewById<ProductSearchBarView>(R.id.searchView).setHintText(getString(R.string.category_search, categoryName))

        findViewById<ProductSearchBarView>(R.id.searchView).registerSearchBarListeners(this)
        // barcodeIntent is a getter, so the scan intent is built at click time and picks up the
        // active modality as it is then.
        findViewById<ImageView>(R.id.searchScan).setOnClickListener { startActivity(barcodeIntent) }
        setUpActionBar()
        addModalityBottomSheet()
        // The search is started before the result fragment is attached, so the fragment finds the
        // request already in the view model.
        performCategorySearch()
        buildSearchFragment()
        findViewById<AppBarLayout>(R.id.appBarLayout).hideKeyboardOnScrolling(
            findViewById<ProductSearchBarView>(R.id.searchView)
        )
    }

    /**
     * Called by the search bar when the user submits text. Blank or otherwise invalid terms only
     * show an error; valid ones start a deep search, are saved to history and get a fresh result
     * fragment.
     */
    override fun initiateDeepSearchFromSearchBar(eventSource: String) {
        val searchTerm: String = findViewById<ProductSearchBarView>(R.id.searchView).interpretedText.trim()
        if (!SearchValidator.isValidSearchTerm(searchTerm)) {
            GUIUtil.displayMessage(this, resources.getString(R.string.multiple_lists_cfic_data_entered_error))
        } else {
            viewModel.performInitialDeepSearch(
                searchTerm,
                8,
                args.sourceView.basketType,
                args.getFulfillmentType(),
                eventSource
            )
            viewModel.addToDeepSearchHistory(searchTerm)
            buildSearchFragment()
        }
    }

    /**
     * replace() drops any earlier result fragment, so only one result list is shown at a time, and
     * each new search gets a new fragment bound to the view model.
     */
    private fun buildSearchFragment() {
        val fragment: Fragment = SearchResultFragment()
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.result_container,
                fragment,
                "BaseSearchResultFragment"
            )
            .commit()
    }

    /**
     * Triggers a search for the current category
     */
    private fun performCategorySearch() {
        // Perform the initial category search for the current category
        viewModel.performInitialCategorySearch(
            args.categoryId ?: "",
            categoryName,
            args.getFulfillmentType(),
            args.sourceView.basketType,
        )
    }

    /**
     * Performs the initial setup for the toolbar.
     */
    private fun setUpActionBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * For signed-in users from a source view that allows it, shows the container, drops fragments
     * tagged Secondary and adds the modality card. An existing card found by tag, for example
     * after the activity is recreated, is reused so the card is not added twice; otherwise the
     * container is hidden.
     */
    private fun addModalityBottomSheet() {
        if (shouldShowModalityBottomSheet()) {
            findViewById<FrameLayout>(R.id.bottom_sheet_container).visibility = View.VISIBLE
            FragmentHelper.removeFragmentsByTag(
                this,
                "Secondary"
            )
            var modalityCard = supportFragmentManager.findFragmentByTag("Modality Card Fragment") as
                    ModalityCardFragment?

            if (modalityCard == null) {
                modalityCard = ModalityCardFragment.build(this)
                supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.bottom_sheet_container,
                        modalityCard,
                        "Modality Card Fragment"
                    )
                    .commit()
            }
        } else {
            findViewById<FrameLayout>(R.id.bottom_sheet_container).gone()
        }
    }

    /**
     * Reads the sign-in state each time it is called, so the bottom sheet decision reflects the
     * current user, not the snapshot field.
     */
    private fun shouldShowModalityBottomSheet(): Boolean {
        return args.sourceView.shouldShowModalityBottomSheet() &&
                userManagerComponent.isAuthenticated()
    }

    /**
     * Opens the modality picker from the card's click callback.
     */
    override fun onModalityCardClicked() {
        ModalityBottomSheetFragment()
            .show(supportFragmentManager, "MODALITY_BOTTOM_SHEET_FRAGMENT_TAG")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow follows the same path as the back button, including the return
            // to the category results.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The scan button is hidden while the user types a predictive query and comes back in
     * onResetSearchView.
     */
    override fun initiatePredictiveSearchFromSearchBar(query: String) {
        findViewById<ImageView>(R.id.searchScan).gone()
    }

    override fun onResetSearchView() {
        findViewById<ImageView>(R.id.searchScan).visible()
    }

    /**
     * When the view model reports that a typed search replaced the category results, back clears
     * the query, hides the keyboard, rebuilds the result fragment and reruns the category search
     * instead of closing the screen.
     */
    override fun onBackPressed() {
        if (viewModel.canNavigateBackToCategorySearch()) {
            GUIUtil.hideSoftKeyboard(findViewById<ProductSearchBarView>(R.id.searchView))
            findViewById<ProductSearchBarView>(R.id.searchView).setQuery("")
            buildSearchFragment()
            performCategorySearch()
        } else {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        isUserAuthenticated = userManagerComponent.isAuthenticated()
    }

    override fun onResume() {
        super.onResume()
        // Posts the new sign-in state only when it differs from the snapshot taken in onPause, so
        // an unchanged state sends no event.
        if (this.isUserAuthenticated != this.userManagerComponent.isAuthenticated()) {
            viewModel.authenticationChangeEvent.value = this.userManagerComponent.isAuthenticated()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1 returns from sort and filter, request 2 asks for a quantity refresh
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // The list scrolls to the top before the null check, so a successful return with
                // no data still resets the scroll position.
                val resultsView = findViewById<RecyclerView>(R.id.search_results_view)
                val linearLayoutManager = resultsView.layoutManager
                linearLayoutManager?.scrollToPosition(0)

                if (data == null) {
                    return
                }
                // A result without sort and filter data falls back to a default SortAndFilterData.
                val sortAndFilterData: SortAndFilterData = data.getParcelableExtra("EXTRA_SORT_AND_FILTER_DATA") ?: SortAndFilterData()

                viewModel.updateSortAndFilterData(sortAndFilterData)
                // When the filter screen returns ready-made results they are shown directly; when
                // it does not, the category search is rerun with the new filters, and the
                // analytics count is 0.
                val productSearchResultData: ProductSearchResultData? = data.getParcelableExtra<Parcelable>("EXTRA_SEARCH_RESULT_DATA") as? ProductSearchResultData

                viewModel.sendSortAndFilterAnalytics(sortAndFilterData, 8, productSearchResultData?.resultsCount ?: 0)

                if (productSearchResultData != null) {
                    viewModel.setSearchResultData(productSearchResultData)
                } else {
                    viewModel.performCategorySearchOnFilterChange(
                        args.categoryId ?: "",
                        categoryName,
                        args.sourceView.basketType
                    )
                }
            }
        } else if (requestCode == 2) {
            viewModel.updateCartAndListQtyEvent.call()
        }
    }

    /**
     * Picks the search icon and hint by source view: a plus icon and the list hint for shopping
     * lists, the default hint for cart, regulars and modify order, and the home hint otherwise.
     */
    private fun setSearchIconAndHintText() {
        val iconResourceId: Int
        val hintTextResourceId: Int
        when (args.sourceView) {
            SourceView.CART, SourceView.REGULARS, SourceView.MODIFY_ORDER -> {
                iconResourceId = R.drawable.kds_icons_search
                hintTextResourceId = R.string.default_search_hint
            }
            SourceView.SHOPPING_LIST -> {
                iconResourceId = R.drawable.kds_icons_plus
                hintTextResourceId = R.string.shopping_list_search_hint
            }
            else -> {
                iconResourceId = R.drawable.kds_icons_search
                hintTextResourceId = R.string.home_search_hint
            }
        }
        findViewById<ImageView>(R.id.searchImage).setImageResource(iconResourceId)
        findViewById<ProductSearchBarView>(R.id.searchView).setHintText(getString(hintTextResourceId))
    }

    private val barcodeIntent: Intent
        get() = when (args.sourceView) {
            SourceView.MODIFY_ORDER -> {
                // A modify-order scan without a fulfillment type uses CURBSIDE. A modality missing
                // from the arguments falls back to the view model's active modality.
                val fulfillmentType: FulfillmentType = args.getFulfillmentType() ?: FulfillmentType.CURBSIDE
                SplitWindowCaptureActivity
                    .buildReadBarcodeIntentForModifyOrder(
                        this,
                        fulfillmentType,
                        null,
                        args.getModality() ?: viewModel.activeModalityLiveData.value
                    )
            }
            SourceView.REGULARS -> SplitWindowCaptureActivity.buildReadBarcodeIntent(
                this,
                ComponentName.RegularsSearch
            )
            else -> SplitWindowCaptureActivity.buildReadBarcodeIntent(this, null)
        }

    /**
     * Extracts the category name from the intent or deep link
     */
    private fun getCategoryName(): String {
        // Deep links carry only an id, so the name is looked up through the view model; otherwise
        // the name passed in is used, or an empty string when none was passed.
        return if (args.isDeepLink) {
            val categoryId = args.categoryId ?: ""
            viewModel.getCategoryName(categoryId)
        } else {
            args.categoryName ?: ""
        }
    }

    /**
     * Launch arguments for this screen. intent() writes them as extras and from() reads them back
     * with the same keys, so both must change together.
     */
    data class Args(
        val sourceView: SourceView = SourceView.HOME,
        // Raw value as passed in; getFulfillmentType() resolves it through the source view
        private val fulfillmentType: FulfillmentType? = null,
        val searchModalityType: String? = null,
        val excludeMostRelevantCoupons: Boolean = false,
        // Raw value as passed in; getModality() only exposes it when the source view allows it
        private val modality: Modality? = null,
        val categoryId: String? = null,
        val categoryName: String? = null,
        val orderId: String? = null,
        val isDeepLink: Boolean = false
    ) : ActivityArgs {
        /**
         * The stored modality is returned only when the source view says it should come from the
         * intent; otherwise the result is null.
         */
        fun getModality(): Modality? =
            modality.takeIf { sourceView.shouldGetModalityFromIntent() }

        fun getFulfillmentType(): FulfillmentType? =
            sourceView.getFulfillmentType(fulfillmentType)

        /**
         * Optional values are written only when non-null; category id, name and order id are
         * written even when null, and from() reads them back as null.
         */
        override fun intent(activity: Context) =
            Intent(activity, CategorySearchActivity::class.java).apply {
                putExtra(EXTRA_SOURCE_VIEW, sourceView as Parcelable)
                fulfillmentType?.let { putExtra(EXTRA_FULFILLMENT_TYPE, it) }
                searchModalityType?.let { putExtra(EXTRA_SEARCH_MODALITY_TYPE, it) }
                putExtra(EXTRA_EXCLUDE_MOST_RELEVANT_COUPONS, excludeMostRelevantCoupons)
                modality?.let { putExtra(EXTRA_MODALITY, it) }
                putExtra(EXTRA_CATEGORY_ID, categoryId)
                putExtra(EXTRA_CATEGORY_NAME, categoryName)
                putExtra(EXTRA_ORDER_NUMBER, orderId)
                putExtra(EXTRA_DEEP_LINK, isDeepLink)
            }

        companion object {
            private const val EXTRA_SOURCE_VIEW = "EXTRA_SOURCE_VIEW"
            private const val EXTRA_FULFILLMENT_TYPE = "EXTRA_FULFILLMENT_TYPE"
            private const val EXTRA_SEARCH_MODALITY_TYPE = "EXTRA_SEARCH_MODALITY_TYPE"
            private const val EXTRA_EXCLUDE_MOST_RELEVANT_COUPONS = "EXTRA_EXCLUDE_MOST_RELEVANT_COUPONS"
            private const val EXTRA_MODALITY = "EXTRA_MODALITY"
            private const val EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID"
            private const val EXTRA_CATEGORY_NAME = "EXTRA_CATEGORY_NAME"
            private const val EXTRA_ORDER_NUMBER = "EXTRA_ORDER_NUMBER"
            private const val EXTRA_DEEP_LINK = "EXTRA_DEEP_LINK"

            fun from(intent: Intent) =
                Args(
                    sourceView = intent.getParcelableExtra(EXTRA_SOURCE_VIEW) ?: SourceView.NONE,
                    fulfillmentType = intent.getSerializableExtra(EXTRA_FULFILLMENT_TYPE) as? FulfillmentType,
                    searchModalityType = intent.getStringExtra(EXTRA_SEARCH_MODALITY_TYPE),
                    excludeMostRelevantCoupons = intent.getBooleanExtra(EXTRA_EXCLUDE_MOST_RELEVANT_COUPONS, false),
                    modality = intent.getParcelableExtra(EXTRA_MODALITY),
                    categoryId = intent.getStringExtra(EXTRA_CATEGORY_ID),
                    categoryName = intent.getStringExtra(EXTRA_CATEGORY_NAME),
                    orderId = intent.getStringExtra(EXTRA_ORDER_NUMBER),
                    isDeepLink = intent.getBooleanExtra(EXTRA_DEEP_LINK, true),
                )
        }
    }
}
