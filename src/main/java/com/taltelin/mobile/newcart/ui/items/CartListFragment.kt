/*
 * Shows the items of one cart tab in a swipeable list, passes taps, swipes and deletes to
 * CartListViewModel, and redraws from what that view model posts. The tab type comes in through
 * the arguments written by build and is parsed in onCreate. It has to be set before the view
 * model, the adapter and the observers are touched, because all three read it. LiveData observers
 * then drive the loading, empty and filled states, the item list, the checkout alert child
 * fragment, the did-you-forget panel and item actions. An item action either opens product details
 * or shows an undo snackbar, which is also announced to accessibility services when they are
 * enabled.
 */
package com.taltelin.mobile.newcart.ui.items

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.accessibility.AccessibilityEventCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.visible
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.DisplayAlertAnalyticsWrapper
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.cart.components.CartSwipeTouchCallback
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.ui.cart.CheckoutAlertFragment
import com.taltelin.mobile.coupon.list.model.CouponPage
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticActionManager
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.newcart.ui.didyouforget.DidYouForgetFragment
import com.taltelin.mobile.newcart.ui.tabs.CartTabType
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity
import javax.inject.Inject

/**
 * Serves as the list adapter's host, the swipe callback's listener and the checkout alert's close
 * callback, so the adapter, the swipe helper and the child alert all report back into this
 * fragment.
 */
class CartListFragment: AbstractFragment(), CartItemAdapter.CartItemAdapterHost, CartSwipeTouchCallback.Listener, CheckoutAlertFragment.CheckoutAlertCallback {
    companion object {
        const val FRAGMENT_TAG = "CartListFragment"
        private const val TAB_TYPE = "TAB_TYPE"

        /**
         * Stores the tab type by its enum name so onCreate can turn it back into the same constant
         * with valueOf.
         */
        fun build(tabType: CartTabType): CartListFragment {
            val fragment = CartListFragment()
            fragment.arguments = Bundle().apply {
                putString(TAB_TYPE, tabType.toString())
            }

            return fragment
        }
    }

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var displayAlertAnalyticsWrapper: DisplayAlertAnalyticsWrapper
    @Inject lateinit var productCouponAnalyticActionManager: ProductCouponAnalyticActionManager

