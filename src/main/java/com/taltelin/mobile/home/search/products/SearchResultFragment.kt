/*
 * Shows product search results by feeding the adapter and header views from an activity-scoped
 * search view model, and by handing the adapter's callbacks (analytics, paging, cart and list
 * actions) back to that same view model. onViewCreated registers the LiveData observers, fills the
 * header once, follows modality changes if the drawer is visible, adds the quick filter bar and
 * adjusts the bottom margin. Sort and filter state lives only in the view model's
 * sortAndFilterLiveData. That state is read to label the filter button, to build the sort and
 * filter activity intent and to title the header. Adding a product may first open a create-list
 * dialog, and then runs the same add path.
 */
package com.taltelin.mobile.home.search.products

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.MarginLayoutParamsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.commons.data.model.SearchErrorData
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.espot.Espot
import com.taltelin.mobile.home.search.filter.model.RelevantFilters
import com.taltelin.mobile.home.search.filter.model.SortAndFilterActivityArgs
import com.taltelin.mobile.home.search.filter.model.SortAndFilterData
import com.taltelin.mobile.home.search.filter.model.SortItem
import com.taltelin.mobile.home.search.model.SearchIntentArgs
import com.taltelin.mobile.home.search.model.SearchPageType
import com.taltelin.mobile.home.search.util.SourceView
import com.taltelin.mobile.home.search.util.observeForChange
import com.taltelin.mobile.home.search.viewmodel.BaseSearchViewModel
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.shopping_list.ui.CreateNewShoppingListFragment
import com.taltelin.mobile.toggle.Toggle
import com.taltelin.mobile.toggle.Toggles
import javax.inject.Inject
import kotlin.math.roundToInt

/** Fragment to show search results. */
public class SearchResultFragment : AbstractSearchResultFragment() {

    /**
     * Read only when the sort and filter screen is launched, to pass whether the revamp toggle is
     * on.
     */
    @Inject
    internal lateinit var toggles: Toggles

    /**
     * The activityViewModels delegate reads this factory the first time viewModel is touched, so
     * injection must finish before onViewCreated.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the host activity, so intentArgs, the filter state and the result LiveData are the
     * same instance that other fragments of that activity use.
     */
    private val viewModel: BaseSearchViewModel by activityViewModels { viewModelFactory }

    /**
     * Created once per fragment and reused for every later action click; actionButtonClicked
     * checks isAdded so the dialog is not shown twice.
     */
    private val createNewShoppingListFragment: CreateNewShoppingListFragment by lazy {
        CreateNewShoppingListFragment.getAddListInstance()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The filter value is read when each result arrives, and setupSortAndFilterButton is
        // passed in so the base class can relabel the button with that result's count.
        viewModel.deepSearchResultLiveData.observe(viewLifecycleOwner, { result ->
            handleDeepSearchResult(result, viewModel.sortAndFilterLiveData.value, ::setupSortAndFilterButton)
        })
        viewModel
                .paginationFailedEvent
                .observe(viewLifecycleOwner, { handlePaginationFailure(it) })
        // Pushes fresh cart and list quantities into the visible rows without running a new
        // search.
        viewModel
                .updateCartAndListQuantitiesLiveData
                .observe(viewLifecycleOwner, {
                    searchResultProductAdapter.updateData(it)
                })
        viewModel
                .authenticationChangeEvent
                .observe(viewLifecycleOwner, {
                    searchResultProductAdapter.setAuthenticated(it)
                })

        viewModel.updateCartAndListQtyEvent.observe(viewLifecycleOwner, {
            refreshCartAndListQuantity()
        })

        // Fills the header once from the current modality, before any modality change is observed.
        updateHeader(getModality())
        // A null modality is ignored; a non-null one both rewrites the header and reruns the
        // search for that modality.
        if (getIntentArgs().isModalityDrawerVisible) {
            viewModel.activeModalityLiveData.observeForChange(viewLifecycleOwner, { modality ->
                modality?.let {
                    updateHeader(it)
                    viewModel.performSearchOnModalityChange(modality)
                }
            })
        }
        // Results opened from the cart get no quick filter bar.
        if (getIntentArgs().sourceView != SourceView.CART) {
            addQuickFiltersFragment()
        }
        adjustBottomMarginBasedOnModalityDrawer()
    }

    /**
     * The one-line overrides from here to getFilterData pass base-class requests straight to the
     * view model, so their behaviour lives there.
     */
    override fun updateCartAndListQuantities(cartProducts: List<CartProduct>) { viewModel.updateCartAndListQuantities(cartProducts) }

    override fun getModalityType(): ModalityType = viewModel.getModalityType()

    override fun getModality(): Modality? = viewModel.getModality()

    override fun getIntentArgs(): SearchIntentArgs = viewModel.intentArgs

    override fun sendEspotTappedAnalytics(espot: Espot) = viewModel.sendEspotTappedAnalytics(espot)

