/*
 * Shows the cart as a set of tabs driven by CartTabViewModel. It observes the view model's
 * LiveData streams from onCreate, and each handler updates the tab pager, options menu, sign-in
 * group or a dialog. User actions such as tab selection, menu items, swipe refresh, the sign-in
 * button and dialog buttons are passed to the view model, which answers through those same
 * streams. Two content observers watch the fulfillable cart items URI and the unresolved items URI
 * and ask the view model to reload; they are registered in onResume and unregistered in onStop.
 * Sign-in runs through an activity started for a result, after which the view model is initialized
 * again.
 */
package com.taltelin.mobile.newcart.ui.tabs

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.database.ContentObserver
import android.os.Bundle
import android.os.Handler
import android.text.Spanned
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.taltelin.design.extensions.disable
import com.taltelin.design.extensions.enable
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.visible
import com.taltelin.design.util.KdsTabViewProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SignInStartComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewCartComponent
import com.taltelin.mobile.authentication.ui.AuthenticationActivity
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.sql.CartItemSQLSchema
import com.taltelin.mobile.cart.sql.UnresolvedCartItemSQLSchema
import com.taltelin.mobile.cart.utils.CartUtils
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.ui.dialog.AlertDialogFragment
import com.taltelin.mobile.ui.extensions.visibleIf
import com.taltelin.mobile.ui.util.ListenerUtils

import kotlinx.android.synthetic.main.cart_tabs_layout.*

import javax.inject.Inject

/**
 * Cart Tab Fragment
 */
