/*
 * Shows the checkout bag list from the SbgCheckoutViewModel it shares with the host activity.
 * onViewCreated first subscribes to sbgBagProducts, then builds the adapter and sets up the
 * recycler view. Each non-null emission stores the list and switches between the bag container and
 * the empty-state layout. When the list is non-empty, it is wrapped in an SbgCategorizedProduct
 * and handed to the adapter. Every BagHostAdapter callback has an empty body, so row actions
 * change nothing on this screen.
 */
package com.taltelin.mobile.esbg.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.esbg.model.SbgCategorizedProduct
import com.taltelin.mobile.esbg.model.SbgCheckoutViewModel
import com.taltelin.mobile.esbg.model.SbgEnrichedProduct
import com.taltelin.mobile.esbg.ui.adapter.BagHostAdapter
import com.taltelin.mobile.esbg.ui.adapter.SbgBagAdapter
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import javax.inject.Inject

/**
 * Fragment for Sbg Checkout Bag items
 * */
class SbgBagCheckoutFragment : AbstractFragment(), BagHostAdapter {

    /**
     * Nullable, and bindBagProducts reaches it only through a safe call, so a list that arrives
     * while this is null is dropped rather than failing.
     */
    private var bagAdapter: SbgBagAdapter? = null
    private lateinit var bagLayoutManager: LinearLayoutManager
    /**
     * Holds the last non-null list from the view model; it stays null until the first such
     * emission.
     */
    private var sbgAddedProductList: List<SbgEnrichedProduct>? = null
    private var itemTouchHelper: ItemTouchHelper? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The viewModel is shared with the host activity
     * */
    private val sbgCheckoutViewModel: SbgCheckoutViewModel by activityViewModels { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_sbg_bag_checkout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViewModel()
        bagAdapter = SbgBagAdapter(this, false)

        bagLayoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.sbg_cart_checkout_recycler_view)?.apply {
            adapter = bagAdapter
            // Turning off change animations keeps rows that are updated in place from
            // cross-fading.
            itemAnimator = DefaultItemAnimator().apply { supportsChangeAnimations = false }
            setHasFixedSize(true)
            layoutManager = bagLayoutManager
        }
        itemTouchHelper?.attachToRecyclerView(
            requireView().findViewById(R.id.sbg_cart_checkout_recycler_view)
        )
    }

    /**
     * Binds the live data sent from view model
     * */
    private fun setUpViewModel() {
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed.
        // LiveData also delivers only once that lifecycle is started, which comes after the
        // adapter is assigned in onViewCreated.
        sbgCheckoutViewModel.sbgBagProducts.observe(viewLifecycleOwner, Observer {
            // A null emission is ignored entirely, so the stored list and both visibilities keep
            // their previous state.
            it?.let { addedProductList ->
                sbgAddedProductList = addedProductList
                // For example, an empty list sets this container to GONE and the no-items layout
                // to VISIBLE, while three items reverse both.
                requireView().findViewById<FrameLayout>(R.id.sbg_bag_container).visibility =
                    if (sbgAddedProductList.isNullOrEmpty()) {
                    GONE
                } else {
                    VISIBLE
                }
                requireView().findViewById<ConstraintLayout>(R.id.sbg_no_items_found_layout).visibility =
                    if (sbgAddedProductList.isNullOrEmpty()) {
                    VISIBLE
                } else {
                    GONE
                }
                // The non-null assertion holds because the list was assigned from a non-null value
                // just above. An empty list skips binding, so the adapter keeps its earlier rows
                // behind the hidden container.
                if (sbgAddedProductList!!.isNotEmpty()) bindBagProducts()
            }
        })
    }

    /**
     * This function we bind the [sbgAddedProductList] to recyclerview via the [bagAdapter]
     * */
    private fun bindBagProducts(addedProducts: List<SbgEnrichedProduct>? = sbgAddedProductList) {
        // toMutableList makes a new list, so the categorized wrapper does not share the view
        // model's list instance.
        addedProducts?.let {
            bagAdapter?.setBagProductList(SbgCategorizedProduct(addedProducts.toMutableList()))
        }
    }

    /**
     * This and the callbacks below accept the adapter's row events and do nothing with them.
     */
    override fun onActionIconClick(absolutePosition: Int, sbgProduct: SbgEnrichedProduct) {}
    override fun onCouponAnalyticsAction(
        bagProduct: SbgEnrichedProduct,
        position: Int,
        action: ProductCouponAnalyticAction
    ) { }

    override fun onItemActionPressed(bagProduct: SbgEnrichedProduct, position: Int, action: ItemAction) { }
    override fun onItemQuantityChanged(
        adapterPosition: Int,
        itemQuantity: Int,
        sbgProduct: SbgEnrichedProduct,
        itemAction: ItemAction
    ) {
    }
    override fun onWeightItemRemove(adapterPosition: Int) {
    }

    /**
     * Keep constant values here
     * */
    companion object {
        const val SBG_BAG_CHECKOUT = "SbgBagCheckout"
    }
}
