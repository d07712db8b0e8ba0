/*
 * Hosts the cart screen. It places a tab container fragment built from the launching intent's
 * analytics extras, wires the search box, scan icon and bottom-bar button, and forwards taps to
 * CartActivityViewModel. The view model drives the screen through four LiveData streams. Cart
 * state sets the totals, search bar and bottom bar; navigation actions open checkout, card
 * registration, the store picker or the address book; an onboarding signal opens list onboarding;
 * search info opens search. Successful results from the picker and the address book continue to
 * checkout, and controls disabled on tap are re-enabled in onResume.
 */
package com.taltelin.mobile.newcart.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.visible
import com.taltelin.design.extensions.visibleIf
import com.taltelin.mobile.R
import com.taltelin.mobile.addressbook.ui.AddressBookActivity
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewCartComponent
import com.taltelin.mobile.checkout.controller.FromPage
import com.taltelin.mobile.checkout.controller.NewCheckoutActivity
import com.taltelin.mobile.chooseDestiny.ui.ChooseDestinyActivity
import com.taltelin.mobile.fragments.common.AbstractMenuFragmentActivity
import com.taltelin.mobile.fragments.common.FragmentHelper
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationFactory
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.home.search.BaseSearchActivity
import com.taltelin.mobile.home.search.util.SourceView
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.view.ModalityOptionsSelectorActivity
import com.taltelin.mobile.newcart.CartActivityViewModel
import com.taltelin.mobile.newcart.CartState
import com.taltelin.mobile.newcart.ui.listonboarding.ListOnboardingActivity
import com.taltelin.mobile.newcart.ui.tabs.CartTabType
import com.taltelin.mobile.newcart.ui.tabs.CartTabsContainerFragment
import com.taltelin.mobile.scan.SplitWindowCaptureActivity
import com.taltelin.mobile.shopping_list.ui.ShoppingListTabsActivity
import javax.inject.Inject

class CartActivity : AbstractMenuFragmentActivity() {
    override fun getLayoutId(): Int = R.layout.activity_cart

