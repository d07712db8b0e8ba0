/*
 * Runs the shopping list screen. It loads a navigation graph with a list page and a sort page,
 * adds a search view to the toolbar, and turns events from ShoppingListViewModel into dialogs,
 * snackbars, navigation, sharing and printing. Control goes one way: menu taps and button clicks
 * call view model methods, and the view model answers through the LiveData streams observed in
 * onCreate. The config field holds the current NavConfig; updatePageUI replaces it, and the
 * options menu, the home button and the add-to-cart bar all read it. The options menu is cached
 * when created so that later menuOptionConfig updates can enable or hide its items.
 */
package com.taltelin.mobile.shopping_list.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.taltelin.design.components.KdsSnackbar
import com.taltelin.design.extensions.resolveColorAttribute
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.circular.WeeklyAdAnalytics
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SignInStartComponent
import com.taltelin.mobile.circular.view.WeeklyAdItemDetailsActivity
import com.taltelin.mobile.components.PriceDisclaimerDialog
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.shopping_list.view_models.MenuOptionVisibilityConfig
import com.taltelin.mobile.shopping_list.view_models.NavConfig
import com.taltelin.mobile.shopping_list.view_models.RunningTotal
import com.taltelin.mobile.shopping_list.view_models.ShoppingListAction
import com.taltelin.mobile.shopping_list.view_models.ShoppingListViewModel
import com.taltelin.mobile.shoppinglist.NavigatingFrom
import com.taltelin.mobile.shoppinglist.action.SearchAction
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.navigator.ShoppingListOutwardNavigator
import com.taltelin.mobile.shoppinglist.print.PrintShoppingListUtil
import com.taltelin.mobile.shoppinglist.share.ShoppingListShare
import com.taltelin.mobile.shoppinglist.share.ShoppingListShareIntentFactory
import com.taltelin.mobile.ui.dialog.AlertDialogFragment
import com.taltelin.mobile.ui.navigation.BaseNavigationActivity
import com.taltelin.mobile.components.bottom_bar.BottomBar
import com.taltelin.mobile.ui.util.TextUtils
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.user.ui.UnauthenticatedFragmentActivity
import com.taltelin.mobile.util.app.DialogUtil
import com.taltelin.mobile.util.log.Log

import java.text.SimpleDateFormat
import java.util.Locale

import javax.inject.Inject