    override fun sendSearchErrorAnalytics(searchErrorData: SearchErrorData?, errorMessage: String) = viewModel.sendSearchErrorAnalytics(searchErrorData, errorMessage)

    /**
     * Zero-result reporting goes through the view model's general user-engagement analytic.
     */
    override fun sendZeroResultsAnalytic(usageContext: String) = viewModel.sendUserEngagementAnalytics(usageContext)

    override fun sendViewProductAnalytics(fromViewOptions: Boolean, product: EnrichedProduct, itemPosition: Int, productSearchId: String?, searchType: Int, searchTerm: String) = viewModel.sendViewProductAnalytics(fromViewOptions, product, itemPosition, productSearchId, searchType, searchTerm)

    override fun sendMaxQtyReachedAnalytics(searchType: Int) = viewModel.sendMaxQtyReachedAnalytics(searchType)

    override fun canFetchNextSetOfProducts(): Boolean = viewModel.canFetchNextSetOfProducts()

    override fun performPaginatedSearch(basketType: BasketType) = viewModel.performPaginatedSearch(basketType)

    /**
     * Null until the view model has set sort and filter data.
     */
    override fun getFilterData(): SortAndFilterData? = viewModel.sortAndFilterLiveData.value

    /**
     * Clears the sort and filter data and reruns the search.
     */
    override fun onClearFilters() {
        // Clearing must come first so the rerun search is built from the emptied filter state.
        viewModel.clearSortAndFilterData()
        viewModel.performDeepSearchOnFilterChange(true)
    }

    /**
     * Describes the filter view as per the filter data.
     */
    private fun setupSortAndFilterButton(resultCount: Int, relevantFilters: RelevantFilters?) {
        // With no filter data, the button keeps its previous text, click listener and visibility.
        viewModel.sortAndFilterLiveData.value?.let { filterData ->
            requireView().findViewById<TextView>(R.id.filterItems).text = if (filterData.isFiltered(relevantFilters)) {
                getString(R.string.search_results_filtered_text, filterData.getFilterCount(relevantFilters))
            } else {
                getString(R.string.filter)
            }
            // Overwrites the sort name that updateHeader wrote, so the heading follows the latest
            // sort item.
            requireView().findViewById<TextView>(R.id.title_heading).text = getString(R.string.results_by, filterData.sortItem.displayName)
            requireView().findViewById<TextView>(R.id.filterItems).setOnClickListener {
                handleFilterButtonClick()
            }
            // The view model decides from the result count whether the button appears.
            requireView().findViewById<TextView>(R.id.filterItems).visibility =
                    if (viewModel.shouldShowSortAndFilterButton(resultCount)) View.VISIBLE else View.GONE
        }
    }

    /**
     * Adds the quick filter bar to the screen.
     */
    private fun addQuickFiltersFragment() {
        // Espot-driven searches get no quick filter bar.
        if (getIntentArgs().searchPageType != SearchPageType.ESPOT_SEARCH) {
            // Check if quickfilter fragment is already added
            val quickFilterFragment = childFragmentManager.findFragmentByTag("QuickFilterFragment") as QuickFilterFragment?
            if (quickFilterFragment == null) {
                // The tag lookup stops a second copy from being added when the child fragment
                // manager has already restored one, for example after recreation.
                childFragmentManager.beginTransaction().replace(R.id.quick_filter_bar, QuickFilterFragment.buildQuickFilterFragment(), "QuickFilterFragment").commit()
            }
        }
    }

    private fun handleFilterButtonClick() {
        // A null result means no screen is opened and no analytics are sent.
        viewModel.buildSortAndFilterIntentData()?.let { filterIntentData ->
            val isSearchSortAndFilterRevampEnabled = toggles.get(Toggle.SearchSortAndFilterRevamp).isEnabled
            // Started through the activity with request code 1, so the result comes back to the
            // activity's onActivityResult, not this fragment's.
            activity?.startActivityForResult(
                SortAndFilterActivityArgs(
                    filterIntentData.deepSearchRequest,
                    filterIntentData.sortAndFilterData,
                    getIntentArgs().sourceView,
                    getIntentArgs().searchPageType,
                    getIntentArgs().categoryId,
                    viewModel.getSearchTerm(),
                    getIntentArgs().categoryName,
                    isSearchSortAndFilterRevampEnabled
                ).intent(requireContext()),
                FILTER_ACTIVITY_REQUEST_CODE
            )
            // Sent only after the launch call has been made.
            viewModel.sendStartNavigateForSortAndFilter()
        }
    }

