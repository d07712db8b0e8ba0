/*
 * Binds the shared search screen to an activity-scoped view model for sponsored placement search
 * results, passing every user action and analytics event on to that view model. Once the base view
 * setup runs, it subscribes to the view model's live data for results, pagination failures,
 * quantity updates and authentication changes. It then fixes the header to relevance ordering and
 * hides the filter and sub-heading views, since this screen offers no sort or filter data.
 */
package com.taltelin.mobile.home.search.products

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.taltelin.design.extensions.gone
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.commons.data.model.SearchErrorData
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.espot.Espot
import com.taltelin.mobile.home.search.filter.model.SortAndFilterData
import com.taltelin.mobile.home.search.filter.model.SortItem
import com.taltelin.mobile.home.search.model.SearchIntentArgs
import com.taltelin.mobile.home.search.viewmodel.EspotSearchViewModel
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import javax.inject.Inject

class EspotSearchResultFragment : AbstractSearchResultFragment() {

    /**
     * Must be injected before viewModel is first read, because the delegate below calls this
     * factory lazily on first access.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the host activity, so other fragments of the same activity that request this view
     * model type get the same instance and share its state.
     */
    private val viewModel: EspotSearchViewModel by activityViewModels {
        viewModelFactory
    }

    companion object {
        const val TAG: String = "EspotSearchResultFragment"
        internal const val PDP_ACTIVITY_REQUEST_CODE = 2
    }

    /**
     * Search arguments are read from the shared view model rather than from this fragment's own
     * arguments.
     */
    override fun getIntentArgs(): SearchIntentArgs {
        return viewModel.intentArgs
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base setup runs first so the views it prepares exist before the lines below hide or
        // relabel them.
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties each subscription to the current view, so a
        // recreated view does not stack duplicate observers.
        viewModel.deepSearchResultLiveData.observe(
            viewLifecycleOwner,
            Observer(::handleDeepSearchResult)
        )
        viewModel.paginationFailedEvent.observe(viewLifecycleOwner, Observer(::handlePaginationFailure))
        viewModel.updateCartAndListQuantitiesLiveData.observe(viewLifecycleOwner, Observer { searchResultProductAdapter.updateData(it) })
        viewModel.authenticationChangeEvent.observe(viewLifecycleOwner, Observer { searchResultProductAdapter.setAuthenticated(it) })
        // This event carries no data that is used here; it only triggers a refresh of cart and
        // list quantities.
        viewModel.updateCartAndListQtyEvent.observe(viewLifecycleOwner, Observer { refreshCartAndListQuantity() })
        // Filtering is not offered on this screen, matching the null returned by getFilterData.
        requireView().findViewById<TextView>(R.id.filterItems).gone()
        // The heading always reads as sorted by relevance because no other sort can be chosen
        // here.
        requireView().findViewById<TextView>(R.id.title_heading).text = getString(R.string.results_by, SortItem.relevance)
        requireView().findViewById<TextView>(R.id.sub_heading).gone()
    }

    override fun canFetchNextSetOfProducts() = viewModel.canFetchNextSetOfProducts()

    override fun actionButtonClicked(
        searchTerm: String,
        searchType: Int,
        product: CartProduct,
        itemAction: ItemAction,
        productSearchId: String?,
        itemPosition: Int
    ) {
        // The analytic is built through this class's own getProductAnalytic, so orderId and
        // isListItemClick take the defaults declared on the overridden method.
        viewModel.addProductAction(
            product,
            itemPosition,
            productSearchId,
            getProductAnalytic(searchTerm, searchType, product, itemPosition, productSearchId),
            itemAction
        )
    }

    override fun getProductAnalytic(
        searchTerm: String,
        searchType: Int,
        product: EnrichedProduct,
        itemPosition: Int,
        productSearchId: String?,
        orderId: String?,
        isListItemClick: Boolean
    ): ProductAnalytic {
        // searchType is accepted to match the override but is not forwarded to the view model.
        return viewModel.getProductAnalytic(searchTerm, product, itemPosition, productSearchId, orderId, isListItemClick)
    }

    override fun performPaginatedSearch(basketType: BasketType) {
        viewModel.performPaginationForEspotSearch(basketType)
    }

    override fun getFilterData(): SortAndFilterData? {
        return null
    }

    override fun updateCartAndListQuantities(cartProducts: List<CartProduct>) {
        viewModel.updateCartAndListQuantities(cartProducts)
    }

    override fun sendSubcomLimitAnalytics(searchType: Int, product: CartProduct, modalityType: ModalityType) {
        viewModel.sendSubcomLimitAnalytics(searchType, product, modalityType)
    }

    override fun getModalityType() = viewModel.getModalityType()

    override fun sendEspotTappedAnalytics(espot: Espot) {
        viewModel.sendEspotTappedAnalytics(espot)
    }

    override fun getModality() = viewModel.getModality()

    override fun sendSearchErrorAnalytics(searchErrorData: SearchErrorData?, errorMessage: String) {
        viewModel.sendSearchErrorAnalytics(searchErrorData, errorMessage)
    }

    /**
     * Zero-result events are reported through the view model's general user-engagement analytics
     * call.
     */
    override fun sendZeroResultsAnalytic(usageContext: String) {
        viewModel.sendUserEngagementAnalytics(usageContext)
    }

    /**
     * Intentionally empty, because there are no filters to clear.
     */
    override fun onClearFilters() {}

    override fun sendViewProductAnalytics(fromViewOptions: Boolean, product: EnrichedProduct, itemPosition: Int, productSearchId: String?, searchType: Int, searchTerm: String) {
        // searchType is dropped here as well; the view model is given only the search term.
        viewModel.sendViewProductAnalytics(fromViewOptions, product, itemPosition, productSearchId, searchTerm)
    }

    override fun sendMaxQtyReachedAnalytics(searchType: Int) {
        viewModel.sendMaxQtyReachedAnalytics(searchType)
    }

    override fun sendCouponAnalytics(searchTerm: String, searchType: Int, cartProduct: CartProduct?, itemPosition: Int, action: ProductCouponAnalyticAction?, productSearchId: String?) {
        // Forwards all values except searchType, the same as the other analytics calls.
        viewModel.sendCouponAnalytics(
            searchTerm,
            cartProduct,
            itemPosition,
            action,
            productSearchId
        )
    }
}
