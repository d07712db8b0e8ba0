/*
 * Shows the cart's unresolved items in a RecyclerView and passes the adapter's delete, add-to-list
 * and add-to-cart actions, plus swipe deletions, on to the view model, confirming adds with a
 * toast. onCreate builds the adapter and starts observing the view model, so product lists can
 * reach the adapter before the view exists. onViewCreated then attaches that adapter, a linear
 * layout manager and the swipe helper to the recycler view. handleState makes the list visible on
 * ITEMS_RETRIEVED and ignores every other state. Adding to a list may first open a create-list
 * dialog when the view model asks for one.
 */
package com.taltelin.mobile.newcart.ui.unresolved

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.components.CartSwipeTouchCallback
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.domain.UnresolvedCartItem
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.checkout.ui.TaltelinToast
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.shopping_list.ui.CreateNewShoppingListFragment
import javax.inject.Inject

class CartUnresolvedItemFragment :
    AbstractFragment(),
    CartUnresolvedItemAdapter.UnresolvedCartItemAdapterHost,
    CartSwipeTouchCallback.Listener {

    companion object {
        const val FRAGMENT_TAG = "CartUnresolvedItemsFragment"
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var itemTouchHelper: ItemTouchHelper? = null
    private var adapter: CartUnresolvedItemAdapter? = null
    /**
     * One dialog instance is created lazily and reused for every add-to-list request.
     */
    private val addFragment: CreateNewShoppingListFragment by lazy {
        CreateNewShoppingListFragment.getAddListInstance()
    }

    /**
     * Scoped to this fragment; viewModelFactory must already be injected when this is first read,
     * which happens in onCreate through setupObservers.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)
            .get(CartUnresolvedItemViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before setupObservers so the products observer has an adapter to fill; the
        // observer skips updates while adapter is null.
        adapter = CartUnresolvedItemAdapter(taltelinContext, this)
        setupObservers()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cart_unresolved_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Swipe results come back through onItemDeleted on this fragment.
        itemTouchHelper = ItemTouchHelper(CartSwipeTouchCallback(this))
        requireView().findViewById<RecyclerView>(R.id.cart_unresolved_items_recycler_view).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.cart_unresolved_items_recycler_view).layoutManager =
            LinearLayoutManager(context)
        itemTouchHelper?.attachToRecyclerView(
            requireView().findViewById<RecyclerView>(R.id.cart_unresolved_items_recycler_view)
        )
        // The view model decides whether the explanation dialog is shown on this view creation.
        if (viewModel.checkToShowWhatIsUnresolvedDialog()) {
            WhatIsUnresolvedDialogFragment.build().showDialogInActivity(activity)
        }
    }

    override fun deleteUnresolvedCartItem(item: UnresolvedCartItem, position: Int) {
        viewModel.deleteItem(item, position)
    }

    override fun addToList(item: UnresolvedCartItem, position: Int) {
        if (viewModel.shouldListBeCreated()) {
            // Skips showing the same dialog instance again while it is still attached, such as on
            // a repeated tap.
            if (!addFragment.isAdded) {
                // The listener is replaced on each request so it captures the current item and
                // position.
                addFragment.updateListener(object : CreateNewShoppingListFragment.CreateDialogListener {
                    override fun onOkayClick() {
                        addItemToList(item, position)
                        addFragment.onDismissDialog()
                    }

                    // Cancelling leaves the item where it is.
                    override fun onCancelClick() {}
                })
                addFragment.show(parentFragmentManager, "ShoppingListFragment")
            }
        } else {
            addItemToList(item, position)
        }
    }

    private fun addItemToList(item: UnresolvedCartItem, position: Int) {
        viewModel.addToList(item, position)
        // The toast is skipped when the fragment is detached and activity is null.
        activity?.also { context ->
            TaltelinToast(context).apply {
                showWithCustomIcon(
                    getString(R.string.unresolved_added_to_list),
                    R.drawable.ic_kb_nav_list
                )
            }
        }
    }

    override fun addToCart(item: UnresolvedCartItem, position: Int, fulfillmentType: FulfillmentType) {
        viewModel.addToCart(item, position, fulfillmentType)

        // Picks the toast icon for each supported type. Any other type throws
        // IllegalStateException, and this happens after viewModel.addToCart has already run.
        val iconId = when (fulfillmentType) {
            FulfillmentType.CURBSIDE -> R.drawable.kds_icons_pickup
            FulfillmentType.HOME_DELIVERY -> R.drawable.kds_icons_delivery
            FulfillmentType.SHIP_TO_HOME -> R.drawable.kds_icons_ship_to_home
            else -> throw IllegalStateException("Not Supported Fulfillment Type: $fulfillmentType")
        }

        activity?.also { context ->
            TaltelinToast(context).apply {
                showWithCustomIcon(
                    "Added to ${fulfillmentType.displayString}",
                    iconId
                )
            }
        }
    }

    private fun setupObservers() {
        // Observers use the fragment as lifecycle owner, so they stay active across view
        // recreation.
        viewModel.stateLiveData.observe(this, Observer {
            handleState(it)
        })
        viewModel.productsLD.observe(this, Observer {
            // A null or empty list clears the adapter's items. The adapter gets its own copy of
            // the list.
            adapter?.setItems(ArrayList(it.orEmpty()))
        })
    }

    private fun handleState(state: CartUnresolvedItemViewModel.STATE) {
        when (state) {
            CartUnresolvedItemViewModel.STATE.ITEMS_RETRIEVED -> {
                requireView().findViewById<RecyclerView>(R.id.cart_unresolved_items_recycler_view).visibility =
                    View.VISIBLE
            }
            else -> Unit
        }
    }

    /**
     * A position with no item in the adapter is ignored; otherwise it is the same delete path as
     * the adapter's delete action.
     */
    override fun onItemDeleted(position: Int) {
        adapter?.getItemByPosition(position)?.also {
            viewModel.deleteItem(it, position)
        }
    }

    /**
     * These interface members are required but do nothing on this screen.
     */
    override fun onItemActionClicked(item: CartItem, position: Int) = Unit

    override fun showItemDetails(cartItem: CartItem, adapterPos: Int) = Unit

    override fun setRefreshEnabled(enabled: Boolean) = Unit
}
