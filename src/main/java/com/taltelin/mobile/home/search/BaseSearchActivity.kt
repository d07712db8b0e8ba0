/*
 * Runs the product search screen. It reads launch options from the intent, feeds them to a view
 * model, and swaps fragments in the results container as the user moves between landing,
 * predictive and deep-search states. Search bar callbacks come in through the
 * ProductSearchBarViewContract overrides, which call the view model and then replace the fragment
 * shown. The view model's deepSearchResultLiveData holds the last successful deep search, and
 * onCreate and onBackPressed read it to decide whether to restore results. args and sourceView are
 * set in onCreate and read by most other methods, so those methods rely on onCreate having run
 * first.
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
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.components.ActivityArgs
import com.taltelin.mobile.components.search.ProductSearchBarView
import com.taltelin.mobile.components.search.ProductSearchBarViewContract
import com.taltelin.mobile.components.search.SearchValidator
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.fragments.common.FragmentHelper
import com.taltelin.mobile.home.modality.useship.UseShipDialogFragment
import com.taltelin.mobile.home.search.filter.model.SortAndFilterData
import com.taltelin.mobile.home.search.model.ProductSearchResultData
import com.taltelin.mobile.home.search.model.SearchIntentArgs
import com.taltelin.mobile.home.search.model.SearchPageType
import com.taltelin.mobile.home.search.products.PredictiveSearchResultFragment
import com.taltelin.mobile.home.search.products.SearchResultFragment
import com.taltelin.mobile.home.search.util.SourceView
import com.taltelin.mobile.home.search.view.SearchLandingFragment
import com.taltelin.mobile.home.search.view.hideKeyboardOnScrolling
import com.taltelin.mobile.home.search.viewmodel.BaseSearchViewModel
import com.taltelin.mobile.instore.utils.InStoreComponentUtils
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.modality.view.ModalityBottomSheetFragment
import com.taltelin.mobile.modality.view.ModalityCardFragment
import com.taltelin.mobile.scan.SplitWindowCaptureActivity
import com.taltelin.mobile.search.category.ui.ProductSearchCategoriesFragment
import com.taltelin.mobile.searchhistory.view.ProductSearchHistoryFragment
import com.taltelin.mobile.ui.navigation.BaseNavigationActivity
import com.taltelin.mobile.ui.util.GUIUtil
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * Implements three callback contracts so the search bar, the modality card fragment and the ship
 * dialog can call back into this activity. ModalityCardFragment.build and
 * UseShipDialogFragment.build both receive this activity.
 */
