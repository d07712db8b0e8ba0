/*
 * Shows predictive product search results in a RecyclerView and keeps its header in step with the
 * search state and the active modality. An activity-scoped BaseSearchViewModel, shared with the
 * host, pushes ViewState updates through two LiveData streams. Both streams go to one handler,
 * which toggles the adapter's loading state, fills the list and sets the title. Product taps open
 * a detail screen chosen by intentArgs.sourceView, and action buttons go back to the view model. A
 * coupon ContentObserver and onResume both ask the view model to refresh cart and list quantities
 * for the rows already shown.
 */
package com.taltelin.mobile.home.search.products

import android.content.Context
import android.database.ContentObserver
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.core.view.marginTop
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.DisplayAlertAnalyticsWrapper
import com.taltelin.mobile.analytics.EngageModalityDrawerAnalyticsWrapper
import com.taltelin.mobile.analytics.domain.list.SearchInfo
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.components.search.LinearLayoutManagerWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.domain.CouponContentUri
import com.taltelin.mobile.home.search.SearchType
import com.taltelin.mobile.home.search.model.PredictiveSearchData
import com.taltelin.mobile.home.search.model.SearchIntentArgs
import com.taltelin.mobile.home.search.model.ViewState
import com.taltelin.mobile.home.search.products.adapter.SeeMoreItemsHandler
import com.taltelin.mobile.home.search.util.observeForChange
import com.taltelin.mobile.home.search.util.SourceView
import com.taltelin.mobile.home.search.viewmodel.BaseSearchViewModel
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity
import com.taltelin.mobile.productcatalog.util.ProductConverter
import com.taltelin.mobile.search.ItemsAdapterHost
import com.taltelin.mobile.search.PredictiveItemsAdapter
import com.taltelin.mobile.search.PredictiveTextItemsFilter
import com.taltelin.mobile.ui.BaseFragment
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

/**
 * Acts as both the adapter host and the see-more handler, so it is passed twice when the adapter
 * is built in onCreate.
 */