class CartTabsContainerFragment : AbstractFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds the last move-items dialog so handleMoveItems can skip building another one while it
     * is still showing.
     */
    private var dialog: AlertDialog? = null
    /**
     * Starts false and becomes true on the first handleDefaultTab call, then is passed to the view
     * model with every tab selection; this class never sets it back to false.
     */
    private var hasDefaultBeenSet = false
    /**
     * Current tabs in pager order. TabLayout positions index into this list, so handleTabs assigns
     * it before it builds or updates the adapter.
     */
    private var tabs: List<CartTabType> = listOf()
    /**
     * Kept so handleTabHasItems can enable or disable the item; it stays null until
     * onCreateOptionsMenu runs, which is why callers use safe calls.
     */
    private var shareMenuItem: MenuItem? = null
    private var removeAllMenuItem: MenuItem? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created on first use, which is setupObservers in onCreate, so viewModelFactory must already
     * be injected by then; the view model is scoped to this fragment.
     */
    private val viewModel: CartTabViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(CartTabViewModel::class.java)
    }

    /**
     * Handler() binds to the looper of the thread that constructs the fragment, so onChange runs
     * on that thread rather than the provider's.
     */
    private var cartContentObserver: ContentObserver = object : ContentObserver(Handler()) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            // Cart data has changed, reload cart.
            if (tabs.isNotEmpty()) {
                viewModel.getItems()
            }
        }
    }

    /**
     * Unlike the cart observer, this one reloads unresolved items without waiting for tabs.
     */
    private var unresolvedCartContentObserver: ContentObserver = object : ContentObserver(Handler()) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            // Unresolved cart data has changed, reload cart.
            viewModel.getUnresolvedCartItems()
        }
    }

    companion object {
        const val PAGE_NAME = "PAGE_NAME"
        const val VIEW_CART_COMPONENT = "VIEW_CART_COMPONENT"
        /**
         * Either argument may be null; handleDefaultTab fires the view-cart analytic only when
         * both are present.
         */
        @JvmStatic
        fun build(pageName: AnalyticsPageName?, viewCartComponent: ViewCartComponent?) =
            CartTabsContainerFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(PAGE_NAME, pageName)
                    putParcelable(VIEW_CART_COMPONENT, viewCartComponent)
                }
            }

        const val MENU_WARNING_DIALOG_TAG = "MENU_WARNING_DIALOG_TAG"

        /**
         * Checked in onActivityResult to tell a finished sign-in apart from other results.
         */
        const val LOGIN_REQUEST_CODE = 1001
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turned on here; handleSignedIn later switches the menu on or off to match the signed-in
        // state.
        setHasOptionsMenu(true)
        // Observers are registered once per fragment instance, with the fragment itself as the
        // lifecycle owner.
        setupObservers()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cart_tabs_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // navigateToSignIn disables this button, and onActivityResult enables it again when the
        // result is not OK.
        ListenerUtils.setSafeOnClickListener(cart_sign_in_button) {
            navigateToSignIn()
        }
        swipe_refresh_layout.setOnRefreshListener(this)
        cart_tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The tab position is used directly as an index into tabs, so the list and the tab
                // strip must have the same order and size.
                selectTab(tabs[tab.position])
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })
        // Starts the load that feeds signedInLiveData, tabsLiveData and the other streams; a
        // successful sign-in calls it again.
        viewModel.initViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after the view is created.
        viewModel.reselectTab()
        registerContentObserver()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.new_cart_menu, menu)
        removeAllMenuItem = menu.findItem(R.id.cart_remove_all_items)
        shareMenuItem = menu.findItem(R.id.share_cart)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.cart_remove_all_items -> {
                viewModel.deleteMenuPressed()
                true
            }
            R.id.share_cart -> {
                viewModel.shareCart()
                true
            }
            R.id.refresh -> {
                // The spinner is shown by hand for the menu refresh, while a swipe shows it
                // itself; both paths end in stopRefresh once finishedRefreshLiveData emits.
                showRefresh()
                viewModel.forceRefresh()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopListeningToBootstrap()
    }

    override fun onStop() {
        super.onStop()
        unRegisterContentObserver()
    }

    private fun stopRefresh() {
        // The synthetic view can be null when an emission arrives while no view exists, since the
        // observers outlive the view.
        if (swipe_refresh_layout != null && swipe_refresh_layout.isRefreshing) {
            setRefreshing(false)
        }
    }

    private fun showRefresh() {
        if (swipe_refresh_layout != null && !swipe_refresh_layout.isRefreshing) {
            setRefreshing(true)
        }
    }

    private fun setRefreshing(refreshing: Boolean) {
        swipe_refresh_layout?.isRefreshing = refreshing
    }

    override fun onRefresh() {
        viewModel.forceRefresh()
    }

    private fun selectTab(tabType: CartTabType) {
        viewModel.selectTab(tabType, hasDefaultBeenSet)
    }

    private fun registerContentObserver() {
        // Passing true for notifyForDescendants makes changes to URIs beneath these base URIs
        // reach the observers too.
        this.context?.contentResolver?.registerContentObserver(
            CartItemSQLSchema.buildBasketItemsUriByType(BasketType.FULFILLABLE),
            true,
            cartContentObserver)

        this.context?.contentResolver?.registerContentObserver(
            UnresolvedCartItemSQLSchema.buildUnresolvedItemsUriWithoutUi(),
            true,
            unresolvedCartContentObserver)
    }

    private fun unRegisterContentObserver() {
        this.context?.contentResolver?.unregisterContentObserver(cartContentObserver)
        this.context?.contentResolver?.unregisterContentObserver(unresolvedCartContentObserver)
    }

    /**
     * Confirming deletes everything in the current tab through the view model, and cancel only
     * dismisses. Because setCancelable is false, back presses and outside touches cannot dismiss
     * the dialog.
     */
    private fun showDeleteDialog(modalityTypeText: String) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.cart_remove_all_from_modality_title, modalityTypeText))
        builder.setMessage(getString(R.string.cart_remove_all_from_modality_text, modalityTypeText))
        builder.setCancelable(false)
        builder.setPositiveButton(
            R.string.cart_remove_confirm, object : DialogInterface.OnClickListener {
                override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                    viewModel.deleteAllFromCurrentTab()
                }
            })
        builder.setNegativeButton(R.string.shopping_list_remove_cancel, null)
        val alert = builder.create()
        alert.show()
    }

    /**
     * The first call creates the adapter and binds the strip. Later calls compare only the tab
     * count with the strip: going from 3 to 4 tabs updates the adapter, rebinds and reapplies the
     * custom tab views, while a new list with the same count leaves the pager as it is.
     */
    private fun handleTabs(tabs: List<CartTabType>) {
        this.tabs = tabs
        cart_progress_bar.gone()
        if (cart_tab_pager.adapter == null) {
            // Setting the limit to the tab count keeps every tab page alive instead of recreating
            // pages on swipe.
            cart_tab_pager.offscreenPageLimit = tabs.size
            cart_tab_pager.adapter = CartTabAdapter(requireActivity(), childFragmentManager, tabs)
            cart_tab_layout.setupWithViewPager(cart_tab_pager)
            updateTabTitlesAndIcons()
        }
        if (tabs.size != cart_tab_layout.tabCount) {
            (cart_tab_pager.adapter as CartTabAdapter).updateTabs(tabs)
            cart_tab_layout.setupWithViewPager(cart_tab_pager)
            updateTabTitlesAndIcons()
            cart_tab_pager.offscreenPageLimit = tabs.size
        }
        // The strip is hidden when there is a single tab, since there is nothing to switch to.
        if (tabs.size == 1) {
            cart_tab_layout.gone()
        } else {
            cart_tab_layout.visible()
        }
    }

    /**
     * Called once the sign-in state is known. It hides the loading bar, shows either the sign-in
     * prompt or the cart content, and hides the options menu when signed out.
     */
    private fun handleSignedIn(signedIn: Boolean) {
        cart_progress_bar.gone()
        cart_sign_in_group.visibleIf(!signedIn)
        swipe_refresh_layout.visibleIf(signedIn)
        setHasOptionsMenu(signedIn)
    }

    /**
     * setupWithViewPager replaces the tab views, so the custom views have to be set again after
     * every bind. This also assumes tabs has at least tabCount entries.
     */
    private fun updateTabTitlesAndIcons() {
        val tabCount = cart_tab_layout.tabCount
        // give each tab a custom view with its title and icon
        for (i in 0 until tabCount) {
            cart_tab_layout.getTabAt(i)?.customView = KdsTabViewProvider.getTabView(
                activity!!,
                tabs[i].title,
                tabs[i].tabIcon,
            )
        }
    }

    /**
     * TabLayout does not call onTabSelected for a tab that is already selected; binding the pager
     * usually selects position 0. In that case the view model is told directly, passing false as
     * the third argument. Otherwise select() fires the listener, which goes through selectTab.
     */
    private fun handleDefaultTab(defaultTab: Int) {
        hasDefaultBeenSet = true
        val tab = cart_tab_layout.getTabAt(defaultTab)

        if (tab?.isSelected == true) {
            viewModel.selectTab(tabs[defaultTab], hasDefaultBeenSet, false)
        } else {
            cart_tab_layout.getTabAt(defaultTab)?.select()
        }
        // The view-cart analytic fires on every default-tab emission, and only when both build
        // arguments were supplied.
        val pageName: AnalyticsPageName? = arguments?.getParcelable(PAGE_NAME)
        val component: ViewCartComponent? = arguments?.getParcelable(VIEW_CART_COMPONENT)
        if (pageName != null && component != null) {
            viewModel.fireViewCartAnalytic(pageName, component)
        }
    }


    private fun navigateToSignIn() {
        // Disabled so repeated taps cannot launch authentication twice before a result comes back.
        cart_sign_in_button.disable()
        startActivityForResult(
            AuthenticationActivity.buildIntent(
                requireContext(),
                "javaClass",
                SignInStartComponent.Cart,
                AnalyticsPageName.CartAndList.Cart
            ),
            LOGIN_REQUEST_CODE
        )
    }

    /**
     * A share option with null items does nothing, while a delete option always asks for
     * confirmation with the tab's title.
     */
    private fun handleMenuOptionSelected(menuOption: CartTabViewModel.MenuOption) {
        when (menuOption.menuOption) {
            CartTabViewModel.MenuOptionType.SHARE -> {
                menuOption.items?.let { shareCart(it) }
            }
            CartTabViewModel.MenuOptionType.DELETE -> {
                showDeleteDialog(menuOption.tabType.title)
            }
        }
    }

    /**
     * Delivery, pickup and ship tabs allow both delete and share. The unresolved tab allows only
     * delete, and any other value, including null, disables both items.
     */
    private fun handleTabHasItems(cartTabType: CartTabType?) {
        when (cartTabType) {
            CartTabType.PICKUP, CartTabType.DELIVERY, CartTabType.SHIP -> {
                removeAllMenuItem?.isEnabled = true
                shareMenuItem?.isEnabled = true
            }
            CartTabType.UNRESOLVED -> {
                removeAllMenuItem?.isEnabled = true
                shareMenuItem?.isEnabled = false
            }
            else -> {
                removeAllMenuItem?.isEnabled = false
                shareMenuItem?.isEnabled = false
            }
        }
    }

    private fun shareCart(items: List<CartItem>) {
        // An empty list shows an OK-only warning instead of opening a share chooser.
        if (items.isEmpty()) {
            AlertDialogFragment.alertDialogFragment(
                getString(R.string.common_ok),
                getString(R.string.share_cart_no_items_to_share)
            )
                .build()
                .show(requireFragmentManager(), MENU_WARNING_DIALOG_TAG)
        } else {
            try {
                // The share event is fired before the chooser starts. If no activity can handle
                // the intent, the snackbar replaces the share, but the event has already been
                // sent.
                val html: Spanned = CartUtils.buildHtmlForEmailShare(items, this.taltelinContext)
                viewModel.fireShareEvent(items)
                startActivity(buildShareIntent(html.toString()))
            } catch (anfe: ActivityNotFoundException) {
                // The Snackbar is only shown while the view is available
                view?.let {
                    Snackbar.make(
                        it,
                        R.string.error_no_sharable_client,
                        Snackbar.LENGTH_LONG
                    )
                        .show()
                }
            }
        }
    }

    /**
     * The body text is chosen in order. A null value, or an empty from or to modality, gives the
     * generic error text. An empty item list gives the zero-items text. Otherwise the plural
     * string uses totalMovableCount both as the quantity and as the first format argument; with a
     * count of 3 and a target of Pickup, that is the plural form for 3 filled with 3 and Pickup.
     */
    private fun handleMoveItems(moveItems: CartTabViewModel.MoveItems?) {
        val bodyText: String =
            if (moveItems == null || moveItems.toModalityType == "" || moveItems.fromModalityType == "") {
                getString(R.string.cart_move_error)
            } else if (moveItems.items.isEmpty()) {
                resources.getString(
                    R.string.cart_move_dialog_body_zero,
                    moveItems.toModalityType
                )
            } else {
                resources.getQuantityString(
                    R.plurals.cart_move_dialog_body,
                    moveItems.totalMovableCount,
                    moveItems.totalMovableCount,
                    moveItems.toModalityType
                )
            }
        // Only a null value gets the error title, so empty modality names still use the normal
        // from/to title next to the error body.
        val title =
            if (moveItems == null) {
                getString(R.string.cart_move_dialog_error_title)
            } else {
                getString(
                    R.string.cart_move_dialog_title,
                    moveItems.fromModalityType,
                    moveItems.toModalityType,
                )
            }
        // While an earlier dialog is still showing, no new one is built and the text computed
        // above goes unused.
        if (dialog?.isShowing != true) {
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle(title)
            builder.setMessage(bodyText)
            builder.setCancelable(false)
            builder.setPositiveButton(
                R.string.common_ok,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                        onMoveButtonClicked(moveItems)
                    }
                }
            )
            // Cancel is offered only when there are items to move; otherwise the dialog has OK
            // alone, which only dismisses it.
            if (moveItems == null || moveItems.items.isEmpty()) {
                // do nothing.
            } else {
                builder.setNegativeButton(R.string.cancel, null)
            }
            dialog = builder.create()
            dialog?.show()
        }
        // This analytic fires for every non-null emission, whether or not a new dialog was shown.
        if (moveItems != null) {
            val defaultTextForNTimesFire = resources.getQuantityString(
                R.plurals.cart_modality_header_move_items_button_text,
                moveItems.totalMovableCount,
                moveItems.toModalityType
            )
            viewModel.fireMoveClickedEvent(defaultTextForNTimesFire)
        }
    }

    /**
     * Sends both the items to move and the unmoved items to the view model; with nothing to move,
     * OK just closes the dialog.
     */
    private fun onMoveButtonClicked(moveItems: CartTabViewModel.MoveItems?) {
        if (moveItems == null || moveItems.items.isEmpty()) {
            // Do nothing
        } else {
            viewModel.moveItems(moveItems.items, moveItems.unmovedItems)
        }
    }

    /**
     * Switches to the target tab after a move; an index with no tab leaves the selection
     * unchanged, because getTabAt returns null.
     */
    private fun handleItemsMoved(moveToTab: Int) {
        cart_tab_layout.getTabAt(moveToTab)?.select()
    }

    /**
     * Spanned.toString drops the markup, so the chooser receives the cart as plain text under the
     * subject line from CartUtils.
     */
    private fun buildShareIntent(html: String): Intent {
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_SUBJECT, CartUtils.getSubjectLine(taltelinContext))
            putExtra(Intent.EXTRA_TEXT, html)
            type = "text/plain"
        }

        return Intent.createChooser(intent, getString(R.string.shopping_list_share_intent_title))
    }

    /**
     * Any result other than OK enables the sign-in button again, whatever the request code. An OK
     * login result shows the loading bar and restarts the load; handleSignedIn and handleTabs hide
     * the bar again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            cart_sign_in_button.enable()
        } else {
            if (requestCode == LOGIN_REQUEST_CODE) {
                cart_progress_bar.visible()
                viewModel.initViewModel()
            }
        }
    }

    /**
     * Each stream maps to exactly one handler. Because the fragment is the lifecycle owner,
     * emissions are delivered only while it is at least started.
     */
    private fun setupObservers() {
        with(viewModel) {
            signedInLiveData.observe(this@CartTabsContainerFragment, Observer {
                handleSignedIn(it)
            })
            tabsLiveData.observe(this@CartTabsContainerFragment, Observer {
                handleTabs(it)
            })
            defaultTabLiveData.observe(this@CartTabsContainerFragment, Observer {
                handleDefaultTab(it)
            })
            finishedRefreshLiveData.observe(this@CartTabsContainerFragment, Observer {
                stopRefresh()
            })
            menuOptionLiveData.observe(this@CartTabsContainerFragment, Observer {
                handleMenuOptionSelected(it)
            })
            tabHasItemsLiveData.observe(this@CartTabsContainerFragment, Observer {
                handleTabHasItems(it)
            })
            moveItemsLiveData.observe(this@CartTabsContainerFragment, Observer {
                handleMoveItems(it)
            })
            itemsMoved.observe(this@CartTabsContainerFragment, Observer {
                handleItemsMoved(it)
            })
        }
    }
}