    /**
     * Set in onCreate before anything reads it; the lazy adapter and the view model's start call
     * both depend on it.
     */
    private lateinit var cartTabType: CartTabType
    /**
     * Lazy, so the view model is first built in onCreate, after injection has supplied
     * viewModelFactory.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(CartListViewModel::class.java)
    }

    /**
     * Lazy, so the adapter is built only after cartTabType is set; its first use is the move
     * button flag in onCreate.
     */
    private val adapter by lazy { CartItemAdapter(taltelinContext, cartTabType, this) }
    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * Holds the snackbars now on screen: each is added when shown and removed when dismissed.
     */
    private var snackBarList = mutableListOf<Snackbar>()
    /**
     * The latest undo snackbar, whose view becomes the source of the accessibility announcement.
     */
    private var snackBar: Snackbar? = null
    private var accessibilityManager: AccessibilityManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments throw the IllegalStateException below. A missing TAB_TYPE yields "",
        // and valueOf("") throws IllegalArgumentException, so this fragment can only be created
        // through build.
        cartTabType = arguments?.let {
            CartTabType.valueOf(it.getString(TAB_TYPE, ""))
        } ?: throw IllegalStateException("No tab type passed")
        accessibilityManager = activity?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // The view model is started for this tab before the move button flag is read and before
        // observers attach, so the adapter is configured before any items reach it.
        viewModel.start(cartTabType)
        adapter.shouldShowMoveButton(viewModel.shouldShowMoveButton())
        setupObservers()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cart_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The swipe callback reports swiped rows back to onItemDeleted on this fragment.
        itemTouchHelper = ItemTouchHelper(CartSwipeTouchCallback(this))
        requireView().findViewById<RecyclerView>(R.id.cart_items_recycler_view).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.cart_items_recycler_view).layoutManager = LinearLayoutManager(context)
        itemTouchHelper?.attachToRecyclerView(requireView().findViewById(R.id.cart_items_recycler_view))
        // Asks the view model to post the did-you-forget modality; handleDidYouForget reacts once
        // it arrives.
        viewModel.showDidYouForget()
    }

    private fun handleCheckoutAlert(show: Boolean) {
        if (show) showCheckoutAlert() else hideCheckoutAlert()
    }

    /**
     * The alert is added under a fixed tag so hideCheckoutAlert can find and remove it later.
     */
    private fun showCheckoutAlert() {
        loadFragment(com.fredmeyer.mobile.R.id.checkout_alert_cart_fragment,
            CheckoutAlertFragment.checkoutAlertBuilder(false, true),
            "CHECKOUT_ALERT_TAG"
        )
        requireView().findViewById<FrameLayout>(R.id.checkout_alert_cart_fragment)
            .visibility = View.VISIBLE
    }

    /**
     * replace swaps out whatever fragment the container already holds, so repeated calls never
     * stack copies.
     */
    private fun loadFragment(@IdRes container: Int, fragment: Fragment, tag: String) {
        childFragmentManager
            .beginTransaction()
            .replace(container, fragment, tag)
            .commit()
    }

    /**
     * Removal happens only if a fragment with the tag exists, but the container is hidden in
     * either case.
     */
    private fun hideCheckoutAlert() {
        getFragment("CHECKOUT_ALERT_TAG")?.let {
            childFragmentManager
                .beginTransaction()
                .remove(it)
                .commit()
        }

        requireView().findViewById<FrameLayout>(R.id.checkout_alert_cart_fragment)
            .visibility = View.GONE
    }

    private fun getFragment(tag: String): Fragment? {
        return childFragmentManager.findFragmentByTag(tag)
    }

    override fun onCheckoutAlertClose() {
        hideCheckoutAlert()
    }

    /**
     * A null modality hides the whole panel. A non-null one adds the child fragment only if none
     * with that tag is present, so repeated posts keep the existing fragment and just show the
     * panel.
     */
    private fun handleDidYouForget(modality: Modality?) {
        if (modality != null) {
            if (getFragment("DidYouForgetFragment") == null) {
                loadFragment(
                    com.fredmeyer.mobile.R.id.did_you_forget_container,
                    DidYouForgetFragment.build(modality),
                    "DidYouForgetFragment"
                )
            }

            requireView().findViewById<CardView>(R.id.did_you_forget_card).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.did_you_forget_container).visibility = View.VISIBLE
        } else {
            requireView().findViewById<CardView>(R.id.did_you_forget_card).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.did_you_forget_container).visibility = View.GONE
        }
    }

    private fun setupObservers() {
        // Every observer is bound to this fragment's lifecycle and is registered once, from
        // onCreate.
        viewModel.stateLiveData.observe(this, Observer(this::handleState))
        // Null lists are ignored; each list is handed over together with the current banner name.
        viewModel.productsLD.observe(this, Observer {
            it?.let {
                adapter.setItems(it, viewModel.getBannerName())
            }
        })
        viewModel.itemActionLiveData.observe(this, Observer(this::handleItemAction))
        viewModel.checkoutAlertLD.observe(this, Observer(this::handleCheckoutAlert))
        viewModel.showDidYouForget.observe(this, Observer(this::handleDidYouForget))
    }

    /**
     * LOADING only reveals the progress bar and leaves the other views as they are. States other
     * than the three listed change nothing.
     */
    private fun handleState(state: CartListViewModel.STATE) {
        when (state) {
            CartListViewModel.STATE.LOADING -> requireView().findViewById<ProgressBar>(R.id.cart_tab_progress_bar).visible()
            CartListViewModel.STATE.EMPTY -> {
                requireView().findViewById<ProgressBar>(R.id.cart_tab_progress_bar).gone()
                requireView().findViewById<Group>(R.id.cart_tab_zero_state).visible()
                requireView().findViewById<RecyclerView>(R.id.cart_items_recycler_view).gone()
                // The zero-state text and icon come from the tab type, so each tab's empty screen
                // names its own tab.
                requireView().findViewById<TextView>(R.id.modality_text).text =
                    getString(R.string.cart_zero_state_modality_text, cartTabType.title)
                requireView().findViewById<ImageView>(R.id.modality_icon).setImageResource(cartTabType.accentIcon)
                // Detach and reattach the swipe helper to the recycler view
                itemTouchHelper?.attachToRecyclerView(null)
                itemTouchHelper?.attachToRecyclerView(requireView().findViewById(R.id.cart_items_recycler_view))
            }
            CartListViewModel.STATE.ITEMS_RETRIEVED -> {
                requireView().findViewById<ProgressBar>(R.id.cart_tab_progress_bar).gone()
                requireView().findViewById<Group>(R.id.cart_tab_zero_state).gone()
                requireView().findViewById<RecyclerView>(R.id.cart_items_recycler_view).visible()
            }
            else -> { /* Nothing Yet */ }
        }
    }

    /**
     * Navigation goes through the view model, which posts a PDP item action back to
     * handleItemAction carrying the analytic and modality it resolved.
     */
    override fun showItemDetails(cartItem: CartItem, adapterPos: Int) {
        viewModel.navigateToPdp(cartItem, adapterPos)
    }

    /**
     * Nothing happens once the fragment is detached from its activity. The screen is opened with
     * the item's UPC, fulfillment, creation date and id.
     */
    private fun navigateToPdp(cartItem: CartItem, productAnalytic: ProductAnalytic, modality: Modality?) {
        activity?.let {
            // this route is only called for modality that is not the primary modality
            ProductDetailFragmentActivity.launchFromCartFlowForNonPrimaryModality(
                    it,
                    cartItem.upc,
                    cartItem.getItemFulfillment(),
                    productAnalytic,
                    cartItem.createdDate, cartItem.itemId,
                    modality
            )
        }
    }

    override fun onItemActionClicked(item: CartItem, position: Int) {
        viewModel.itemActionClicked(item, position)
    }

    override fun sendSubcomLimitAnalytic(cartItem: CartItem) {
        displayAlertAnalyticsWrapper.sendSubcomLimitAnalytics(
            ComponentName.Cart,
            AnalyticsPageName.CartAndList.Cart,
            cartItem
        )
    }

    override fun onCouponAnalyticsAction(cartProduct: CartItem, position: Int, action: ProductCouponAnalyticAction) {
        productCouponAnalyticActionManager.sendAnalyticEvent(
            CouponPage.SbgBagProductCouponPage,
            action,
            cartProduct,
            itemPosition = position
        )
    }

    /**
     * getItemByPosition gives a pair, or null for a position with no item, in which case nothing
     * is deleted. Its second value fills the same deleteItem argument that deleteSeasonalItem sets
     * to true.
     */
    override fun onItemDeleted(position: Int) {
        adapter.getItemByPosition(position)?.let {
            viewModel.deleteItem(it.first, it.second, position)
        }
    }

    override fun onMoveAllSelected(itemsToMove: List<CartItem>) {
        viewModel.moveItemsClicked(itemsToMove)
    }

    override fun setRefreshEnabled(enabled: Boolean) {
        // Does nothing... just overriding a required method
    }

    /**
     * A PDP action without a product analytic is dropped, since navigateToPdp requires one.
     */
    private fun handleItemAction(itemAction: CartListViewModel.ItemAction) {
        when (itemAction.itemActionType) {
            CartListViewModel.ItemActionType.DELETE -> showUndoRemoveSnackbar(itemAction.cartItem, itemAction.allowUndo)
            CartListViewModel.ItemActionType.PDP -> {
                itemAction.productAnalytic?.let {
                    navigateToPdp(itemAction.cartItem, it, itemAction.modality)
                }
            }
            else -> { /* No action */ }
        }
    }

    /**
     * Seasonal items always pass true in the second deleteItem argument.
     */
    override fun deleteSeasonalItem(cartItem: CartItem, position: Int) {
        viewModel.deleteItem(cartItem, true, position)
    }

    /**
     * Does nothing if the view is already gone. The undo action is attached only when allowUndo is
     * true; tapping it hands the same item to viewModel.reAddItem. Refresh is turned off here and
     * turned back on when the snackbar is dismissed.
     */
    private fun showUndoRemoveSnackbar(cartItem: CartItem, allowUndo: Boolean) {
        view?.let {
            setRefreshEnabled(false)

            val undoSnackBar = Snackbar.make(it, resources.getText(R.string.cart_undo_remove_snackbar_text), Snackbar.LENGTH_LONG)

            if (allowUndo) {
                undoSnackBar
                    .setActionTextColor(ContextCompat.getColor(requireContext(), R.color.navigationCircleNotification))
                    .setAction(R.string.cart_undo_delete_snackbar_undo) { viewModel.reAddItem(cartItem) }
            }

            undoSnackBar.setCallback(
                object: Snackbar.Callback() {
                    override fun onShown(sb: Snackbar?) {
                        super.onShown(sb)
                        sb?.let {
                            snackBarList.add(it)
                        }
                    }

                    override fun onDismissed(snackbar: Snackbar?, event: Int) {
                        super.onDismissed(snackbar, event)
                        snackbar?.let { snackBarList.remove(it) }
                        setRefreshEnabled(true)
                    }
                }
            ).show()
            // Kept after show so the accessibility announcement can point at this snackbar's view.
            snackBar = undoSnackBar
            doAccessibilityForSnackBarIfNeeded()
        }
    }

    /**
     * Reports false when no accessibility manager was obtained.
     */
    private fun isAccessibilityModeEnabled(): Boolean {
        return accessibilityManager?.isEnabled ?: false
    }

    /**
     * Runs only when a snackbar exists and accessibility is enabled. It sends a TYPE_ANNOUNCEMENT
     * event with the same text the snackbar shows, with the snackbar's view set as its source, so
     * screen readers speak the removal message.
     */
    private fun doAccessibilityForSnackBarIfNeeded() {
        if (snackBar != null && (isAccessibilityModeEnabled())) {
            val event = AccessibilityEvent.obtain(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT))
            event.text.add(resources.getText(R.string.cart_undo_remove_snackbar_text))
            event.isEnabled = true
            event.className = event.javaClass.name
            event.packageName = activity?.packageName
            val record = AccessibilityEventCompat.asRecord(event)
            record.setSource(snackBar!!.view)
            accessibilityManager?.sendAccessibilityEvent(event)
        }
    }
}