class BaseSearchActivity : BaseNavigationActivity(
        R.layout.base_search_activity,
        com.fredmeyer.mobile.R.id.toolbar),
        ProductSearchBarViewContract,
        ModalityCardFragment.ModalityCardListener,
        UseShipDialogFragment.DialogHost {
    @Inject
    internal lateinit var configurationComponent: ConfigurationComponent

    @Inject
    lateinit var userManagerComponent: TaltelinUserManagerComponent

    @Inject
    lateinit var preferencesManager: TaltelinPreferencesManager

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var inStoreComponentUtils: InStoreComponentUtils

    /**
     * The factory is read only on first access, so viewModelFactory must already be injected by
     * then. Here the first access is in onCreate, after super.onCreate.
     */
    private val viewModel: BaseSearchViewModel by viewModels { viewModelFactory }

    /**
     * Holds the default Args() until onCreate replaces it. Note that this default sourceView is
     * HOME, while Args.from falls back to NONE when the extra is missing.
     */
    private var args = Args()
    /**
     * Can differ from args.sourceView because in-store mode forces IN_STORE. Behaviour choices in
     * this class read this field, but Args.getFulfillmentType and Args.getModality still use
     * args.sourceView.
     */
    private var sourceView: SourceView = SourceView.NONE
    /**
     * A snapshot of the login state, taken in onCreate and onPause and compared in onResume.
     */
    private var isUserAuthenticated = false

    @ExperimentalCoroutinesApi
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the first isInStoreMode() call below, which also asks inStoreComponentUtils
        // whether in-store is active.
        inStoreComponentUtils.handleOnCreate(this, savedInstanceState)

        args = Args.from(intent)
        isUserAuthenticated = userManagerComponent.isAuthenticated()
        // In-store mode overrides the intent's source view. For example, an intent with sourceView
        // CART and isInStoreMode true yields IN_STORE, so setupSearchBar falls to its else branch
        // and shows the home hint.
        sourceView = if (isInStoreMode()) SourceView.IN_STORE else args.sourceView

        // Built from the adjusted sourceView, not args.sourceView. isModalityDrawerVisible
        // reflects the authentication state at this moment; later login changes are handled in
        // onResume.
        viewModel.intentArgs = (
                SearchIntentArgs(
                        fulfillmentType = getFulfillmentTypeBasedOnDeepLinkQuery(),
                        excludeMostRelevantCoupons = args.excludeMostRelevantCoupons,
                        orderId = args.orderId,
                        modality = args.getModality(),
                        isModalityDrawerVisible = shouldShowModalityBottomSheet(),
                        searchPageType = SearchPageType.DEEP_SEARCH,
                        sourceView = sourceView,
                        isShoppingListEmpathyEnabled = viewModel.isEmpathySuggestionsEnabled(sourceView)))

        setupSearchBar()
        setUpActionBar()
        addModalityBottomSheet()
        // Each see-more event starts a new deep search with the text currently in the search bar,
        // tagged with a different analytic source.
        viewModel.seeMoreItemsEvent.observe(this, {
            initiateDeepSearch(analyticSource = "see more results")
        })
        observeOnSuggestionClickEvent()
        // Passing true lets the landing path restore earlier results when the view model still
        // holds a successful deep search, for example after a configuration change.
        addLandingFragment(true)

        // Without previous deep search results, start with an empty empathy search
        if (viewModel.isEmpathySuggestionsEnabled(sourceView)) {
            val result = viewModel.deepSearchResultLiveData
                    .value
                    ?.successDataOrNull()

            if (result == null) {
                viewModel.performEmpathySearch("")
            }
        }

        findViewById<AppBarLayout>(R.id.appBarLayout).hideKeyboardOnScrolling(
                findViewById(R.id.searchView))
        // The text is set first because initiateDeepSearch reads the term back from the search
        // view, not from args.
        args.externalSearchTerm?.let {
            findViewById<ProductSearchBarView>(R.id.searchView)
                    .setText(it)
            initiateDeepSearch()
        }
        // Runs last, after intentArgs and the fragments are set up.
        showShipDialog()
    }

    private fun observeOnSuggestionClickEvent() {
        // Puts the chosen suggestion in the bar and drops focus, then searches with
        // isFromSuggestions set. The term is again read back from the view.
        viewModel.suggestionClickEvent.observe(this) {
            findViewById<ProductSearchBarView>(R.id.searchView).setText(it.searchTerm)
            findViewById<ProductSearchBarView>(R.id.searchView).clearFocus()
            initiateDeepSearch(isFromSuggestions = true)
        }
    }

    private fun showShipDialog() {
        val externalSearchTerm: String? = args.externalSearchTerm
        val searchModalityType: String? = args.searchModalityType
        val modality: Modality? = viewModel.getModality()
        val hasShipDialogBeenShown: Boolean =
                preferencesManager.getBoolean(HAS_SEEN_SHIP_DIALOG, false)
        val shipPromotionsSearchTerm: String? =
                configurationComponent.getBootstrapFeatureValue(
                    BootstrapFeatureWrapper.BootstrapFeature.SHIP_TO_HOME_CURATED_LIST)

        // Every condition must hold. The external term must equal the bootstrap value or the
        // alternate constant, yet the bootstrap value must be non-null even when only the
        // alternate matches. Example: term "ShipPromotions", no modality type, a current non-ship
        // modality, and the preference unset, so the dialog is shown.
        if (!hasShipDialogBeenShown &&
            shipPromotionsSearchTerm != null &&
            externalSearchTerm != null &&
            (shipPromotionsSearchTerm == externalSearchTerm || externalSearchTerm == ALTERNATE_SHIP_SEARCH_TERM) &&
            (searchModalityType == null || searchModalityType == ModalityType.SHIP.value) &&
            modality != null &&
            modality.modalityType.value != ModalityType.SHIP.value) {
            UseShipDialogFragment.build(this)
                    .show(this.supportFragmentManager, "SHIP_DIALOG_FRAGMENT_TAG")
            // The flag is stored as soon as the dialog is shown, not when it is dismissed, so this
            // path shows it at most once per stored preference.
            preferencesManager.setBoolean(HAS_SEEN_SHIP_DIALOG, true)
            viewModel.sendSwitchToShipModalShownAnalytics()
        }
    }

    /**
     * isFromOnCreate matters only on the empathy path. Without empathy, history and categories are
     * always rebuilt.
     */
    private fun addLandingFragment(isFromOnCreate: Boolean) {
        if (viewModel.isEmpathySuggestionsEnabled(sourceView)) {
            addSearchLandingFragment(isFromOnCreate)
        } else {
            addProductSearchHistoryFragment()
            addProductSearchCategoriesFragment()
        }
    }

    private fun showPredictiveFragment() {
        // With empathy enabled, the landing fragment also serves as the predictive view. Otherwise
        // categories are removed and the predictive fragment takes the results container.
        if (viewModel.isEmpathySuggestionsEnabled(sourceView)) {
            addSearchLandingFragment(false)
        } else {
            removeCategoriesFragment()
            addPredictiveSearchFragment()
        }
    }

    private fun addSearchLandingFragment(isFromOnCreate: Boolean) {
        // Hides the modality sheet container. On the restore branch, addModalityBottomSheet may
        // show it again.
        findViewById<FrameLayout>(R.id.bottom_sheet_container).visibility = View.GONE
        val previousResults = viewModel.deepSearchResultLiveData
            .value
            ?.successDataOrNull()

        // Results are restored only when called from onCreate. Reset and predictive calls show the
        // landing fragment even if earlier results exist.
        if (previousResults != null && isFromOnCreate) {
            restoreSearchLandingFragment(previousResults.searchTerm)
        } else {
            var fragment = supportFragmentManager.findFragmentByTag("SearchLandingFragment")
            // An existing landing fragment is kept as is, so repeated keystrokes do not recreate
            // it.
            if (fragment == null) {
                fragment = SearchLandingFragment.build()
                supportFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.resultsFragmentContainer,
                        fragment,
                        "SearchLandingFragment")
                    .commitAllowingStateLoss()
            }
        }
    }

    private fun addProductSearchHistoryFragment() {
        // Always replaces the container's content. It uses commit() rather than
        // commitAllowingStateLoss(), so it must run before the activity state is saved.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.resultsFragmentContainer,
                ProductSearchHistoryFragment(),
                "ProductSearchHistoryFragment")
            .commit()
    }

    private fun addProductSearchCategoriesFragment() {
        // Categories live in their own container, and removeCategoriesFragment finds them by the
        // "CategoryFilterFragment" tag.
        val categoryFilterFragment = ProductSearchCategoriesFragment.build(
                sourceView = sourceView,
                fulfillmentType = getFulfillmentTypeBasedOnDeepLinkQuery(),
                modality = viewModel.getModality(),
                orderId = args.orderId)
        supportFragmentManager.beginTransaction()
                .replace(
                        R.id.categoriesFragmentContainer,
                        categoryFilterFragment,
                        "CategoryFilterFragment")
                .commit()
    }

    private fun addDeepSearchFragment() {
        // Always installs a new SearchResultFragment, replacing whichever landing, predictive or
        // history fragment held the results container.
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.resultsFragmentContainer,
                SearchResultFragment(),
                "BaseSearchResultFragment")
            .commitAllowingStateLoss()
    }

    private fun addPredictiveSearchFragment() {
        // Guarded by tag so each keystroke does not rebuild the predictive fragment.
        if (supportFragmentManager.findFragmentByTag("PredictiveSearchResultFragment") == null) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(
                            R.id.resultsFragmentContainer,
                            PredictiveSearchResultFragment(),
                            "PredictiveSearchResultFragment")
                    .commitAllowingStateLoss()
        }
    }

    private fun addModalityBottomSheet() {
        // Visibility is set on both branches because addSearchLandingFragment hides the container.
        // The card fragment is added only when none with its tag exists.
        if (shouldShowModalityBottomSheet()) {
            findViewById<FrameLayout>(R.id.bottom_sheet_container).visibility = View.VISIBLE
            FragmentHelper.removeFragmentsByTag(this, "Secondary")
            if (supportFragmentManager.findFragmentByTag("Modality Card Fragment") == null) {
                val fragment = ModalityCardFragment.build(this)
                supportFragmentManager
                    .beginTransaction()
                    .replace(
                        com.fredmeyer.mobile.R.id.bottom_sheet_container,
                        fragment,
                        "Modality Card Fragment")
                    .commit()
            }
        } else {
            findViewById<FrameLayout>(R.id.bottom_sheet_container).visibility = View.GONE
        }
    }

    /**
     * Brings back the result view: puts the last term back in the bar, hides the scan button,
     * shows a results fragment and re-evaluates the modality sheet.
     */
    private fun restoreSearchLandingFragment(searchTerm: String?) {
        findViewById<ProductSearchBarView>(R.id.searchView).setText(searchTerm.orEmpty())
        findViewById<ImageView>(R.id.searchScan).visibility = View.GONE
        addDeepSearchFragment()
        addModalityBottomSheet()
    }

    @ExperimentalCoroutinesApi
    override fun onResetSearchView() {
        // Reapplies the hint and icon, then refreshes the empathy suggestions with an empty query.
        // It passes false so the landing view is shown rather than restored results.
        setupSearchBar()
        if (viewModel.isEmpathySuggestionsEnabled(sourceView)) {
            viewModel.performEmpathySearch("")
        }
        findViewById<ImageView>(R.id.searchScan).visibility = View.VISIBLE
        addLandingFragment(false)
    }

    private fun removeCategoriesFragment() {
        // Does nothing when no categories fragment is attached.
        val categoryFilterFragment =
                supportFragmentManager.findFragmentByTag("CategoryFilterFragment")
        categoryFilterFragment?.let {
            supportFragmentManager
                .beginTransaction()
                .remove(it)
                .commitAllowingStateLoss()
        }
    }

    override fun initiateDeepSearchFromSearchBar(eventSource: String) {
        initiateDeepSearch(analyticSource = eventSource)
    }

    private fun initiateDeepSearch(
        analyticSource: String = "search",
        isFromSuggestions: Boolean = false
    ) {
        // The scan button is hidden and categories are removed before validation, so these happen
        // even when the search is then rejected.
        findViewById<ImageView>(R.id.searchScan).visibility = View.GONE
        removeCategoriesFragment()
        // The search uses interpretedText, while the history entry below uses trimmedQuery, so the
        // two may differ.
        val searchTerm = findViewById<ProductSearchBarView>(R.id.searchView)?.interpretedText.orEmpty()

        // Network is checked before the term. Offline, only the connection message is shown, with
        // no analytics event.
        if (viewModel.isNetworkAvailable()) {
            if (SearchValidator.isValidSearchTerm(searchTerm)) {
                val fulfillmentType = getFulfillmentTypeBasedOnDeepLinkQuery()
                viewModel.performInitialDeepSearch(
                        searchTerm,
                        basketType = sourceView.basketType,
                        fulfillmentType = fulfillmentType,
                        eventSource = analyticSource,
                        isFromSuggestions = isFromSuggestions)
                viewModel.addToDeepSearchHistory(
                        searchTerm = findViewById<ProductSearchBarView>(R.id.searchView)?.trimmedQuery.orEmpty()
                )
                addDeepSearchFragment()
                addModalityBottomSheet()
            } else {
                // For an invalid term, the error is sent to analytics and shown, and no fragment
                // is swapped apart from the categories removal above.
                val errorMessage =
                        resources.getString(R.string.multiple_lists_cfic_data_entered_error)
                viewModel.sendMinimumSearchCharacterErrorAnalytics(errorMessage)
                GUIUtil.displayMessage(this, errorMessage)
            }
        } else {
            val errorMessage = resources.getString(R.string.trouble_connecting)
            GUIUtil.displayMessage(this, errorMessage)
        }
    }

    @ExperimentalCoroutinesApi
    override fun initiatePredictiveSearchFromSearchBar(query: String) {
        findViewById<ImageView>(R.id.searchScan).visibility = View.GONE
        showPredictiveFragment()
        // The empathy path trims the query, while the predictive path passes it unchanged.
        if (viewModel.isEmpathySuggestionsEnabled(sourceView)) {
            viewModel.performEmpathySearch(query.trim())
        } else {
            viewModel.performPredictiveSearch(
                    query,
                    basketType = sourceView.basketType)
        }
    }

    private fun setUpActionBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The Up arrow goes through onBackPressed, so it gets the same restore-results
            // behaviour.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // Called on both branches below, before deciding whether to leave.
        inStoreComponentUtils.handleBackPressed(isInStoreMode(), this)
        val searchResults = viewModel.deepSearchResultLiveData
            .value
            ?.successDataOrNull()

        // Back returns to earlier results instead of leaving when the landing fragment is present.
        // Example: the user searched "milk", then typed again with empathy on; back puts "milk" in
        // the bar and shows results.
        if (supportFragmentManager.findFragmentByTag("SearchLandingFragment") != null
            && searchResults != null) {
            restoreSearchLandingFragment(searchResults.searchTerm)
        } else {
            super.onBackPressed()
        }
    }

    private fun setupSearchBar() {
        @DrawableRes
        val icon: Int
        @StringRes
        val searchHint: Int
        // Keyed on the adjusted sourceView, so IN_STORE, HOME, NONE and CURATED_PROMOTION all get
        // the home hint with the search icon.
        when (sourceView) {
            SourceView.CART, SourceView.REGULARS, SourceView.MODIFY_ORDER -> {
                icon = R.drawable.kds_icons_search
                searchHint = R.string.default_search_hint
            }
            SourceView.SHOPPING_LIST -> {
                icon = R.drawable.kds_icons_plus
                searchHint = R.string.shopping_list_search_hint
            }
            else -> {
                icon = R.drawable.kds_icons_search
                searchHint = R.string.home_search_hint
            }
        }

        findViewById<ImageView>(R.id.searchImage).setImageResource(icon)
        findViewById<ProductSearchBarView>(R.id.searchView).setHintText(getString(searchHint))
        // Also called from onResetSearchView, so focus, listeners and the scan click handler are
        // reapplied on each reset.
        findViewById<ProductSearchBarView>(R.id.searchView).requestFocus()
        findViewById<ProductSearchBarView>(R.id.searchView).registerSearchBarListeners(this)
        findViewById<ImageView>(R.id.searchScan).setOnClickListener { startActivity(getBarcodeIntent()) }
    }

    private fun getBarcodeIntent(): Intent {
        return when (sourceView) {
            // Modify-order scans need a fulfillment type, and CURBSIDE is used when none can be
            // derived.
            SourceView.MODIFY_ORDER -> SplitWindowCaptureActivity.buildReadBarcodeIntentForModifyOrder(
                this,
                getFulfillmentTypeBasedOnDeepLinkQuery() ?: FulfillmentType.CURBSIDE,
                null,
                viewModel.getModality())
            SourceView.REGULARS -> SplitWindowCaptureActivity.buildReadBarcodeIntent(
                this, componentName = ComponentName.RegularsSearch)
            else -> SplitWindowCaptureActivity.buildReadBarcodeIntent(this, null)
        }
    }

    private fun getFulfillmentTypeBasedOnDeepLinkQuery(): FulfillmentType? {
        val searchModalityType = args.searchModalityType
        // The deep-link modality applies only to curated promotions whose bar text still exactly
        // equals the external term. Example: a modality type of "All" lowercases to "all" and
        // falls back to args. Editing the term also falls back.
        return if (sourceView == SourceView.CURATED_PROMOTION &&
            findViewById<ProductSearchBarView>(R.id.searchView).interpretedText == args.externalSearchTerm &&
            searchModalityType != null &&
            searchModalityType.toLowerCase(Locale.getDefault()) != "all") {
            FulfillmentType.byName(searchModalityType)
        } else {
            args.getFulfillmentType()
        }
    }

    private fun shouldShowModalityBottomSheet(): Boolean {
        // Reads authentication live on each call, so the result can change between calls.
        return sourceView.shouldShowModalityBottomSheet() && userManagerComponent.isAuthenticated()
    }

    private fun isInStoreMode(): Boolean {
        return args.isInStoreMode || inStoreComponentUtils.isInStoreActive()
    }

    override fun onModalityCardClicked() {
        // Also reached from onSwitchToShipSelected, so picking ship in the dialog opens this sheet
        // rather than switching directly.
        ModalityBottomSheetFragment().show(
            supportFragmentManager,
            "MODALITY_BOTTOM_SHEET_FRAGMENT_TAG")
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Stores the in-store flag so handleOnCreate can see it when the activity is recreated.
        inStoreComponentUtils.saveTo(isInStoreMode(), savedInstanceState)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // With request code 1 and RESULT_OK, the results list scrolls to the top even when no data
        // came back. Request code 2 triggers the quantity refresh whatever the result code.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val recyclerView = findViewById<RecyclerView>(R.id.search_results_view)
            recyclerView.layoutManager?.scrollToPosition(0)

            if (data != null) {
                // Missing sort-and-filter data becomes an empty SortAndFilterData, so the view
                // model is always updated.
                val sortAndFilterData = data.getParcelableExtra<SortAndFilterData>("EXTRA_SORT_AND_FILTER_DATA")
                        ?: SortAndFilterData()
                viewModel.updateSortAndFilterData(sortAndFilterData)
                val searchResultData =
                        data.getParcelableExtra<Parcelable>("EXTRA_SEARCH_RESULT_DATA") as? ProductSearchResultData
                viewModel.sendSortAndFilterAnalytics(
                    sortAndFilterData,
                    1,
                    searchResultData?.resultsCount ?: 0)

                // Returned results are used directly. Otherwise a new deep search runs with the
                // updated filters.
                if (searchResultData != null) {
                    viewModel.setSearchResultData(searchResultData)
                } else {
                    viewModel.performDeepSearchOnFilterChange(searchType = 3)
                }
            }
        } else if (requestCode == 2) {
            viewModel.updateCartAndListQtyEvent.call()
        }
    }

    override fun onPause() {
        super.onPause()
        // Recorded here so onResume can detect a login or logout that happened while the activity
        // was away.
        isUserAuthenticated = userManagerComponent.isAuthenticated()
    }

    /**
     * Resets the search view when the authentication state changed
     * while the activity was paused.
     */
    @ExperimentalCoroutinesApi
    override fun onResume() {
        super.onResume()
        if (isUserAuthenticated != userManagerComponent.isAuthenticated()) {
            onResetSearchView()
            // Set after the reset so observers see the new state only once the search view has
            // been rebuilt.
            viewModel.authenticationChangeEvent.value =
                    userManagerComponent.isAuthenticated()
        }
    }

    override fun onSwitchToShipSelected() {
        onModalityCardClicked()
        // Opens the modality sheet first, then records the analytics event.
        viewModel.sendSwitchToShipSelectedAnalytics()
    }

    /**
     * fulfillmentType and modality are private because callers read them only through getters that
     * filter by source view.
     */
    data class Args(
        val sourceView: SourceView = SourceView.HOME,
        val externalSearchTerm: String? = null,
        val searchModalityType: String? = null,
        val excludeMostRelevantCoupons: Boolean = false,
        val orderId: String? = null,
        private val fulfillmentType: FulfillmentType? = null,
        private val modality: Modality? = null,
        val isInStoreMode: Boolean = false
    ) : ActivityArgs {
        override fun intent(activity: Context) =
                Intent(activity, BaseSearchActivity::class.java).apply {
                    // sourceView is written as a Parcelable and fulfillmentType is read back by
                    // from() with getSerializableExtra. Both sides must agree on these types.
                    putExtra(EXTRA_SOURCE_VIEW, sourceView as Parcelable)
                    fulfillmentType?.let { putExtra(EXTRA_FULFILLMENT_TYPE, it) }
                    externalSearchTerm?.let { putExtra(EXTRA_EXTERNAL_SEARCH_PRODUCT_TERM, externalSearchTerm) }
                    searchModalityType?.let { putExtra(EXTRA_SEARCH_MODALITY_TYPE, searchModalityType) }
                    putExtra(EXTRA_EXCLUDE_MOST_RELEVANT_COUPONS, excludeMostRelevantCoupons)
                    modality?.let { putExtra(EXTRA_MODALITY, modality) }
                    // orderId is always written, even when null, and from() reads it back as null
                    // in that case.
                    putExtra(EXTRA_ORDER_NUMBER, orderId)
                    // Uses a literal key rather than a constant, so from() must use the same
                    // string.
                    putExtra("isInStoreComponent", isInStoreMode)
                }

        fun getFulfillmentType(): FulfillmentType? {
            // Lets the source view decide whether the supplied fulfillment type is used.
            return sourceView.getFulfillmentType(fulfillmentType)
        }

        fun getModality(): Modality? {
            // Any modality supplied is dropped unless the source view allows taking it from the
            // intent.
            return if (sourceView.shouldGetModalityFromIntent()) modality else null
        }

        companion object {
            private const val EXTRA_EXCLUDE_MOST_RELEVANT_COUPONS = "EXTRA_EXCLUDE_MOST_RELEVANT_COUPONS"
            private const val EXTRA_EXTERNAL_SEARCH_PRODUCT_TERM = "EXTRA_SEARCH_PRODUCT_TERM"
            private const val EXTRA_FULFILLMENT_TYPE = "EXTRA_FULFILLMENT_TYPE"
            private const val EXTRA_MODALITY = "EXTRA_MODALITY"
            private const val EXTRA_ORDER_NUMBER = "EXTRA_ORDER_NUMBER"
            private const val EXTRA_SEARCH_MODALITY_TYPE = "EXTRA_SEARCH_MODALITY_TYPE"
            private const val EXTRA_SOURCE_VIEW = "EXTRA_SOURCE_VIEW"

            fun from(intent: Intent): Args {
                // A missing source view becomes NONE. A fulfillment extra of the wrong type
                // becomes null through the safe cast.
                return Args(
                        sourceView = intent.getParcelableExtra(EXTRA_SOURCE_VIEW)
                                ?: SourceView.NONE,
                        fulfillmentType = intent.getSerializableExtra(EXTRA_FULFILLMENT_TYPE) as? FulfillmentType,
                        externalSearchTerm = intent.getStringExtra(EXTRA_EXTERNAL_SEARCH_PRODUCT_TERM),
                        searchModalityType = intent.getStringExtra(EXTRA_SEARCH_MODALITY_TYPE),
                        excludeMostRelevantCoupons = intent.getBooleanExtra(EXTRA_EXCLUDE_MOST_RELEVANT_COUPONS, false),
                        modality = intent.getParcelableExtra(EXTRA_MODALITY),
                        orderId = intent.getStringExtra(EXTRA_ORDER_NUMBER),
                        isInStoreMode = intent.getBooleanExtra("isInStoreComponent", false))
            }
        }
    }

    companion object {
        /**
         * Preference key recording that the ship dialog has been shown
         */
        private const val HAS_SEEN_SHIP_DIALOG = "ShouldShowShipDialog"

        /**
         * Matched in showShipDialog as an alternative to the bootstrap curated-list term.
         */
        private const val ALTERNATE_SHIP_SEARCH_TERM = "ShipPromotions"
    }
}
