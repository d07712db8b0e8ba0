/*
 * Shows a screen where the user searches for a new product and acts on the results. When the view
 * is created, the fragment observes the view model, starts it, and wires the search box so that
 * only a submitted query starts a search. The view model's result state decides whether the
 * progress bar, the message text or the result list is visible. Adapter callbacks go to the view
 * model together with the current search text. On resume, products already listed are refreshed.
 */
package com.taltelin.mobile.checkout.ui.itemresolution

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import com.taltelin.design.components.input.KdsSearchInput
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.ui.TaltelinToast
import com.taltelin.mobile.checkout.ui.itemresolution.ItemResolutionViewModel.ItemResState
import com.taltelin.mobile.checkout.ui.itemresolution.ItemResolutionViewModel.ResultType
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity
import com.taltelin.mobile.ui.util.GUIUtil
import kotlinx.android.synthetic.main.fragment_find_new_item.view.*
import javax.inject.Inject

class NewItemResolutionFragment : AbstractFragment(), NewItemResolutionAdapter.NewItemResHost {

    /**
     * Must be injected before `viewModel` is first read, because the `viewModels` lambda reads
     * this factory when the view model is first needed.
     */
    @Inject internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: ItemResolutionViewModel by viewModels { viewModelFactory }

    /**
     * Lazy, so `viewModel.modalityType` is read only on first use. That happens after injection
     * and once the view exists.
     */
    private val adapter by lazy {
        NewItemResolutionAdapter(this, taltelinContext, viewModel.modalityType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers use `viewLifecycleOwner`, so LiveData removes them when the view is destroyed.
        // This stops duplicate observers if the view is recreated.
        setupObservers()
        viewModel.initViewModel()

        requireView().resolution_recycler.adapter = adapter
        // With change animations off, a row updated in place (for example, a quantity change) is
        // redrawn without a cross-fade.
        requireView().resolution_recycler.itemAnimator = DefaultItemAnimator().apply { supportsChangeAnimations = false }
        requireView().find_new_item_search.showIcon = false
        requireView().find_new_item_search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                viewModel.searchForNewProduct(query)
                // Returning false lets SearchView also run its default submit action after the
                // search request.
                return false
            }

            // Returning true marks each text change as handled, so typing alone never starts a
            // search.
            override fun onQueryTextChange(newText: String?): Boolean = true
        })
    }

    private fun setupObservers() {
        viewModel.itemResResult.observe(viewLifecycleOwner, ::handleSearchResult)
        viewModel.navigateToPDPLD.observe(viewLifecycleOwner, ::navigateToPdp)
        viewModel.showTaltelinToastLD.observe(viewLifecycleOwner, ::showTaltelinToast)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes only when the adapter already holds results. For example, after returning from
        // the product page, the listed products are re-fetched; on the first resume the list is
        // empty, so no call is made.
        if (adapter.cartProductList.isNotEmpty()) {
            viewModel.fetchUpdatedCartProducts(adapter.cartProductList)
        }
    }

    /**
     * Loading hides both the message and the list. Empty shows only the message. Success gives the
     * products to the adapter, then shows the list with its message.
     */
    private fun handleSearchResult(result: ItemResState) {
        when (result) {
            ItemResState.Loading -> {
                requireView().find_new_item_progress_bar.visibility = View.VISIBLE
                requireView().find_new_item_text_view.visibility = View.GONE
                requireView().resolution_recycler.visibility = View.GONE
            }
            is ItemResState.Empty -> {
                requireView().find_new_item_progress_bar.visibility = View.GONE
                requireView().find_new_item_text_view.visibility = View.VISIBLE
                requireView().find_new_item_text_view.text = result.message
                requireView().resolution_recycler.visibility = View.GONE
            }
            is ItemResState.Success -> {
                adapter.setCartProductList(result.productsList, result.resultType, result.searchId, result.analyticsPageName)
                requireView().find_new_item_progress_bar.visibility = View.GONE
                requireView().resolution_recycler.visibility = View.VISIBLE
                requireView().find_new_item_text_view.text = result.message
                requireView().find_new_item_text_view.visibility = View.VISIBLE
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the screen pauses, such as when navigating to the product
        // page.
        GUIUtil.hideSoftKeyboard(requireView().find_new_item_search)
    }

    private fun navigateToPdp(productDetailsNavigation: ItemResolutionViewModel.ProductDetailsNavigation) {
        // If the fragment is detached, `activity` is null and the navigation event is dropped.
        activity?.let {
            ProductDetailFragmentActivity.launchForProductCartOnlyActions(
                it,
                productDetailsNavigation.upc,
                productDetailsNavigation.productAnalytic,
                productDetailsNavigation.productSearchId,
                productDetailsNavigation.fulfillmentType
            )
        }
    }

    private fun showTaltelinToast(toastData: ItemResolutionViewModel.ItemResToastData) {
        // As with navigation, the toast is skipped when no activity is attached.
        activity?.let {
            TaltelinToast(it).showWithCustomIcon(toastData.message, toastData.icon)
        }
    }

    /**
     * Adapter callbacks from here down attach the current search term from `getSearchTerm`.
     */
    override fun onItemSelected(product: CartProduct, adapterPos: Int, resultType: ResultType, searchId: String?) {
        viewModel.navigateToPDP(product, adapterPos, getSearchTerm(), resultType, searchId)
    }

    override fun onItemAction(product: CartProduct, adapterPos: Int, itemAction: ItemAction, resultType: ResultType, searchId: String?) {
        viewModel.addOrUpdateProduct(product, adapterPos, itemAction, getSearchTerm(), resultType, searchId)
    }

    override fun onMaxQuantityReached(resultType: ResultType) {
        viewModel.fireMaxQuantityReachedEvent(resultType)
    }

    override fun sendSubcomLimitAnalytic(product: CartProduct, resultType: ResultType) {
        viewModel.fireSubcomLimitEvent(product, resultType)
    }

    /**
     * Empty or whitespace-only queries become null. For example, "  " gives null and "milk" gives
     * "milk".
     */
    private fun getSearchTerm(): String? = if (!requireView().find_new_item_search.query.isBlank()) {
        requireView().find_new_item_search.query.toString()
    } else {
        null
    }

    override fun getLayoutId(): Int = R.layout.fragment_find_new_item

    companion object {
        const val TAG = "NewItemResolutionFragment"
        /**
         * Takes no arguments, because the screen's state comes from the view model.
         */
        fun buildItemResFragment() = NewItemResolutionFragment()
    }
}
