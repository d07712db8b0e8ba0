/*
 * Shows product search results, e-spot banners and the empty or error state in a RecyclerView,
 * leaving data loading, pagination, modality and analytics to subclasses through abstract hooks.
 * onCreate reads the intent arguments, and the adapter is built from them with handler callbacks
 * that route taps, add-to-cart actions and e-spot events back into this class or its subclasses.
 * Subclasses push each ViewState into handleDeepSearchResult, which switches the loading
 * indicator, the list and the adapter's data. A coupon content observer is registered on attach
 * and removed on detach, and it refreshes cart and list quantities for the products on screen.
 */
package com.taltelin.mobile.home.search.products

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.database.ContentObserver
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.components.KdsLoadingIndicatorCircular
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.DisplayAlertAnalyticsWrapper
import com.taltelin.mobile.analytics.EngageModalityDrawerAnalyticsWrapper
import com.taltelin.mobile.analytics.domain.list.SearchInfo
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.commons.data.model.SearchErrorData
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.deeplink.DeepLinkLauncher
import com.taltelin.mobile.digitalcoupons.domain.CouponContentUri
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticActionManager
import com.taltelin.mobile.espot.Espot
import com.taltelin.mobile.home.search.EspotSearchActivity
import com.taltelin.mobile.home.search.FilterDataResult
import com.taltelin.mobile.home.search.SearchType
import com.taltelin.mobile.home.search.filter.model.RelevantFilters
import com.taltelin.mobile.home.search.filter.model.SortAndFilterData
import com.taltelin.mobile.home.search.model.ErrorStateData
import com.taltelin.mobile.home.search.model.LoadingStateData
import com.taltelin.mobile.home.search.model.ProductSearchResultData
import com.taltelin.mobile.home.search.model.SearchIntentArgs
import com.taltelin.mobile.home.search.model.SearchPageType
import com.taltelin.mobile.home.search.model.ViewState
import com.taltelin.mobile.home.search.products.adapter.SearchResultActionHandlers
import com.taltelin.mobile.home.search.products.adapter.SearchResultProductAdapter
import com.taltelin.mobile.home.search.util.EspotAnalyticsWrapper
import com.taltelin.mobile.home.search.util.SourceView
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity
import com.taltelin.mobile.search.EmptyViewHolder
import com.taltelin.mobile.ui.BaseFragment
import com.taltelin.mobile.ui.util.GUIUtil
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import javax.inject.Inject

/**
 * Search result fragment is responsible for displaying search results, espot and no results screen.
 *
 * This class was designed to be inherited by various fragments that display results.
 */
