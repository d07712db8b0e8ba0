/*
 * Shows the active shopping list and keeps it in step with the server through a queued sync
 * service. onCreate binds the views, registers a receiver for the service's results and queues a
 * first sync; each pull queues another. Whenever the receiver fires or the screen resumes,
 * loadItems reads the active list on the IO dispatcher. showItems then puts its items into the
 * items field, which the inner adapter reads directly. Cart actions run in the lifecycle scope and
 * finish by refreshing the cart count.
 */
package com.taltelin.mobile.shoppinglist.single_list.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.google.android.material.appbar.AppBarLayout
import com.taltelin.mobile.R
import com.taltelin.mobile.components.bottom_bar.BottomBar
import com.taltelin.mobile.components.itemdetails.ShoppingListLandingView
import com.taltelin.mobile.components.recyclerview.AppBarSwipeRefreshLayout
import com.taltelin.mobile.home.search.BaseSearchActivity
import com.taltelin.mobile.home.search.util.SourceView
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.view.ModalityOptionsSelectorActivity
import com.taltelin.mobile.newcart.ui.CartActivity
import com.taltelin.mobile.scan.SplitWindowCaptureActivity
import com.taltelin.mobile.shopping_list.ui.ShoppingListTabsActivity
import com.taltelin.mobile.shoppinglist.action.CartAction
import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListSyncService
import com.taltelin.mobile.shoppinglist.data.remote.registerServiceResultReceiver
import com.taltelin.mobile.shoppinglist.data.remote.unregisterServiceResultReceiver
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepository
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.ui.BaseActivity
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The older single-list screen: the active list's items, synced with the server on opening and
 * on a pull; an empty list offers the store, the list's name, Manage Lists and the cart's items.
 * The bottom bar counts the cart and puts the list's products in it.
 */
class ShoppingListActivity : BaseActivity(R.layout.single_shopping_list_activity) {

    /**
     * Reading any of these before it is assigned throws UninitializedPropertyAccessException;
     * onCreate calls ButterKnife.bind before the first one is used.
     */
    lateinit var toolbar: Toolbar
    lateinit var appBar: AppBarLayout
    lateinit var recyclerView: RecyclerView
    lateinit var scrollView: View
    lateinit var refreshLayout: AppBarSwipeRefreshLayout
    lateinit var coordinatorLayout: CoordinatorLayout
    lateinit var contentContainer: View
    lateinit var emptyView: View
    lateinit var loadingView: View
    lateinit var cartSummary: TextView
    lateinit var scanButton: ImageView
    lateinit var storeInformationWhileEmptyView: TextView
    lateinit var addAllToCartButton: Button
    lateinit var addedToCart: TextView
    lateinit var manageListContainer: LinearLayout
    lateinit var txtCurrentList: TextView
    lateinit var regularsView: ShoppingListLandingView
    lateinit var cartView: ShoppingListLandingView
    lateinit var shoppingListBottomBar: BottomBar

    @Inject
    lateinit var shoppingListRepository: ShoppingListRepository

    @Inject
    lateinit var cartAction: CartAction

    @Inject
    lateinit var userModalityManager: UserModalityManager

    private lateinit var unbinder: Unbinder
    /**
     * Rows come from the activity's items field, so changing the rows means replacing that field
     * and notifying.
     */
    private val itemsAdapter = ItemsAdapter()
    /**
     * Empty at first, so the adapter shows no rows until the first load ends.
     */
    private var items: List<ShoppingListItem> = emptyList()

    /** The sync's end, told by the sync service: the list is shown as the server left it. */
    private val syncReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The intent is not inspected: any broadcast reaching this receiver clears both
            // spinners and reloads from the repository, whatever it carries.
            refreshLayout.isRefreshing = false
            loadingView.visibility = View.GONE
            loadItems()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound right after super.onCreate and before the toolbar and recycler fields are used;
        // the Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this)
        setSupportActionBar(toolbar)
        supportActionBar?.title = getString(R.string.single_shopping_list_title)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = itemsAdapter
        refreshLayout.setOnRefreshListener { syncList() }
        // Registered before the first sync is queued, so its result cannot arrive unheard.
        registerServiceResultReceiver(this, syncReceiver)

