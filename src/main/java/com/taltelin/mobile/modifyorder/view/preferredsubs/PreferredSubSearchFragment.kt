/*
 * Lets the user pick a preferred substitute for a cart item received through the fragment
 * arguments. On view creation it loads similar items for the item's upc and banner, and it also
 * observes the activity-scoped search state; both feeds drive the same spinner, result list and
 * empty view and the same adapter. Choosing a result writes the substitute into a copy of the
 * item, hands it to the shared modify-order view model and steps back.
 */
package com.taltelin.mobile.modifyorder.view.preferredsubs

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.components.KdsLoadingIndicatorCircular
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.modifyorder.datamodel.state.SearchNetworkState
import com.taltelin.mobile.modifyorder.network.RecommendationsNetworkState
import com.taltelin.mobile.modifyorder.viewmodels.ModifyOrderViewModel
import com.taltelin.mobile.modifyorder.viewmodels.PreferredSubSearchViewModel
import com.taltelin.mobile.ui.BaseFragment
import javax.inject.Inject
import androidx.lifecycle.ViewModelProvider

/**
 * Fragment to search for preferred subs
 * Item is passed in as an argument, then similar items are looked up based on the item's upc
 * Online modality is taken into account for search
 * Modification is successful once cart item is updated with its new preferred sub
 */
class PreferredSubSearchFragment : BaseFragment(R.layout.preferred_subs_search_fragment), PreferredSubSearchAdapter.ActionListener {

    companion object {
        const val FRAGMENT_TAG = "preferred_subs_search"
        private const val EXTRA_ITEM = "bundle extra item"
        /**
         * The item travels as a Parcelable in the arguments Bundle, so it survives fragment
         * recreation and is read back with getParcelable in onViewCreated.
         */
        fun build(item: CartItem): PreferredSubSearchFragment {
            return PreferredSubSearchFragment().apply {
                arguments = bundleOf(EXTRA_ITEM to item)
            }
        }
    }

    @Inject lateinit var vmFactory: ViewModelProvider.Factory
    @Inject lateinit var kontext: TaltelinContext

    /**
     * Both view models are scoped to the activity, so other fragments of the same activity share
     * their state, such as modality and purchase details.
     */
    private val searchViewModel: PreferredSubSearchViewModel by activityViewModels { vmFactory }
    private val modifyViewModel: ModifyOrderViewModel by activityViewModels { vmFactory }

    lateinit var adapter: PreferredSubSearchAdapter
    lateinit var item: CartItem

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Modality is copied before any lookup starts so that searches use the order's online
        // modality.
        searchViewModel.modality = modifyViewModel.modality

        arguments?.getParcelable<CartItem>(EXTRA_ITEM)?.let { item = it }
            ?: activity?.onBackPressed() // this should never happen

        // Observing here, before the adapter is assigned, works because LiveData delivers values
        // only once the view lifecycle is started, which happens after onViewCreated returns.
        setupObservers()

        adapter = PreferredSubSearchAdapter(kontext, modifyViewModel.fulfillmentType, this)
        requireView().findViewById<RecyclerView>(R.id.preferred_sub_search_results).adapter = adapter

        getSimilarItems()
    }

    private fun getSimilarItems() {
        // The lookup is keyed by the item's upc plus the banner from the order's purchase details.
        val ldSimilarItems = searchViewModel.getSimilarItems(item.upc, modifyViewModel.purchaseDetails.banner)
        ldSimilarItems.observe(viewLifecycleOwner) { networkState ->
            requireView().findViewById<KdsLoadingIndicatorCircular>(R.id.preferred_sub_search_loading_view).visibility =
                    if (networkState is RecommendationsNetworkState.Loading) View.VISIBLE else View.GONE

            // Loading shows only the spinner, Success with results shows only the list, and
            // Success with an empty list shows only the empty view; any other state hides all
            // three.
            requireView().findViewById<RecyclerView>(R.id.preferred_sub_search_results).visibility =
                if (networkState is RecommendationsNetworkState.Success &&
                    networkState.data.isNotEmpty()) View.VISIBLE else View.GONE
            requireView().findViewById<TextView>(R.id.preferred_sub_search_empty_view).visibility =
                if (networkState is RecommendationsNetworkState.Success &&
                    networkState.data.isEmpty()) View.VISIBLE else View.GONE
            if (networkState is RecommendationsNetworkState.Success) {
                adapter.submitNewList(networkState.data)
            }
            // Similar items are loaded once; stop observing after the first result
            if (networkState !is RecommendationsNetworkState.Loading) {
                // Any state other than Loading ends observation, so a later emission on this
                // LiveData no longer replaces what the search state has put in the adapter.
                ldSimilarItems.removeObservers(viewLifecycleOwner)
            }
        }
    }

    private fun setupObservers() {
       val ldSearchState = searchViewModel.searchState
        // This observer and the similar-items one write to the same three views and the same
        // adapter, so whichever emits last decides what is shown.
        ldSearchState.observe(viewLifecycleOwner) { networkState ->
            requireView().findViewById<KdsLoadingIndicatorCircular>(R.id.preferred_sub_search_loading_view).visibility =
                if (networkState is SearchNetworkState.Loading) View.VISIBLE else View.GONE

            requireView().findViewById<RecyclerView>(R.id.preferred_sub_search_results).visibility =
                if (networkState is SearchNetworkState.Success &&
                        networkState.data.isNotEmpty()) View.VISIBLE else View.GONE
            requireView().findViewById<TextView>(R.id.preferred_sub_search_empty_view).visibility =
                if (networkState is SearchNetworkState.Success &&
                         networkState.data.isEmpty()) View.VISIBLE else View.GONE
            if (networkState is SearchNetworkState.Success) {
                adapter.submitNewList(networkState.data)
            }
        }
    }

    override fun chooseThisItem(product: EnrichedProduct) {
        // Set a new preferred sub for the item, then update with modify view model and navigate pop
        val updatedItem = CartItem(item, item)
        // The substitute is stored by the product's title, and substitutes are switched on for the
        // item so that the preference applies.
        updatedItem.preferredSub = product.title
        updatedItem.isAllowSubstitutes = true

        modifyViewModel.updateItem(updatedItem)
        // The item is updated first and the flow then goes back one step, so the previous screen
        // sees the changed cart item.
        modifyViewModel.previousStep()
    }
}