public class ShoppingListTabsActivity :
    BaseNavigationActivity(
        R.layout.shopping_list_tabs,
        R.id.toolbar,
        R.id.drawer_layout,
    ) {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Created lazily with the injected factory, so viewModelFactory must be set before the first
     * read; reading an unset lateinit throws UninitializedPropertyAccessException.
     */
    private val viewModel: ShoppingListViewModel by viewModels { viewModelFactory }

    /**
     * Starts as a default NavConfig and is replaced only by updatePageUI. onPrepareOptionsMenu,
     * the home button and the add-to-cart observer read it.
     */
    private var config: NavConfig = NavConfig()
    /**
     * One instance is fetched lazily and reused, so showRenameListPopUp checks isAdded before
     * showing it to avoid adding the same fragment twice.
     */
    private val renameDialog by lazy { AddShoppingListDialogFragment.renameListInstance }
    /**
     * This dialog is also a single reused instance, guarded by isAdded in
     * showPriceDisclaimerDialog.
     */
    private val priceDisclaimerDialog: PriceDisclaimerDialog by lazy { PriceDisclaimerDialog() }
    /**
     * Resolved on first use from the nav host view, which must already be in the content view.
     * setUpNavGraph must have given it a graph before any navigation.
     */
    private val navController by lazy {
        Navigation.findNavController(this, R.id.main_container_nav)
    }
    @Inject
    internal lateinit var configurationComponent: ConfigurationComponent

    @Inject
    internal lateinit var analyticsManager: AnalyticsManager

    @Inject
    internal lateinit var shoppingListOutwardNavigator: ShoppingListOutwardNavigator

    @Inject
    internal lateinit var userManagerComponent: TaltelinUserManagerComponent

    @Inject
    internal lateinit var searchAction: SearchAction

    @Inject
    internal lateinit var printShoppingListUtil: PrintShoppingListUtil

    /**
     * Assigned in onCreate and read by updatePageUI, so updatePageUI must not run before onCreate
     * has created the view.
     */
    private lateinit var searchView: View

    /**
     * Null until onCreateOptionsMenu runs. Until then, enableEmptyMenuViewMenuItems does nothing.
     */
    private var menu: Menu? = null
    /**
     * Stays FromMenu unless a launch extra below is present and true.
     */
    private var navigatingFrom: NavigatingFrom = NavigatingFrom.FromMenu

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The graph must be set before anything navigates through navController.
        setUpNavGraph()

        // The three extras are checked in order, and a later true flag overrides an earlier one.
        // For example, buildIntent(fromMenu = true, fromListModal = true, isFromPdp = false) ends
        // as FromModal. A missing or false extra leaves the previous value.
        if (intent.hasExtra(EXTRA_FROM_MENU)) {
            if (intent.getBooleanExtra(EXTRA_FROM_MENU, true))
                navigatingFrom = NavigatingFrom.FromMenu
        }

        if (intent.hasExtra(EXTRA_FROM_LIST_MODAL)) {
            if (intent.getBooleanExtra(EXTRA_FROM_LIST_MODAL, false))
                navigatingFrom = NavigatingFrom.FromModal
        }

        if (intent.hasExtra(EXTRA_FROM_PDP)) {
            if (intent.getBooleanExtra(EXTRA_FROM_PDP, false))
                navigatingFrom = NavigatingFrom.FromPdp
        }

        // The search view is built against the toolbar and then added to it. It is bound with a
        // hint, a plus icon and viewModel::navigateSearch as its callback.
        searchView = searchAction.createSearchView(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).addView(searchView)
        val searchHint = getString(R.string.shopping_list_search_hint)

        searchAction.bindSearchView(
            searchView,
            searchHint,
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.kds_icons_plus,
                null
            ),
            viewModel::navigateSearch
        )

        // The origin is handed to the view model before the observers below are registered.
        viewModel.setNavigatingFrom(navigatingFrom)

        // Every new running total rewrites the bottom bar's price and item count.
        viewModel.runningTotal.observe(this) { runningTotal: RunningTotal ->
            updateBottomBar(runningTotal.totalQty, runningTotal.getDisplayPrice())
        }
        val addToCart = findViewById<BottomBar>(R.id.shopping_list_bottom_bar);
        // The bar is visible only when the view model flag and config.showAddToCartLayout are both
        // true. For example, true and false gives GONE. A later config change is not reapplied
        // here until this LiveData emits again.
        viewModel.showAddToCartLayout.observe(this) {
            addToCart.visibility =
                when (it && config.showAddToCartLayout) {
                    true -> View.VISIBLE
                    false -> View.GONE
                }
        }

        // Each menu action is routed to a helper below. NavigateToSearchActivity and any action
        // not listed do nothing here.
        viewModel.menuAction.observe(this) { event ->
            val action = event.get()
            when (action) {
                is ShoppingListAction.PrintShoppingList -> printActiveShoppingList()
                is ShoppingListAction.NavigateToList -> navigateToListPage(action.config)
                is ShoppingListAction.NavigateToSort -> navigateToSortPage(action.config)
                is ShoppingListAction.RenameShoppingList -> showRenameListPopUp()
                is ShoppingListAction.DeleteActiveShoppingList -> showDeleteListPopup()
                is ShoppingListAction.ShareShoppingList -> openListShare(action.shareList)
                is ShoppingListAction.RemoveCheckedItems -> showConfirmRemoveCheckedItemsPopup()
                is ShoppingListAction.NavigateToWeeklyAdDetails -> {
                    navigateToWeeklyAdDetails(action)
                }
                is ShoppingListAction.ShowErrorDialog -> {
                    showErrorDialog(action.errorTitle, action.errorBody, action.okButtonText, action.cancelButtonText)
                }
                is ShoppingListAction.NavigateToProductDetails -> {
                    navigateToProductDetail(action)
                }
                is ShoppingListAction.ShowDeleteSnackBar -> {
                    showDeleteItemSnackbar(action.item)
                }
                is ShoppingListAction.NavigateToSearchActivity -> {
                    // no-op
                }
                is ShoppingListAction.ShowExpiredItemSnackBar -> {
                    showExpiredSnackBar(action)
                }
                is ShoppingListAction.ShowPriceDisclaimer -> {
                    showPriceDisclaimerDialog()
                }
                is ShoppingListAction.ShowMoveToCartResultDialog -> {
                    showMoveToCartResultDialog(action.itemsCount)
                }
                else -> { /* no-op */ }
            }
        }

        // Applies new menu settings to the cached menu. Settings that arrive before the menu
        // exists are applied in onCreateOptionsMenu.
        viewModel.menuOptionConfig.observe(this) { menuConfig ->
            enableEmptyMenuViewMenuItems(menuConfig)
        }

        // The outcome comes back as a ShowMoveToCartResultDialog action.
        findViewById<Button>(R.id.add_to_cart_button).setOnClickListener {
            viewModel.onMoveItemsToCart()
        }

        // Goes through the view model rather than opening the dialog here. The dialog opens when
        // menuAction emits ShowPriceDisclaimer.
        findViewById<TextView>(R.id.bottom_bar_cart_summary).setOnClickListener {
            viewModel.showPriceDisclaimerDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        // An unauthenticated user is sent to the login flow and this activity finishes. The
        // refresh check below still runs in the same call.
        if (!userManagerComponent.isAuthenticated()) {
            navigateToLoginActivity()
        }
        if (viewModel.shouldRefreshList()) {
            viewModel.refreshList()
        }
    }

    /**
     * Marks LISTS as the selected entry for the base navigation activity.
     */
    override fun getNavigationMenuSelectionId(): Int =
            ApplicationNavigationItem.LISTS

    override fun onBackPressed() {
        // After the base class handles back, the UI returns to a default NavConfig, unless the
        // sort page is the current destination or isMenuShowing returns true; both of those cases
        // leave the UI unchanged.
        super.onBackPressed()
        if (navController.currentDestination?.id == R.id.shopping_list_sort ||
            isMenuShowing()) { } else {
            updatePageUI(NavConfig())
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The menu is cached, and the current menu settings are applied right away, because the
        // observer may have fired before any menu existed.
        this.menu = menu
        menuInflater.inflate(R.menu.shopping_list_menu_items, this.menu)
        viewModel.menuOptionConfig.value?.also {
            enableEmptyMenuViewMenuItems(it)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Returning false stops Android from showing the options menu, so the overflow items exist
     * only while the hamburger layout is active.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean =
            if (!config.showHamburger) {
                false
            } else {
                super.onPrepareOptionsMenu(menu)
            }

    /**
     * Each list action is forwarded to the view model and reported as handled. The view model
     * answers through menuAction.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            when (item.itemId) {
                R.id.sort_list -> {
                    // The item title is passed along, so the sort request carries the label the
                    // user tapped.
                    viewModel.onSortAllItems(item.title.toString())
                    true
                }
                R.id.print_list -> {
                    viewModel.onPrintList()
                    true
                }
                R.id.rename_list -> {
                    viewModel.onRenameList()
                    true
                }
                R.id.delete_list -> {
                    viewModel.onDeleteList()
                    true
                }
                R.id.share_list -> {
                    viewModel.onShareList()
                    true
                }
                R.id.remove_checked -> {
                    viewModel.onRemoveCheckedItems()
                    true
                }
                R.id.uncheck_all -> {
                     viewModel.onUnCheckAllItems()
                     true
                }
                // Let the base class handle the hamburger menu, else go back to the previous page
                android.R.id.home -> {
                    // On the sort page, where config.showHamburger is false, the home button acts
                    // as back.
                    if (!config.showHamburger) {
                        onBackPressed()
                    } else {
                        super.onOptionsItemSelected(item)
                    }
                    true
                }
                else -> {
                    super.onOptionsItemSelected(item)
                }
            }

    /**
     * Builds the summary as HTML from the label, the price and a superscript string. It passes
     * text.length, where the price begins, and totalPrice.length + 1 to colorText, so the colored
     * part covers the price plus one following character.
     */
    private fun updateBottomBar(quantity: Int, totalPrice: String) {
        val text = resources.getString(R.string.cart_estimated_sub_total);
        findViewById<TextView>(R.id.bottom_bar_cart_summary).apply {
            this.text = TextUtils.colorText(
                TextUtils.fromHtml(text + totalPrice + getString(R.string.superscript)),
                text.length, totalPrice.length + 1,
                this@ShoppingListTabsActivity.resolveColorAttribute(R.attr.inkAction)
            )
        }
        findViewById<TextView>(R.id.bottom_bar_cart_summary_items).apply {
            // cart_items is formatted with the quantity as its argument.
            this.text = resources.getString(R.string.cart_items, quantity)
        }
    }

    /**
     * Hands the list name and print data to the print utility. The trailing lambda runs whenever
     * the utility invokes it and shows an error_no_print_client snackbar.
     */
    private fun printActiveShoppingList() {
        printShoppingListUtil.printActiveShoppingList(
            this,
            viewModel.activeListName,
            viewModel.printListData
        ) {
            val rootView = findViewById<AppBarLayout>(R.id.shopping_list_app_bar).rootView

            if (rootView != null) {
                // The snackbar is shown only while the activity is at least RESUMED, so no UI is
                // posted to a paused or stopped screen.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    getString(R.string.error_no_print_client).also {
                        KdsSnackbar(this, rootView, it).noAction()
                    }
                }
            } else {
                // Reached when the app bar has no root view. The failure is only logged.
                Log.e(javaClass.simpleName, "Printing without view attached.")
            }
        }
    }

    /**
     * Applies a page layout. It stores the config, switches the toolbar between list mode
     * (overflow, hamburger, blank title) and sort mode (back button, sort title), sets the bottom
     * bar and search visibility, and finally calls invalidateOptionsMenu so onPrepareOptionsMenu
     * reads the new showHamburger value.
     */
    private fun updatePageUI(config: NavConfig) {
        this.config = config
        supportActionBar?.apply {
            // Qualified with the activity because the code runs inside apply on the ActionBar. The
            // field was just set from the parameter, so both hold the same value.
            if (this@ShoppingListTabsActivity.config.showHamburger) {
                findViewById<Toolbar>(R.id.toolbar).showOverflowMenu()
                showHamburgerMenu()
                title = ""
            } else {
                findViewById<Toolbar>(R.id.toolbar).hideOverflowMenu()
                showBackButton()
                setTitle(R.string.list_sort_title)
            }
        }

        // This visibility can be overwritten by the next showAddToCartLayout emission, which also
        // checks config.showAddToCartLayout.
        findViewById<BottomBar>(R.id.shopping_list_bottom_bar).visibility =
            if (config.showBottomBar) View.VISIBLE else View.GONE

        if (config.showBottomBar) showBottomNavigation() else hideBottomNavigation()

        searchAction.toggleSearchViewVisibility(searchView, config.showSearch)
        invalidateOptionsMenu()
    }

    private fun showRenameListPopUp() {
        if (!renameDialog.isAdded) {
            renameDialog.show(supportFragmentManager, "ShoppingListFragment")
        }
    }

    /**
     * Builds a text/plain ACTION_SEND intent with the list name as subject and the list's HTML
     * turned into a string as text. ShoppingListShareIntentFactory wraps it with the chooser
     * title, items and analytics. If no activity can take the intent, a long snackbar is shown on
     * the coordinator layout.
     */
    private fun openListShare(list: ShoppingListShare) {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_SUBJECT, viewModel.activeListName)
                putExtra(Intent.EXTRA_TEXT, list.toHtml().toString())
                type = SHARE_INTENT_TYPE
            }
            startActivity(
                ShoppingListShareIntentFactory(
                    baseContext,
                    shareIntent,
                    getString(R.string.shopping_list_share_intent_title),
                    list.items,
                    analyticsManager
                ).createShareIntent()
            )
        } catch (e: ActivityNotFoundException) {
            val coordinatorLayout = findViewById<CoordinatorLayout>(R.id.shopping_list_coordinator_layout)
            Snackbar.make(coordinatorLayout, R.string.error_no_sharable_client, Snackbar.LENGTH_LONG).show()
        }
    }

    private fun showDeleteListPopup() {
        // Only the positive button deletes the list; cancel or dismiss leaves it. The request code
        // 0 is not read by the listener.
        AlertDialogFragment.alertDialogFragment(
            getString(R.string.shopping_list_delete_confirm),
            getString(R.string.shopping_list_delete_list_text),
        )
        .withTitle(getString(R.string.shopping_list_delete_list_title))
        .withCancelButton(getString(R.string.shopping_list_remove_cancel))
        .withClickListener(object : AlertDialogFragment.AlertDialogClickListener {
            override fun onClick(
                requestCode: Int,
                which: Int
            ) {
                if (which == DialogInterface.BUTTON_POSITIVE) viewModel.deleteList()
            }
        }, 0)
        .build()
        .showIn(this)
    }

    private fun showConfirmRemoveCheckedItemsPopup() {
        // The dialog is cancelable, and only BUTTON_POSITIVE confirms removal of checked items.
        AlertDialogFragment.alertDialogFragment(
            getString(R.string.shopping_list_remove_confirm),
            getString(R.string.shopping_list_remove_completed_text)
        ).withCancelable(true)
            .withCancelButton(getString(R.string.shopping_list_remove_cancel))
            .withTitle(getString(R.string.shopping_list_remove_completed_title))
            .withClickListener(object : AlertDialogFragment.AlertDialogClickListener {
                override fun onClick(requestCode: Int, which: Int) {
                    if (which == DialogInterface.BUTTON_POSITIVE) viewModel.removeCheckedItemsConfirmed()
                }
            }, 0)
            .build()
            .showIn(this)
    }

    private fun setUpNavGraph() {
        // The cast fails with ClassCastException if the container is not a NavHostFragment. The
        // graph is inflated and assigned here instead of being declared in the layout.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.main_container_nav) as NavHostFragment
        val navC = navHostFragment.navController
        val navGraph = navC.navInflater.inflate(R.xml.shopping_list_nav_graph)
        navC.graph = navGraph
    }

    private fun navigateToListPage(navConfig: NavConfig) {
        // Runs only when the list page is not already showing. Navigation and the UI reset are
        // posted 250 ms later on the main looper, and the destination is checked when the event
        // arrives, not when the post runs.
        if (navController.currentDestination?.id != R.id.shopping_list_page) {
            android.os.Handler(mainLooper).postDelayed({
                val actionList =
                    ShoppingListSortFragmentDirections.navigateToList()
                navController.navigate(actionList)
                updatePageUI(navConfig)
            }, 250)
        }
    }

    private fun navigateToSortPage(navConfig: NavConfig) {
        // Navigates to the sort page at once, then switches the toolbar to sort mode; repeated
        // requests while on that page are ignored.
        if (navController.currentDestination?.id != R.id.shopping_list_sort) {
            navController.navigate(R.id.shopping_list_sort)
            updatePageUI(navConfig)
        }
    }

    /**
     * Print, share and sort are greyed out but stay listed. Uncheck-all, remove-completed and
     * delete are hidden entirely. Items missing from the menu are skipped through the null-safe
     * calls.
     */
    private fun enableEmptyMenuViewMenuItems(menuOptionConfig: MenuOptionVisibilityConfig) {
        menu?.apply {
            findItem(R.id.print_list)?.isEnabled = menuOptionConfig.enablePrint
            findItem(R.id.share_list)?.isEnabled = menuOptionConfig.enableShare
            findItem(R.id.sort_list)?.isEnabled = menuOptionConfig.enableSort
            findItem(R.id.uncheck_all)?.isVisible = menuOptionConfig.showUncheckAll
            findItem(R.id.remove_checked)?.isVisible = menuOptionConfig.showRemoveCompletedItems
            findItem(R.id.delete_list)?.isVisible = menuOptionConfig.showDeleteList
        }
    }

    /**
     * Shows a long snackbar whose undo action gives the captured item back to the view model.
     */
    private fun showDeleteItemSnackbar(item: ShoppingListItem) {
        KdsSnackbar(
            this,
            findViewById(R.id.content_container),
            resources.getText(R.string.shopping_list_undo_delete_snackbar_text),
            Snackbar.LENGTH_LONG
        )
            .withAction(resources.getText(R.string.shopping_list_undo_delete_snackbar_undo)) {
                viewModel.undoDelete(item)
            }
    }

    private fun showMoveToCartResultDialog(itemCount: Pair<Int, Int>) {
        // The pair is read as (added, total) and both are passed to DialogUtil along with the
        // application context to build the message.
        val (addedItemsCount, totalItemsCount) = itemCount
        val dialogMessage = DialogUtil.showMovedToCartMessage(
            addedItemsCount,
            totalItemsCount,
            this.applicationContext,
            false
        )
        // A single OK button with no title and no listener.
        AlertDialogFragment.alertDialogFragment(
            getString(R.string.ok_btn),
            dialogMessage
        )
        .build()
        .showIn(this)
    }

    /**
     * Opens the weekly ad item details with null as the second argument and a fresh
     * WeeklyAdAnalytics, then slides the new screen in from the right.
     */
    private fun navigateToWeeklyAdDetails(action: ShoppingListAction.NavigateToWeeklyAdDetails) {
        startActivity(
            WeeklyAdItemDetailsActivity.build(
                this,
                null,
                action.weeklyAdItem,
                WeeklyAdAnalytics()
            )
        )
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left)
    }

    private fun showExpiredSnackBar(action : ShoppingListAction.ShowExpiredItemSnackBar) {
        // The expiry date uses the pattern "MMM d, yyyy" with Locale.US. Month abbreviations are
        // English on every device, and the day is not zero-padded.
        KdsSnackbar(
            this,
            findViewById(R.id.content_container),
            resources.getString(
                R.string.weeklyad_item_expired_text,
                SimpleDateFormat("MMM d, yyyy", Locale.US).format(action.expiredDate)
            ),
            Snackbar.LENGTH_LONG
        )
        .noAction()
    }

    /**
     * Title and body are string resource ids, while the button labels arrive as ready strings. The
     * dialog is cancelable and has no click listener, so both buttons only dismiss it.
     */
    private fun showErrorDialog(errorTitle: Int, errorBody: Int, okButtonText: String, cancelButtonText: String) {
        val dialog = AlertDialogFragment.alertDialogFragment(
            okButtonText,
            getString(errorBody)
        ).withTitle(getString(errorTitle))
            .withCancelButton(cancelButtonText)
            .withCancelable(true)
            .build()

        dialog.show(supportFragmentManager, "AlertDialogWithListener")
    }

    private fun navigateToProductDetail(action : ShoppingListAction.NavigateToProductDetails) {
        // The product is identified by the item's upc, and the list position is passed along.
        shoppingListOutwardNavigator.startProductDetailsFlow(
            this,
            action.shoppingListItem.upc,
            action.position
        )
    }

    /**
     * Launch the unauthenticated flow from the shopping list.
     */
    private fun navigateToLoginActivity() {
        // The unauthenticated flow receives a login prompt, the lists title, the LISTS navigation
        // item, this activity's class and the ListDetails sign-in analytics context.
        val navigateIntent =
            UnauthenticatedFragmentActivity.buildUnauthenticatedFragmentActivity(
                this,
                R.string.shopping_list_please_login_text,
                R.string.shoppinglists_title,
                ApplicationNavigationItem.LISTS,
                ShoppingListTabsActivity::class.java,
                SignInStartComponent.ListDetails,
                AnalyticsPageName.CartAndList.List
            )
        startActivity(navigateIntent)

        // Finishing closes this screen so that it is not left open behind the login flow.
        finish()
    }

    private fun showPriceDisclaimerDialog() {
        // Guarded so that repeated taps do not add the already-showing fragment again.
        if (!priceDisclaimerDialog.isAdded) {
            priceDisclaimerDialog.show(supportFragmentManager, "PriceDisclaimerTagID")
        }
    }

    public companion object {
        public const val EXTRA_FROM_MENU: String = "EXTRA_FROM_MENU"
        public const val EXTRA_FROM_LIST_MODAL: String = "EXTRA_FROM_LIST_MODAL"
        public const val EXTRA_FROM_PDP: String = "EXTRA_FROM_PDP"
        private const val SHARE_INTENT_TYPE = "text/plain"

        /**
         * @param fromMenu - indicate whether Menu is calling in to return to the List Screen.
         * @param fromListModal - indicate whether ListModal is calling to return to the List
         * Screen.
         */
        public fun buildIntent(
            context: Context,
            fromMenu: Boolean,
            fromListModal: Boolean,
            isFromPdp: Boolean,
        ): Intent {
            // All three extras are always written, so onCreate's hasExtra checks pass and the
            // boolean values decide the origin. CLEAR_TOP with SINGLE_TOP clears the activities
            // above an existing instance in the task and keeps that instance instead of recreating
            // it.
            return Intent(context, ShoppingListTabsActivity::class.java).addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(EXTRA_FROM_MENU, fromMenu)
                .putExtra(EXTRA_FROM_LIST_MODAL, fromListModal)
                .putExtra(EXTRA_FROM_PDP, isFromPdp)
        }
    }
}