    /**
     * set bottom margin based on modality drawer visibility
     */
    private fun adjustBottomMarginBasedOnModalityDrawer() {
        if (getIntentArgs().isModalityDrawerVisible) {
            val searchBar = requireView().findViewById<LinearLayout>(R.id.search_results)
            // New FrameLayout params keep the old start, top and end margins, or 0 when the old
            // params carry no margins, and replace the bottom margin with kds_space_80 rounded to
            // whole pixels, so a dimension of 80.4 px becomes 80.
            val layoutParam = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            layoutParam.setMargins(
                (searchBar.layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginStart(it) } ?: 0,
                (searchBar.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
                (searchBar.layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginEnd(it) } ?: 0,
                resources.getDimension(R.dimen.kds_space_80).roundToInt()
            )
            searchBar.layoutParams = layoutParam
        }
    }

    private fun updateHeader(activeModality: Modality?) {
        // A modality fixed in the intent args wins, so active-modality changes alter the sub
        // heading only when the args carry none.
        val selectedModality = getIntentArgs().modality ?: activeModality
        // Falls back to the relevance sort name before any filter data exists.
        val sortingOptionName = viewModel.sortAndFilterLiveData.value?.sortItem?.displayName ?: SortItem.relevance.displayName
        requireView().findViewById<TextView>(R.id.title_heading).text = getString(R.string.results_by, sortingOptionName)
        requireView().findViewById<TextView>(R.id.sub_heading).text = selectedModality?.customerDisplayString ?: ""
        // The sub heading is shown only for modify-order searches.
        requireView().findViewById<TextView>(R.id.sub_heading).visibility =
                if (getIntentArgs().sourceView == SourceView.MODIFY_ORDER) View.VISIBLE else View.GONE
    }

    override fun actionButtonClicked(searchTerm: String, searchType: Int, product: CartProduct, itemAction: ItemAction, productSearchId: String?, itemPosition: Int) {
        // When the view model says the action needs a new list, the add is deferred until the user
        // confirms the create dialog.
        if (viewModel.shouldListBeCreated(itemAction)) {
            if (!createNewShoppingListFragment.isAdded) {
                createNewShoppingListFragment.updateListener(
                    object : CreateNewShoppingListFragment.CreateDialogListener {
                        // Cancelling refreshes the quantities, so rows redraw with the cart and
                        // list counts they had before the cancelled action.
                        override fun onCancelClick() { refreshCartAndListQuantity() }
                        // Confirming runs the same add path as the direct branch, then closes the
                        // dialog.
                        override fun onOkayClick() {
                            addProductAction(searchTerm, searchType, product, itemAction, productSearchId, itemPosition)
                            createNewShoppingListFragment.onDismissDialog()
                        }
                    }
                )
                createNewShoppingListFragment.show(parentFragmentManager, "ShoppingListFragment")
            }
        } else {
            addProductAction(searchTerm, searchType, product, itemAction, productSearchId, itemPosition)
        }
    }

    /**
     * Called both directly from actionButtonClicked and from the dialog's confirm callback.
     */
    fun addProductAction(searchTerm: String, searchType: Int, product: CartProduct, itemAction: ItemAction, productSearchId: String?, itemPosition: Int) {
        // The analytic is built before the view model call so that it travels with the cart or
        // list change.
        val productAnalytic = getProductAnalytic(searchTerm, searchType, product, itemPosition, productSearchId)
        viewModel.addProductAction(product, itemPosition, productSearchId, productAnalytic, itemAction)
    }

    override fun sendSubcomLimitAnalytics(searchType: Int, product: CartProduct, modalityType: ModalityType) = viewModel.sendSubcomLimitAnalytics(searchType, product, modalityType)

    override fun sendCouponAnalytics(searchTerm: String, searchType: Int, cartProduct: CartProduct?, itemPosition: Int, action: ProductCouponAnalyticAction?, productSearchId: String?) = viewModel.sendCouponAnalytics(searchTerm, searchType, cartProduct, itemPosition, action, productSearchId)

    override fun getProductAnalytic(
            searchTerm: String,
            searchType: Int,
            product: EnrichedProduct,
            itemPosition: Int,
            productSearchId: String?,
            orderId: String?,
            isListItemClick: Boolean
    ): ProductAnalytic {
        // The view model takes searchType before searchTerm, the reverse of this method's
        // parameter order.
        return viewModel.getProductAnalytic(searchType, searchTerm, product, itemPosition, productSearchId, orderId, isListItemClick)
    }

    override fun onPause() {
        super.onPause()
        // Visible espots are detached on pause so that none stays marked as visible on the product
        // search results page while the fragment is not in front.
        espotAnalyticsWrapper.detachVisibleEspots(AnalyticsPageName.Search.ProductSearchResults)
    }

    public companion object {

        /*
         * Log Tag
         */
        public const val TAG: String = "BaseSearchResultFragment"

        internal const val PDP_ACTIVITY_REQUEST_CODE = 2
        /**
         * Used when launching the sort and filter screen from handleFilterButtonClick.
         */
        internal const val FILTER_ACTIVITY_REQUEST_CODE = 1

        /**
         * Takes no arguments; everything the screen needs comes from the shared view model's
         * intentArgs.
         */
        public fun build(): SearchResultFragment = SearchResultFragment()
    }
}