abstract class AbstractSearchResultFragment :
    BaseFragment(R.layout.fragment_search_results_view),
    EmptyViewHolder.UserEngagementAnalytics {

    @Inject
    lateinit var productCouponAnalyticActionManager: ProductCouponAnalyticActionManager

    @Inject
    internal lateinit var productManager: ProductManager

    @Inject
    internal lateinit var taltelinContext: TaltelinContext

    @Inject
    internal lateinit var configurationComponent: ConfigurationComponent

    /**
     * For espot analytics
     */
    @Inject
    internal lateinit var espotAnalyticsWrapper: EspotAnalyticsWrapper

    @Inject
    internal lateinit var displayAlertAnalyticsWrapper: DisplayAlertAnalyticsWrapper

    @Inject
    internal lateinit var userManagerComponent: TaltelinUserManagerComponent

    @Inject
    internal lateinit var engageModalityDrawerAnalyticsWrapper: EngageModalityDrawerAnalyticsWrapper

    protected lateinit var searchResultProductAdapter: SearchResultProductAdapter
    /**
     * Holds defaults only until onCreate replaces it with getIntentArgs(); the adapter, the
     * header, e-spot launches and product-detail intents all read the replaced value.
     */
    private var intentArgs: SearchIntentArgs = SearchIntentArgs()

    /**
     * Updates the cart and list quantities of the shown products when the coupon data changes.
     */
    private var couponObserver = object : ContentObserver(Handler()) {
        // Only refreshes when the adapter holds products, so updateCartAndListQuantities is never
        // called with an empty list from here.
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)

            val products = searchResultProductAdapter.getProductResults()
            if (!products.isNullOrEmpty()) {
                updateCartAndListQuantities(products)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the adapter is built, because the adapter takes its category, page type,
        // source view and fulfillment type from these arguments.
        this.intentArgs = getIntentArgs()
        initializeSearchResultProductAdapter()
    }

    private fun initializeSearchResultProductAdapter() {
        // Initialize SearchResultProductAdapter with all the required parameters.
        searchResultProductAdapter =
            SearchResultProductAdapter(
                categoryName = intentArgs.categoryName,
                searchPageType = intentArgs.searchPageType,
                sourceView = intentArgs.sourceView,
                taltelinContext = taltelinContext,
                fulfillmentType = intentArgs.fulfillmentType,
                excludeMostRelevantCoupons = intentArgs.excludeMostRelevantCoupons,
                productManager = productManager,
                isAuthenticated = userManagerComponent.isAuthenticated(),
                modalityType = getModalityType(),
                searchResultActionHandlers = SearchResultActionHandlers(
                    onCouponAnalyticsAction = ::sendCouponAnalytics,
                    onEspotTapped = ::onESpotTapped,
                    onEspotRendered = { espot ->
                        espotAnalyticsWrapper.onEspotRendered(
                            espot,
                            AnalyticsPageName.Search.ProductSearchResults
                        )
                    },
                    onEspotDetached = { espot ->
                        espotAnalyticsWrapper.onEspotDetached(
                            espot,
                            AnalyticsPageName.Search.ProductSearchResults
                        )
                    },
                    onMaxQtyReached = ::sendMaxQtyReachedAnalytics,
                    onActionButtonClicked = ::actionButtonClicked,
                    onSubComLimitReached = ::sendSubcomLimitAnalytics,
                    onItemClicked = ::listItemClicked,
                    onClearFilters = ::onClearFilters
                ),
                scenarioAnalytics = this
            )
    }

    /**
     * Builds a new adapter for each created view, replacing the one from onCreate. That new
     * instance is what the RecyclerView, the coupon observer and refreshCartAndListQuantity use
     * from then on.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeSearchResultProductAdapter()

        requireView().findViewById<RecyclerView>(R.id.search_results_view).adapter =
            searchResultProductAdapter

        requireView().findViewById<RecyclerView>(R.id.search_results_view).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // The listener runs on scroll state changes, not on every scrolled pixel. If
                    // the layout manager is not a LinearLayoutManager, all three counts fall back
                    // to 0, so the test below depends only on canFetchNextSetOfProducts().
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                    val visibleItemCount = layoutManager?.childCount ?: 0
                    val totalItemCount = layoutManager?.itemCount ?: 0
                    val pastVisibleItems = layoutManager?.findFirstVisibleItemPosition() ?: 0

                    val canFetchNextSetOfProducts = canFetchNextSetOfProducts()

                    // Fires when the last item is reached. For example, with 5 visible children,
                    // the first visible at position 15 and 20 items in total, 5 + 15 >= 20 is
                    // true. The subclass decides through canFetchNextSetOfProducts whether another
                    // page exists or one is already loading.
                    if (visibleItemCount + pastVisibleItems >= totalItemCount &&
                        canFetchNextSetOfProducts
                    ) {
                            // Passes the basket type from the source view so the subclass can run
                            // the next page for the same basket.
                            performPaginatedSearch(intentArgs.sourceView.basketType)
                        }
                    }
                }
            )

        // Closes the keyboard left open by the search field once the results view appears.
        GUIUtil.hideSoftKeyboard(view)
    }

    /**
     * Unlike the coupon observer, this can be called from outside the class. It only acts when the
     * current adapter has at least one product.
     */
    fun refreshCartAndListQuantity() {
        val products = searchResultProductAdapter.getProductResults()
        if (products.isNotEmpty()) {
            updateCartAndListQuantities(products)
        }
    }

    /**
     * Hides the loading indicator, reports the pagination error and shows it in a toast.
     */
    fun handlePaginationFailure(searchErrorData: SearchErrorData?) {
        // Runs even without a context, so the spinner is always hidden. The analytics event and
        // the toast need a context and are skipped when the fragment is detached.
        val loadingSymbol =
            requireView()
                .findViewById<KdsLoadingIndicatorCircular>(R.id.loading_container)
        loadingSymbol.visibility = View.GONE
        context?.let {
            val errorString = it.getString(R.string.search_pagination_error)
            sendSearchErrorAnalytics(searchErrorData, errorString)
            Toast.makeText(
                it,
                errorString,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Applies one search ViewState to the screen. Success fills the adapter, Loading shows the
     * spinner with a message, and Error shows the empty result and reports it. Any other ViewState
     * subtype is ignored. Every branch calls requireView(), so this must only run while the
     * fragment has a view.
     */
    fun handleDeepSearchResult(
        viewState: ViewState<ProductSearchResultData, LoadingStateData, ErrorStateData>,
        sortAndFilterData: SortAndFilterData? = null,
        setupSortAndFilterButton: (resultCount: Int, relevantFilters: RelevantFilters) -> Unit = { _, _ -> }
    ) {
        when (viewState) {
            is ViewState.Success -> {
                val loadingSymbol =
                    requireView()
                        .findViewById<KdsLoadingIndicatorCircular>(R.id.loading_container)
                loadingSymbol.visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.search_results_view).visibility =
                    View.VISIBLE

                with(viewState.data) {
                    searchResultProductAdapter.updateDataAndNotify(
                        searchTerm = searchTerm,
                        searchType = searchType,
                        products = cartProducts,
                        eSpots = espots,
                        productSearchId = productSearchId,
                        modalityType = getModalityType(),
                        isBroaderCategorySearch = isBroaderCategorySearch,
                        searchResultMessage = getSearchResultMessage(),
                        showClearingFiltersText =
                        resultsCount == 0 && sortAndFilterData != null && sortAndFilterData.isFiltered(),
                        isShoppingListErrorData = isErrorData
                    )
                    // The default callback does nothing, so callers that have no sort-and-filter
                    // button can leave it out.
                    setupSortAndFilterButton(resultsCount, getRelevantFilters())
                    updateHeaderCardSubHeading(resultsCount)
                }
            }
            is ViewState.Loading -> {
                with(viewState.data) {
                    // A reset (for example, a new search or a filter change) scrolls to the top
                    // and empties the adapter. Without a reset, the current results stay in place
                    // behind the spinner.
                    if (resetSearchResults) {
                        requireView().findViewById<RecyclerView>(R.id.search_results_view)
                            .layoutManager?.scrollToPosition(0)
                        searchResultProductAdapter.setEmptyResult()
                    }
                    val loadingSymbol = requireView().findViewById<KdsLoadingIndicatorCircular>(
                        R.id.loading_container
                    )
                    loadingSymbol.visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.filterItems).setVisibility(View.GONE)
                    // During a paginated load the adapter still has items, so the list stays
                    // visible. After a reset it is empty, so the list is hidden and only the
                    // spinner shows.
                    requireView().findViewById<RecyclerView>(R.id.search_results_view).visibility =
                        if (searchResultProductAdapter.hasItems()) View.VISIBLE else View.GONE
                    setLoadingText(this)
                }
            }
            is ViewState.Error -> {
                val loadingSymbol =
                    requireView()
                        .findViewById<KdsLoadingIndicatorCircular>(R.id.loading_container)
                loadingSymbol.visibility = View.GONE
                requireView()
                    .findViewById<RecyclerView>(R.id.search_results_view)
                    .visibility = View.VISIBLE
                val errorStateData = viewState.data
                // The term and type are passed along so the adapter can build a no-results message
                // for this search.
                searchResultProductAdapter.setEmptyResult(
                    errorStateData.searchTerm,
                    errorStateData.searchType
                )
                val errorData = errorStateData.searchErrorData
                sendSearchErrorAnalytics(
                    errorData,
                    String.format(
                        getString(R.string.home_no_deep_results),
                        errorStateData.searchTerm
                    )
                )
            }
            else -> {}
        }
    }

    /**
     * Forwards the zero-results callback from EmptyViewHolder to the subclass hook.
     */
    override fun sendZeroResultsAnalytics(usageContext: String) {
        sendZeroResultsAnalytic(usageContext)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration is paired with onDetach, so the observer lives for as long as the fragment
        // is attached to an activity.
        registerCouponObserver()
    }

    override fun onDetach() {
        super.onDetach()
        unRegisterCouponObserver()
    }

    private fun updateHeaderCardSubHeading(numResults: Int) {
        // The sub-heading is shown only when the search was opened from the modify-order flow and
        // is hidden for every other source view.
        val isHeaderVisible = intentArgs.sourceView == SourceView.MODIFY_ORDER
        requireView().findViewById<TextView>(R.id.sub_heading).isVisible = isHeaderVisible
        if (isHeaderVisible) {
            context?.let {
                val modality = getModality()
                // The suffix is "s" only above one. So 2 results gives "s", and both 1 and 0 give
                // an empty suffix.
                val resultPlural =
                    if (numResults > 1) {
                        "s"
                    } else {
                        ""
                    }
                // Only pickup modalities add the customer display string as a destination.
                // Delivery, or a null modality, uses the count-only heading.
                if (modality != null && modality.modalityType == ModalityType.PICKUP) {
                    val modalityDestination = modality.customerDisplayString
                    requireView().findViewById<TextView>(R.id.sub_heading).text = (
                        this.getString(
                            R.string.search_card_header_sub_heading_with_count_and_address,
                            numResults,
                            resultPlural,
                            modalityDestination
                        )
                        )
                } else {
                    requireView()
                        .findViewById<TextView>(R.id.sub_heading).text =
                        requireContext().getString(
                            R.string.search_card_header_subheading_with_count,
                            numResults,
                            resultPlural
                        )
                }
            }
        }
    }

    private fun onESpotTapped(espot: Espot) {
        sendEspotTappedAnalytics(espot)
        // E-spots with a mobile URL open EspotSearchActivity for a result under
        // ESPOT_ACTIVITY_REQUEST_CODE, carrying the source view, order, modality and fulfillment
        // type. Other e-spots open their URL through the deep-link launcher.
        if (espot.hasMobileUrl) {
            val espotIntentArgs = EspotSearchActivity.Args(
                sourceView = intentArgs.sourceView,
                espot = espot,
                orderId = intentArgs.orderId,
                rawModality = getModality(),
                rawFulfillmentType = intentArgs.fulfillmentType
            )
            startActivityForResult(espotIntentArgs.intent(requireActivity()), ESPOT_ACTIVITY_REQUEST_CODE)
        } else {
            DeepLinkLauncher.launch(requireActivity(), taltelinContext, espot.url)
        }
    }

    private fun setLoadingText(searchLoadingType: LoadingStateData) {
        // Nothing is set when the fragment has no context. The when covers each LoadingStateData
        // subtype shown and maps each one to a localized message.
        context?.let {
            val loadingSymbol =
                requireView()
                    .findViewById<KdsLoadingIndicatorCircular>(R.id.loading_container)
            loadingSymbol.setLoadingText(
                when (searchLoadingType) {
                    is LoadingStateData.ResetFilter -> {
                        it.getString(R.string.sort_and_filter_resetting_filters)
                    }
                    is LoadingStateData.ApplyFilter -> {
                        it.getString(R.string.sort_and_filter_loading_results)
                    }
                    is LoadingStateData.DeepSearch -> {
                        String.format(
                            it.getString(R.string.home_deep_loading_text),
                            searchLoadingType.searchTerm
                        )
                    }
                    is LoadingStateData.EspotSearch -> {
                        String.format(
                            it.getString(R.string.home_deep_loading_text),
                            searchLoadingType.searchTerm
                        )
                    }
                    is LoadingStateData.CategorySearch -> {
                        it.getString(R.string.category_search_loading_text)
                    }
                }
            )
        }
    }

    private fun listItemClicked(
        searchTerm: String,
        searchType: Int,
        product: EnrichedProduct,
        itemPosition: Int,
        productSearchId: String?,
        fromViewOptions: Boolean
    ) {
        // Clicks on products with a null or blank UPC, or made while the fragment has no activity,
        // are ignored with no analytics sent.
        if (!(product.upc.isNullOrBlank() || activity == null)) {
            sendViewProductAnalytics(
                fromViewOptions = fromViewOptions,
                product = product,
                itemPosition = itemPosition,
                productSearchId = productSearchId,
                searchType = searchType,
                searchTerm = searchTerm
            )
            // The product-detail screen is chosen by source view. Modify-order passes the order ID
            // and a null search ID into the analytic. Regulars uses the weekly-collection intent.
            // Every other source passes search info including the current filters.
            val intent =
                when (intentArgs.sourceView) {
                    SourceView.MODIFY_ORDER -> {
                        ProductDetailFragmentActivity.buildIntentForModifyOrderFlow(
                            context = requireActivity(),
                            productId = product.upc,
                            modalityFromCart = intentArgs.modality,
                            productAnalytic = getProductAnalytic(
                                searchTerm = searchTerm,
                                searchType = searchType,
                                product = product,
                                itemPosition = itemPosition,
                                productSearchId = null,
                                orderId = intentArgs.orderId,
                                isListItemClick = true
                            ),
                            fulfillmentType = intentArgs.fulfillmentType
                        )
                    }
                    SourceView.REGULARS -> {
                        ProductDetailFragmentActivity.buildIntentForWeeklyCollection(
                            context = requireActivity(),
                            productId = product.upc,
                            modalityFromCart = intentArgs.modality,
                            productAnalytic = getProductAnalytic(
                                searchTerm = searchTerm,
                                searchType = searchType,
                                product = product,
                                itemPosition = itemPosition,
                                productSearchId = productSearchId,
                                isListItemClick = true
                            ),
                            null,
                            null
                        )
                    }
                    else -> {
                        ProductDetailFragmentActivity.launchForProduct(
                            activity = requireActivity(),
                            productId = product.upc,
                            productAnalytic = getProductAnalytic(
                                searchTerm = searchTerm,
                                searchType = searchType,
                                product = product,
                                itemPosition = itemPosition,
                                productSearchId = productSearchId,
                                isListItemClick = true
                            ),
                            itemPosition = itemPosition,
                            searchInfo = SearchInfo(
                                searchId = productSearchId,
                                searchTerm = searchTerm,
                                searchType = SearchType.fromCficSearchEvent(searchType),
                                filterData = getFilterData()?.toFilterDataResult()
                            ),
                            null,
                            getModality()
                        )
                    }
                }
            // This is started from the activity, not the fragment, so the result for
            // PDP_ACTIVITY_REQUEST_CODE goes to the activity's onActivityResult.
            requireActivity().startActivityForResult(
                intent,
                PDP_ACTIVITY_REQUEST_CODE
            )
            // Slides the detail screen in from the right and pushes the results out to the left.
            requireActivity().overridePendingTransition(
                R.anim.pull_in_right,
                R.anim.push_out_left
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Marks the e-spots still on screen as detached for analytics when the page loses focus.
        espotAnalyticsWrapper.detachVisibleEspots(AnalyticsPageName.Search.ProductSearchResults)
    }

    private fun registerCouponObserver() {
        // Passing true for notifyForDescendants also reports changes to URIs beneath the coupon
        // content URI.
        requireActivity().contentResolver.registerContentObserver(
            CouponContentUri.CONTENT_URI_COUPON_DATABASE,
            true,
            couponObserver
        )
    }

    private fun unRegisterCouponObserver() {
        requireActivity().contentResolver.unregisterContentObserver(couponObserver)
    }

    /**
     * Called once in onCreate to supply the arguments that drive the adapter and navigation.
     */
    protected abstract fun getIntentArgs(): SearchIntentArgs
    protected abstract fun sendSubcomLimitAnalytics(
        searchType: Int,
        product: CartProduct,
        modalityType: ModalityType
    )
    /**
     * Invoked from the scroll listener whenever the end of the list is reached and
     * canFetchNextSetOfProducts() returned true.
     */
    protected abstract fun performPaginatedSearch(basketType: BasketType)
    protected abstract fun onClearFilters()
    protected abstract fun getFilterData(): SortAndFilterData?
    protected abstract fun getModality(): Modality?
    protected abstract fun getModalityType(): ModalityType
    /**
     * Receives add, remove and similar item actions from the adapter's action buttons.
     */
    protected abstract fun actionButtonClicked(
        searchTerm: String,
        searchType: Int,
        product: CartProduct,
        itemAction: ItemAction,
        productSearchId: String?,
        itemPosition: Int
    )
    /**
     * Gates pagination, since the scroll listener may reach the bottom many times for one page.
     */
    protected abstract fun canFetchNextSetOfProducts(): Boolean
    /**
     * Called only with a non-empty product list, both from the coupon observer and from
     * refreshCartAndListQuantity.
     */
    protected abstract fun updateCartAndListQuantities(cartProducts: List<CartProduct>)
    abstract fun sendCouponAnalytics(
        searchTerm: String,
        searchType: Int,
        cartProduct: CartProduct?,
        itemPosition: Int,
        action: ProductCouponAnalyticAction?,
        productSearchId: String?
    )
    protected abstract fun sendViewProductAnalytics(
        fromViewOptions: Boolean,
        product: EnrichedProduct,
        itemPosition: Int,
        productSearchId: String?,
        searchType: Int,
        searchTerm: String
    )
    /**
     * Builds the analytic payload attached to product-detail intents. Only the modify-order branch
     * passes orderId, while all three branches pass isListItemClick as true.
     */
    protected abstract fun getProductAnalytic(
        searchTerm: String,
        searchType: Int,
        product: EnrichedProduct,
        itemPosition: Int,
        productSearchId: String?,
        orderId: String? = null,
        isListItemClick: Boolean = false

    ): ProductAnalytic
    protected abstract fun sendMaxQtyReachedAnalytics(searchType: Int)
    protected abstract fun sendZeroResultsAnalytic(usageContext: String)
    protected abstract fun sendSearchErrorAnalytics(searchErrorData: SearchErrorData?, errorMessage: String)
    protected abstract fun sendEspotTappedAnalytics(espot: Espot)
    companion object {
        // These request codes tell product-detail results apart from e-spot search results when
        // results come back.
        const val PDP_ACTIVITY_REQUEST_CODE = 2
        const val ESPOT_ACTIVITY_REQUEST_CODE = 3
    }
}