    /**
     * Built lazily with the injected factory, so viewModelFactory must be set before the first
     * read. In onCreate that first read is setupObservers; the click listeners read it only when
     * tapped.
     */
    private val viewModel: CartActivityViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(CartActivityViewModel::class.java)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            // Reads the extras from the new intent, not from getIntent(). Using the same tag as
            // onCreate swaps the existing container for one built from the new page name and
            // component.
            FragmentHelper.replaceFragmentInActivity(
                this,
                CartTabsContainerFragment.build(
                    intent.getParcelableExtra(PAGE_NAME),
                    intent.getParcelableExtra(VIEW_CART_COMPONENT)
                ),
                "CartTabsContainerFragment"
            )
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    companion object {

        const val PAGE_NAME = "PAGE_NAME"
        const val VIEW_CART_COMPONENT = "VIEW_CART_COMPONENT"
        /**
         * Request codes for screens started for a result. onActivityResult matches them to decide
         * whether to go to checkout.
         */
        private const val REQUEST_CODE_REGISTER_CARD = 9997
        private const val REQUEST_CODE_CHANGE_STORE = 9999
        private const val REQUEST_CODE_CHANGE_ADDRESS = 9998
        private const val RESULT_LIST_ONBOARDING = 1010
        /**
         * Result codes returned by the list onboarding screen. Only GO_TO_LIST is acted on here.
         */
        const val RESULT_CODE_GO_TO_LIST = 1011
        const val RESULT_CODE_CONTINUE_TO_CART = 1012
        const val RESULT_CODE_DISMISS = 1013
        const val LIST_ONBOARDING_PREF = "LIST_ONBOARDING_PREF"

        fun buildIntent(
            context: Context,
            viewCartComponent: ViewCartComponent? = null,
            pageName: AnalyticsPageName? = null
        ): Intent {
            // Both extras may be null. getParcelableExtra then returns null, and
            // CartTabsContainerFragment.build receives nulls.
            val intent = Intent(context, CartActivity::class.java)
            intent.putExtra(PAGE_NAME, pageName)
            intent.putExtra(VIEW_CART_COMPONENT, viewCartComponent)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        assignToolbar()

        findViewById<ConstraintLayout>(R.id.search_container).setOnClickListener {
            viewModel.navigateToSearch()
        }
        findViewById<ImageView>(R.id.scan_product).setOnClickListener {
            // Disables the search box so it can't be tapped while the scanner is opening. onResume
            // turns it back on.
            findViewById<ConstraintLayout>(R.id.search_container).isEnabled = false
            onScanSelected()
        }

        findViewById<Button>(R.id.cart_bottom_toolbar_button).setOnClickListener {
            // Disabled at once to block repeated taps during navigation. onResume or an unhandled
            // activity result turns it back on.
            it.isEnabled = false
            onBottomBarButtonClicked()
        }

        FragmentHelper.replaceFragmentInActivity(
            this,
            CartTabsContainerFragment.build(
                intent.getParcelableExtra(PAGE_NAME),
                intent.getParcelableExtra(VIEW_CART_COMPONENT)
            ),
            "CartTabsContainerFragment"
        )
        // Observers use this activity as lifecycle owner, so LiveData delivers values only while
        // it is at least started. start() runs after they are attached.
        setupObservers()
        viewModel.start()
    }
    /**
     * The activity finishes on any configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Re-enables the controls disabled in the click listeners, on every return to the
        // foreground.
        findViewById<Button>(R.id.cart_bottom_toolbar_button).isEnabled = true
        findViewById<ConstraintLayout>(R.id.search_container).isEnabled = true
    }

    private fun onSearchSelected(searchInfo: CartActivityViewModel.SearchInfo?) {
            // With search info, the search screen opens with the cart's fulfillment type and
            // modality. Without it, only the CART source is passed.
            if (searchInfo != null) {
                startActivity(BaseSearchActivity.Args(SourceView.CART, fulfillmentType = searchInfo.fulfillmentType, modality = searchInfo.modality).intent(this))
            } else {
                startActivity(BaseSearchActivity.Args(SourceView.CART).intent(this))
            }
    }

    private fun onScanSelected() {
        startActivity(SplitWindowCaptureActivity.buildReadBarcodeIntent(this, null))
    }
    private fun onBottomBarButtonClicked() {
        // With no value yet the tap does nothing.
        val data = viewModel.getCartActivityLD().value
        data?.action?.let {
            viewModel.buttonClicked(it)
        }
    }

    private fun handleNavigation(navAction: CartActivityViewModel.NAVIGATION?) {
        // A null action is ignored. Navigation values not listed in the when do nothing.
        navAction?.let { action ->
            when (action) {
                CartActivityViewModel.NAVIGATION.CHECKOUT -> navigateToCheckout(FromPage.CART)
                CartActivityViewModel.NAVIGATION.REGISTER -> navigateToRegisterCardActivity()
                CartActivityViewModel.NAVIGATION.CHOOSE_PICKUP -> navigateToStorePicker()
                CartActivityViewModel.NAVIGATION.CHOOSE_ADDRESS_DELIVERY -> navigateToAddress(ModalityType.DELIVERY)
                CartActivityViewModel.NAVIGATION.CHOOSE_ADDRESS_SHIP -> navigateToAddress(ModalityType.SHIP)
                else -> {}
            }
        }
    }

    private fun navigateToStorePicker() {
        // Logs the choose-modality event with the same formatted text the button shows for the
        // pickup tab. Then it starts the picker, which reports back under
        // REQUEST_CODE_CHANGE_STORE.
        viewModel.fireChooseModalityEvent(
            getString(
                R.string.new_checkout_button_text,
                CartTabType.PICKUP.buttonText
            )
        )
        startActivityForResult(
            ModalityOptionsSelectorActivity.buildIntent(this, ModalityType.PICKUP, true),
            REQUEST_CODE_CHANGE_STORE)
    }

    private fun navigateToAddress(type: ModalityType) {
        // Uses the modality's display name in the event text. The address book returns under
        // REQUEST_CODE_CHANGE_ADDRESS, which leads to checkout from ADDRESS_BOOK.
        viewModel.fireChooseModalityEvent(
            getString(
                R.string.new_checkout_button_text,
                type.displayName
            )
        )
        startActivityForResult(AddressBookActivity.buildSelectAddressIntent(this, type, true), REQUEST_CODE_CHANGE_ADDRESS)
    }

    private fun navigateToRegisterCardActivity() {
        startActivityForResult(ChooseDestinyActivity.buildChooseDestinyActivity(this), REQUEST_CODE_REGISTER_CARD)
    }

    private fun handleNewActivityState(viewState: CartState.CartData) {
        handleTotals(viewState.totals)

        findViewById<Toolbar>(R.id.toolbar).findViewById<ConstraintLayout>(R.id.search_container).visibility = if (viewState.showSearchBar) View.VISIBLE else View.GONE
        // Registration takes priority only while the bottom bar is meant to show. For example,
        // REGISTRATION with bottomBarState true shows the bar labeled with register_to_checkout.
        // REGISTRATION with the bar off falls to the else branch.
        if (viewState.action == CartState.ACTION.REGISTRATION && viewState.bottomBarState == true) {
            findViewById<View>(R.id.cart_bottom_toolbar).visible()
            findViewById<Button>(R.id.cart_bottom_toolbar_button).text = getString(R.string.register_to_checkout)
        } else {
            // Visibility first follows bottomBarState. If the tab type has no button text, the bar
            // is hidden anyway, so a null cartTabType always hides it.
            findViewById<View>(R.id.cart_bottom_toolbar).visibleIf(viewState.bottomBarState)
            val buttonText = viewState.cartTabType?.buttonText
            if (buttonText != null) {
                findViewById<Button>(R.id.cart_bottom_toolbar_button).text = getString(R.string.new_checkout_button_text, buttonText)
            } else {
                findViewById<View>(R.id.cart_bottom_toolbar).gone()
            }
        }
    }
    private fun handleTotals(totals: Pair<Int, Double>?) {
        // The item count both selects the plural form and fills the first placeholder. For
        // example, (3, 12.5) picks the form for 3 and formats 3 and 12.5. Null totals use the zero
        // string with 0 and 0.0.
        val totalText = totals?.let {
            resources.getQuantityString(
                R.plurals.new_cart_estimated_total,
                totals.first,
                totals.first,
                totals.second
            )
        }
            ?: resources.getString(R.string.new_cart_estimated_total_zero, 0, 0.0)

        findViewById<TextView>(R.id.cart_estimates).text = totalText
    }
    private fun navigateToListOnboardingActivity() {
        startActivityForResult(
            Intent(this, ListOnboardingActivity::class.java),
            RESULT_LIST_ONBOARDING
        )
        // Called right after starting the activity so the fade animations replace the default
        // transition.
        overridePendingTransition(R.anim.fade_in_long, R.anim.fade_out_long)
    }

    private fun navigateToCheckout(page: FromPage) {
        startActivity(NewCheckoutActivity.buildCheckoutActivity(this, page))
    }
    private fun assignToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.cart_navigation)
        // The three flags show the toolbar's home icon as an Up button.
        if (supportActionBar != null) {
            supportActionBar?.setHomeButtonEnabled(true)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
    }

    private fun setupObservers() {
        viewModel.getCartActivityLD().observe(
            this,
            Observer<CartState.CartData> { data: CartState.CartData ->
                handleNewActivityState(data)
            }
        )

        viewModel.navigationAction.observe(
            this,
            Observer<CartActivityViewModel.NAVIGATION> { data: CartActivityViewModel.NAVIGATION? ->
                handleNavigation(data)
            }
        )

        // The emitted Boolean is not inspected. Each emission starts the onboarding screen.
        viewModel.showOnboarding.observe(
            this,
            Observer<Boolean> {
                navigateToListOnboardingActivity()
            }
        )
        viewModel.searchNavigation.observe(
            this,
            Observer {
                onSearchSelected(it)
            }
        )
    }

    override fun getNavigationMenuSelection(): ApplicationNavigationItem {
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.CART)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Dispatches on resultCode first, then on requestCode. An OK result from card registration
        // matches neither inner branch, so it does nothing here.
        when (resultCode) {
            // 88: result code sent back after a successful registration
            RESULT_OK, 88 -> {
                when (requestCode) {
                    REQUEST_CODE_CHANGE_STORE -> navigateToCheckout(FromPage.STORE_SELECTOR)
                    REQUEST_CODE_CHANGE_ADDRESS -> navigateToCheckout(FromPage.ADDRESS_BOOK)
                }
            }
            RESULT_CODE_GO_TO_LIST -> {
                // GO_TO_LIST is honored only when it came back from the onboarding request. Opens
                // the shopping list tabs with the application context.
                if (requestCode == RESULT_LIST_ONBOARDING) startActivity(Intent(this.taltelinContext.applicationContext, ShoppingListTabsActivity::class.java))
            }
            else -> findViewById<Button>(R.id.cart_bottom_toolbar_button).isEnabled = true
        }
    }
}