        // The full loading view covers only this first sync; later pulls show just the refresh
        // spinner, and the receiver hides both.
        loadingView.visibility = View.VISIBLE
        syncList()
    }

    override fun onResume() {
        super.onResume()
        // Back from search, the cart or the store picker: the list or the store may have changed.
        loadItems()
    }

    override fun onDestroy() {
        // Unregistered first, so no sync result arrives while the rest is torn down.
        unregisterServiceResultReceiver(this, syncReceiver)
        unbinder.unbind()
        super.onDestroy()
    }

    /** Queues the sync of the lists and the active list's items with the server. */
    private fun syncList() {
        // Given the application context, which outlives this activity; the result comes back
        // through syncReceiver.
        ShoppingListSyncService.enqueueWork(applicationContext,
            ShoppingListSyncService.buildSyncActiveShoppingListIntent(this))
    }

    private fun loadItems() {
        lifecycleScope.launch {
            val (listName, listItems) = withContext(Dispatchers.IO) {
                // The active list is read once, so the name and the items shown belong to the same
                // list.
                val activeList = shoppingListRepository.activeList
                activeList.name to shoppingListRepository.getItemsForList(activeList)
            }
            // Back on the main thread here, where views may be touched; the cart count then makes
            // its own IO hop, so the rows appear first.
            showItems(listName, listItems)
            showCartCount()
        }
    }

    private fun showItems(listName: String?, listItems: List<ShoppingListItem>) {
        items = listItems
        // Full rebind after the field swap; there is no diffing.
        itemsAdapter.notifyDataSetChanged()
        val empty = listItems.isEmpty()
        // An empty list swaps the recycler for the empty-state scroll view and disables adding to
        // the cart.
        recyclerView.visibility = if (empty) View.GONE else View.VISIBLE
        scrollView.visibility = if (empty) View.VISIBLE else View.GONE
        addAllToCartButton.isEnabled = !empty
        // The list name and store are only written when the list is empty, since only the empty
        // view shows them.
        if (empty) {
            txtCurrentList.text = listName
            // Without an active store, the prompt to choose one is shown.
            storeInformationWhileEmptyView.text = userModalityManager.getActiveModality()?.customerDisplayString
                ?: getString(R.string.single_shopping_list_choose_store)
        }
    }

    private suspend fun showCartCount() {
        val count = withContext(Dispatchers.IO) { cartAction.getCartItemsCount() }
        cartSummary.text = getString(R.string.single_shopping_list_cart_summary, count)
    }

    fun onEstimatedPriceClicked() {
        startActivity(CartActivity.buildIntent(this))
    }

    fun onScanSelected() {
        startActivity(SplitWindowCaptureActivity.buildReadBarcodeIntent(this, null))
    }

    /** Puts the list's products in the cart with their list quantities and says how many went. */
    fun addAllEligibleItemsToCart() {
        // Snapshot taken before launching, so a reload during the move does not change which items
        // are sent.
        val listItems = items
        lifecycleScope.launch {
            // Only the moved part of the returned pair is used, and its size is the number
            // reported: five list items of which three can be added give 3.
            addedToCart.text = if (cartAction.canItemsMoveToCart(listItems)) {
                val (moved, _) = withContext(Dispatchers.IO) { cartAction.moveAddableItemsToCart(listItems) }
                getString(R.string.single_shopping_list_added_to_cart, moved.size)
            } else {
                getString(R.string.single_shopping_list_nothing_to_add)
            }
            // Once shown, the message stays visible; the cart count is refreshed after either
            // outcome.
            addedToCart.visibility = View.VISIBLE
            showCartCount()
        }
    }

    fun onEmptyCurrentListClicked() {
        openListManagement()
    }

    fun onEmptyManageListClicked() {
        openListManagement()
    }

    /** Adds the cart's products to the list (a store is needed to know the cart), then syncs. */
    fun copyItemsFromCart() {
        // No store means no cart to copy from, so the store picker opens and nothing is copied.
        val modality = userModalityManager.getActiveModality()
        if (modality == null) {
            onEmptyStoreRowClick()
            return
        }
        lifecycleScope.launch {
            // Copy, reload, then sync: the copied items show at once, the sync sends them, and the
            // receiver reloads again when it ends.
            cartAction.copyCartItemsToList(modality)
            loadItems()
            syncList()
        }
    }

    fun onEmptyStoreRowClick() {
        startActivity(ModalityOptionsSelectorActivity.buildIntent(this, ModalityType.PICKUP))
    }

    fun onSearchSelected() {
        startActivity(BaseSearchActivity.Args(SourceView.SHOPPING_LIST).intent(this))
    }

    private fun openListManagement() {
        startActivity(ShoppingListTabsActivity.buildIntent(this, false, false, false))
    }

    /** One row an item: its name and quantity. */
    private inner class ItemsAdapter : RecyclerView.Adapter<ItemsAdapter.ItemViewHolder>() {

        inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.single_list_item_name)
            val quantity: TextView = view.findViewById(R.id.single_list_item_quantity)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.single_shopping_list_item_row, parent, false)
        )

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // Reads the current items field; its size must match what getItemCount gave at the
            // last notify.
            val item = items[position]
            holder.name.text = item.name
            holder.quantity.text = getString(R.string.single_shopping_list_quantity, item.quantity)
        }

        override fun getItemCount() = items.size
    }
}