class PredictiveSearchResultFragment : BaseFragment(
    R.layout.predictive_search_results_view
), ItemsAdapterHost, SeeMoreItemsHandler {

    /**
     * Passed to the adapter and to the free-form text filter.
     */
    @Inject
    internal lateinit var taltelinContext: TaltelinContext

    @Inject
    internal lateinit var configurationComponent: ConfigurationComponent

    @Inject
    internal lateinit var displayAlertAnalyticsWrapper: DisplayAlertAnalyticsWrapper

    @Inject
    internal lateinit var engageModalityDrawerAnalyticsWrapper: EngageModalityDrawerAnalyticsWrapper

    @ExperimentalCoroutinesApi
    @FlowPreview
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a non-null modality updates the sub heading and re-runs the predictive search for
        // that modality.
        viewModel.activeModalityLiveData.observeForChange(viewLifecycleOwner) { modality ->
            if (modality != null) {
                updateModalityInfoInHeader(modality)
                viewModel.performPredictiveSearchOnModalityChange()
            }
        }

        // The result stream and the validator stream both go to the same handler, so whichever
        // emits last sets the list and header.
        viewModel.predictiveSearchResultLiveData.observe(
            viewLifecycleOwner,
            Observer<ViewState<PredictiveSearchData, String, String>> {
                handlePredictiveSearchViewState(it)
            }
        )

        viewModel.predictiveSearchValidatorLiveData.observe(
            viewLifecycleOwner,
            Observer<ViewState<PredictiveSearchData, String, String>> {
                handlePredictiveSearchViewState(it)
            }
        )

        // Quantity updates come from updateCartAndListQuantities, which onResume and
        // couponObserver trigger.
        viewModel.updateCartAndListQuantitiesLiveData.observe(
            viewLifecycleOwner,
            Observer {
                predictiveItemsAdapter.updateData(it)
            }
        )

        // The adapter is attached here, after onCreate has built it from intentArgs.
        val searchResultsView = requireView().findViewById<RecyclerView>(R.id.search_results_view)
        searchResultsView.layoutManager = LinearLayoutManagerWrapper(searchResultsView.context)
        searchResultsView.adapter = predictiveItemsAdapter
        // Margins are changed only after the list view exists, because the new layout params copy
        // its current margins.
        adjustBottomMarginBasedOnModalityDrawer()
    }

    companion object {

        const val TAG = "PredictiveSearchResultFragment"
        /**
         * Request code passed to startActivityForResult when the product detail screen opens.
         */
        const val PDP_ACTIVITY_REQUEST_CODE = 2

        fun build() = PredictiveSearchResultFragment()
    }

    /**
     * Passed to every analytics call below and, in listItemClicked, to
     * SearchType.fromCficSearchEvent.
     */
    private val searchType = 5
    /**
     * Set only on a Success state, so analytics and SearchInfo use the term of the last list
     * shown, not the term still loading.
     */
    private var searchTerm: String = ""
    private lateinit var predictiveItemsAdapter: PredictiveItemsAdapter

    /**
     * Resolved lazily from the activity through the injected factory, so it cannot be read before
     * injection has run.
     */
    private val viewModel: BaseSearchViewModel by activityViewModels { viewModelFactory }
    private var intentArgs: SearchIntentArgs = SearchIntentArgs()

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var productManager: ProductManager

    /**
     * intentArgs comes from the shared view model, and the adapter's flags are derived from its
     * sourceView, so the adapter exists before onViewCreated attaches it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intentArgs = viewModel.intentArgs
        predictiveItemsAdapter = PredictiveItemsAdapter(
            this,
            taltelinContext,
            intentArgs.sourceView == SourceView.SHOPPING_LIST,
            intentArgs.sourceView == SourceView.MODIFY_ORDER,
            intentArgs.sourceView == SourceView.REGULARS,
            this,
            intentArgs.fulfillmentType,
            productManager,
            intentArgs.sourceView == SourceView.CART
        )
        predictiveItemsAdapter.setInStoreSearchMode(intentArgs.sourceView == SourceView.IN_STORE)
    }

    /**
     * Turns one ViewState into adapter and header updates; any other state type is ignored.
     */
    private fun handlePredictiveSearchViewState(viewState: ViewState<PredictiveSearchData, String, String>) {
        when (viewState) {
            is ViewState.Success -> {
                val data = viewState.data
                // Loading is cleared before the new list is set, so the adapter never shows a
                // spinner over fresh results.
                predictiveItemsAdapter.setLoading(false, data.searchTerm)

                // Copies the results into a mutable list so an extra row can be put in front.
                val newList = data.cartProducts.toMutableList()

                // show free form search filter at the top of list
                if (intentArgs.sourceView == SourceView.SHOPPING_LIST &&
                    data.searchTerm.length >= 3
                ) {
                    PredictiveTextItemsFilter(taltelinContext, null).generateFreeFormFilterResultItem(data.searchTerm).get().run {
                        newList.add(0, ProductConverter.convertFreeFormToCartProduct(this))
                    }
                }
                predictiveItemsAdapter.updateData(newList, data.searchTerm)
                searchTerm = data.searchTerm
                updateSearchTitleInHeader(data.searchTerm)
            }
            is ViewState.Loading -> {
                // In a Loading state the data slot holds the search term, which is shown in the
                // header while results are pending.
                val searchTerm = viewState.data
                predictiveItemsAdapter.setLoading(true, searchTerm)
                updateSearchTitleInHeader(searchTerm)
            }
            is ViewState.Error -> {
                // An error clears both the spinner and the list but leaves the header as it was.
                predictiveItemsAdapter.setLoading(false, null)
                predictiveItemsAdapter.updateData(listOf())
            }
            else -> {}
        }
    }

    /**
     * Coming back, for example from the product detail screen, refreshes quantities for the rows
     * shown; an empty or null list skips the request.
     */
    override fun onResume() {
        super.onResume()
        val items = predictiveItemsAdapter.productResults
        if (items.isNullOrEmpty()) return
        viewModel.updateCartAndListQuantities(items)
    }

    override fun actionButtonClicked(
        product: CartProduct,
        itemPosition: Int,
        itemAction: ItemAction,
        productSearchId: String?,
        quantity: Int
    ) {
        // The product analytic is built from the current searchTerm and this fragment's searchType
        // before the action is sent.
        viewModel.addProductAction(
            product,
            itemPosition,
            productSearchId,
            getProductAnalytic(product, itemPosition, productSearchId),
            itemAction
        )
    }

    override fun onMaxQuantityReached() {
        viewModel.sendMaxQtyReachedAnalytics(searchType)
    }

    override fun sendSubcomLimitAnalytic(product: CartProduct, modalityType: ModalityType) {
        viewModel.sendSubcomLimitAnalytics(searchType, product, modalityType)
    }

    override fun listItemClicked(
        product: EnrichedProduct,
        adapterPos: Int,
        isFromWeeklyItems: Boolean,
        productSearchId: String?,
        fromProductViewOptions: Boolean
    ) {
        // Inside apply the receiver is the UPC, so isNotBlank checks the UPC; a null or blank UPC,
        // or a detached fragment, does nothing.
        product.upc?.apply {
            if (isNotBlank() && activity != null) {
                // Items from the REGULARS source open the detail screen without the view-product
                // analytics event.
                if (intentArgs.sourceView != SourceView.REGULARS) {
                    sendPDPAnalytics(fromProductViewOptions, product, adapterPos, productSearchId ?: "")
                }
                val intent = when (intentArgs.sourceView) {
                    // A modify-order launch passes an empty search id and the order id from
                    // intentArgs to the analytic.
                    SourceView.MODIFY_ORDER -> {
                        ProductDetailFragmentActivity.buildIntentForModifyOrderFlow(
                            requireActivity(),
                            product.upc,
                            intentArgs.modality,
                            getProductAnalytic(
                                product, adapterPos, "", intentArgs.orderId, isListItemClick = true
                            ),
                            intentArgs.fulfillmentType
                        )
                    }

                    SourceView.REGULARS -> {
                        ProductDetailFragmentActivity.buildIntentForWeeklyCollection(
                            requireActivity(),
                            product.upc,
                            intentArgs.modality,
                            getProductAnalytic(
                                product, adapterPos, productSearchId, isListItemClick = true
                            ),
                            null,
                            null
                        )
                    }

                    else -> {
                        // The default launch also carries SearchInfo with the current term, search
                        // type and any sort/filter result from the view model.
                        ProductDetailFragmentActivity.launchForProduct(
                            requireActivity(),
                            product.upc,
                            getProductAnalytic(
                                product, adapterPos, productSearchId, isListItemClick = true
                            ),
                            adapterPos,
                            SearchInfo(
                                productSearchId,
                                searchTerm,
                                SearchType.fromCficSearchEvent(searchType),
                                viewModel.sortAndFilterLiveData.value?.toFilterDataResult()
                            ),
                            null
                        )
                    }
                }
                // The detail screen is started for a result with request code 2, and the slide
                // animation is set right after the start.
                startActivityForResult(intent, PDP_ACTIVITY_REQUEST_CODE)
                requireActivity().overridePendingTransition(
                    R.anim.pull_in_right,
                    R.anim.push_out_left
                )
            }
        }
    }

    override fun onSeeMoreItemClick(searchTerm: String) {
        // Setting value directly means this must run on the main thread, as LiveData requires; the
        // shared view model reacts to the term.
        viewModel.seeMoreItemsEvent.value = searchTerm
    }

    /**
     * Fills the header's format string with the given term and always hides the filter items view.
     */
    private fun updateSearchTitleInHeader(string: String) {
        requireView().findViewById<TextView>(R.id.title_heading).text = String.format(
            requireView().findViewById<TextView>(R.id.title_heading).context.getString(
                R.string.home_suggested_search_header_main
            ),
            string
        )
        requireView().findViewById<View>(R.id.filterItems).visibility = View.GONE
    }

    /**
     * A null modality leaves the sub heading text empty.
     */
    private fun updateModalityInfoInHeader(modality: Modality?) {
        requireView().findViewById<TextView>(R.id.sub_heading).text = modality?.customerDisplayString ?: ""
        // Visible for pickup or for the modify-order source, but never for REGULARS: a non-pickup
        // modality in MODIFY_ORDER shows it, while PICKUP in REGULARS hides it.
        val visibility = (
                ((modality?.modalityType == ModalityType.PICKUP) ||
                        (intentArgs.sourceView == SourceView.MODIFY_ORDER)) &&
                        (intentArgs.sourceView != SourceView.REGULARS)
                )
        requireView().findViewById<TextView>(R.id.sub_heading).visibility = when (visibility) {
            false -> View.GONE
            true -> View.VISIBLE
        }
    }

    private fun sendPDPAnalytics(
        fromViewOptions: Boolean,
        product: EnrichedProduct,
        itemPosition: Int,
        productSearchId: String
    ) {
        viewModel.sendViewProductAnalytics(
            fromViewOptions, product, itemPosition, productSearchId, searchType, searchTerm
        )
    }

    /**
     * Adds this fragment's searchType and current searchTerm; orderId and isListItemClick default
     * to null and false.
     */
    private fun getProductAnalytic(
        product: EnrichedProduct,
        itemPosition: Int,
        productSearchId: String?,
        orderId: String? = null,
        isListItemClick: Boolean = false
    ): ProductAnalytic {
        return viewModel.getProductAnalytic(
            searchType, searchTerm, product, itemPosition, productSearchId, orderId, isListItemClick
        )
    }

    /**
     * Only when intentArgs says the modality drawer is visible, this replaces the list's layout
     * params with match-parent LinearLayout params. Start, top and end margins are kept, and the
     * bottom margin is the space dimension rounded to whole pixels.
     */
    private fun adjustBottomMarginBasedOnModalityDrawer() {
        if (intentArgs.isModalityDrawerVisible) {
            val searchList = requireView().findViewById<RecyclerView>(R.id.search_results_view)
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            layoutParams.setMargins(
                searchList.marginStart,
                searchList.marginTop,
                searchList.marginEnd,
                resources.getDimension(R.dimen.kds_space_80).roundToInt()
            )
            searchList.layoutParams = layoutParams
        }
    }

    /**
     * Runs its callbacks through a Handler bound to the thread that creates the fragment, so the
     * LiveData and adapter reads happen there.
     */
    private var couponObserver: ContentObserver = object : ContentObserver(Handler()) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            predictiveItemsAdapter.productResults?.let {
                // No rows means there are no quantities to refresh.
                if (it.isNullOrEmpty()) return@let

                viewModel.updateCartAndListQuantities(it)
            }
        }
    }

    /**
     * Registering in onAttach and unregistering in onDetach keeps exactly one registration for
     * each attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        registerCouponObserver()
    }

    override fun onDetach() {
        super.onDetach()
        unRegisterCouponObserver()
    }

    private fun registerCouponObserver() {
        requireActivity().contentResolver
            .registerContentObserver(
                CouponContentUri.CONTENT_URI_COUPON_DATABASE, true, couponObserver
            )
    }

    private fun unRegisterCouponObserver() {
        requireActivity().contentResolver
            .unregisterContentObserver(couponObserver)
    }
}
