/*
 * Shows the purchase history screen. It only does so when the user is signed in; otherwise it
 * opens the sign-in screen and waits for its result. Setup reads an optional order summary from
 * the launch intent. With a summary, the screen opens straight on that order's details; without
 * one, it shows a pager with the orders list and, when the toggle allows, a recent items tab. The
 * view model's navigation state drives the toolbar icon, app bar and tab visibility. The back
 * button and the toolbar home button both decide what to do from that same state.
 */
package com.taltelin.mobile.mypurchases

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SignInStartComponent
import com.taltelin.mobile.components.extensions.hideProgressDialog
import com.taltelin.mobile.fragments.common.AbstractMenuFragmentActivity
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.mockdata.setupForMockCalls
import com.taltelin.mobile.mypurchases.common.model.MyPurchasesState
import com.taltelin.mobile.mypurchases.common.model.OrderSummary
import com.taltelin.mobile.mypurchases.common.utility.MyPurchasesAnalytics
import com.taltelin.mobile.mypurchases.common.utility.MyPurchasesAnalyticsData
import com.taltelin.mobile.mypurchases.common.view.MyPurchasesOrdersFragment
import com.taltelin.mobile.mypurchases.common.view.MyPurchasesPagerAdapter
import com.taltelin.mobile.recentitems.view.RecentItemsFragment
import com.taltelin.mobile.toggle.Toggle
import com.taltelin.mobile.toggle.Toggles
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.user.ui.UnauthenticatedFragmentActivity
import javax.inject.Inject
import androidx.lifecycle.ViewModelProvider

/**
 * Handles the overall display for Purchase History items.
 *
 * @property stateViewModel manages the current state of the activity and the navigation changes.
 */
class MyPurchasesActivity : AbstractMenuFragmentActivity() {

    companion object {
        /**
         * These keys must match between buildIntentForDetailsScreen and setup. A present order
         * summary under the first key is what makes the screen open in details mode.
         */
        private const val ORDER_SUMMARY_EXTRA = "ORDER ID"
        private const val ANALYTICS_DATA_EXTRA = "ANALYTICS DATA"

        fun buildIntent(context: Context): Intent {
            return Intent(context, MyPurchasesActivity::class.java)
        }

        /**
         * Both extras are put even when null. A null summary means setup treats the launch as list
         * mode and ignores the analytics data.
         */
        fun buildIntentForDetailsScreen(context: Context, summary: OrderSummary?, analyticsData:
        MyPurchasesAnalyticsData<*>? = null):
                Intent {
            return Intent(context, MyPurchasesActivity::class.java)
                .putExtra(ORDER_SUMMARY_EXTRA, summary)
                .putExtra(ANALYTICS_DATA_EXTRA, analyticsData)
        }
    }

    @Inject
    internal lateinit var analytics: MyPurchasesAnalytics

    @Inject
    internal lateinit var toggles: Toggles

    @Inject
    internal lateinit var userManagerComponent: TaltelinUserManagerComponent

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily through the injected factory, so it must not be touched before injection has
     * run.
     */
    private val stateViewModel: MyPurchasesStateViewModel by viewModels { viewModelFactory }
    /**
     * Set in setup. When true, backing out of Details closes the activity instead of returning to
     * a list the user never saw.
     */
    private var isForDetailsScreen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the user is not signed in, no view setup happens here. The sign-in screen's result
        // arrives in onActivityResult under request code 171.
        if (!userManagerComponent.isAuthenticated()) {
            navigateToLoginActivity()
        } else {
            setup()
        }
    }

    /**
     * Sets up the view fragments (orders list and, if enabled, recent items), the back button
     * for the details screen, and the navigation state observer.
     */
    fun setup() {
        val orderSummary: OrderSummary? = intent.getParcelableExtra(ORDER_SUMMARY_EXTRA)

        isForDetailsScreen = orderSummary != null
        val analyticsData: MyPurchasesAnalyticsData<*>? = intent?.getParcelableExtra(ANALYTICS_DATA_EXTRA)
        // The orders fragment is always the first page. A recent items page is added second only
        // in list mode with the RecentItems toggle on, so the details launch gets a single page.
        val viewPageFragments: ArrayList<Fragment> = arrayListOf(MyPurchasesOrdersFragment.newInstance())

        if (orderSummary != null) {
            replaceDrawerIconWithBackButton()
            stateViewModel.goToDetails(orderSummary, analyticsData)
        } else {
            if(toggles.get(Toggle.RecentItems).isEnabled) {
                viewPageFragments.add(RecentItemsFragment.newInstance())

            }
            stateViewModel.goToList()
        }

        // Registered after the initial goToDetails or goToList call. LiveData hands the latest
        // value to a new observer once it is started, so that first state also reaches
        // handleNavState.
        stateViewModel.navState.observe(this, { state -> handleNavState(state) })
        setupView(viewPageFragments)
        supportActionBar?.setupForMockCalls(toggles)
    }

    /**
     * List restores the drawer icon and shows the tabs only when the toggle is on. Details and
     * ReceiptImage both show the back button, expand the app bar and hide the tabs. Any other
     * state changes nothing.
     */
    private fun handleNavState(state: MyPurchasesState) {
        if (state is MyPurchasesState.List) {
            replaceBackButtonWithDrawerIcon()
            if(toggles.get(Toggle.RecentItems).isEnabled){
                findViewById<TabLayout>(R.id.my_purchases_tab_layout).visibility= View.VISIBLE
            }else{
                findViewById<TabLayout>(R.id.my_purchases_tab_layout).visibility= View.GONE
            }

        } else if (state is MyPurchasesState.Details) {
            replaceDrawerIconWithBackButton()
            findViewById<AppBarLayout>(R.id.my_purchases_app_bar).setExpanded(true, true)
            findViewById<TabLayout>(R.id.my_purchases_tab_layout).visibility= View.GONE

        }else if (state is MyPurchasesState.ReceiptImage) {
            replaceDrawerIconWithBackButton()
            findViewById<AppBarLayout>(R.id.my_purchases_app_bar).setExpanded(true, true)
            findViewById<TabLayout>(R.id.my_purchases_tab_layout).visibility= View.GONE

        }
    }

    override fun onResume() {
        super.onResume()
        hideProgressDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Result of the sign-in screen started by navigateToLoginActivity
            171 -> {
                // RESULT_OK or RESULT_FIRST_USER from the sign-in screen closes this activity. Any
                // other result runs setup.
                if (resultCode == Activity.RESULT_OK ||
                    resultCode == Activity.RESULT_FIRST_USER) {
                    finish()
                } else {
                    setup()
                }
            }
        }
    }

    /**
     * A null state, before setup has set one, falls through to the default back handling. Going
     * from Details to the list uses goToList's default reload flag. From ReceiptImage,
     * backToDetails falls back to the list when the repository holds no current summary.
     */
    override fun onBackPressed() {
        val state = stateViewModel.navState.value
        if (state is MyPurchasesState.List) {
            finish()

        } else if (state is MyPurchasesState.Details) {
            if(isForDetailsScreen) {
                finish()
            } else {
                stateViewModel.goToList()
            }
        }else if (state is MyPurchasesState.ReceiptImage) {
            stateViewModel.backToDetails()

        } else {
            super.onBackPressed()
        }
    }

    // Handle item selection
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The home button opens the drawer only in List. In every other state it behaves
                // exactly like the system back button.
                when (stateViewModel.navState.value) {
                    is MyPurchasesState.List -> openNavigationDrawer()
                    else -> onBackPressed()
                }
                true
            }
            else ->  super.onOptionsItemSelected(item)
        }
    }

    /**
     * Setup ViewPager and TabLayout
     */
    private fun setupView(viewPageFragments: ArrayList<Fragment>){

        val viewPager = findViewById<ViewPager>(R.id.my_purchases_view_pager)
        // The same adapter instance serves as the page change listener, so page switches reach its
        // listener.
        val adapter = MyPurchasesPagerAdapter(baseContext, supportFragmentManager,
            viewPageFragments, analytics)
        viewPager.addOnPageChangeListener(adapter.onPageChangeListener)
        viewPager.adapter = adapter


        val viewTab = findViewById<TabLayout>(R.id.my_purchases_tab_layout)

        if(toggles.get(Toggle.RecentItems).isEnabled){
            viewTab.visibility=View.VISIBLE

        } else {
            viewTab.visibility=View.GONE

        }
        // Builds one tab per adapter page. With the toggle off, the tabs stay wired to the pager
        // but hidden.
        viewTab.setupWithViewPager(viewPager)
    }

    private fun navigateToLoginActivity() {
        // The request code 171 here must match the branch in onActivityResult, or the sign-in
        // result is ignored.
        startActivityForResult(
            UnauthenticatedFragmentActivity.buildUnauthenticatedFragmentActivity(
                this,
                R.string.purchase_history_please_login_text,
                R.string.purchase_history_title,
                navigationMenuSelectionId,
                MyPurchasesActivity::class.java,
                SignInStartComponent.MyPurchases,
                AnalyticsPageName.OrderHistory.PastPurchases
            ),
            171
        )
    }

    /**
     * Expands the app bar with animation, the same effect handleNavState applies on entering
     * Details or ReceiptImage.
     */
    fun expandAppBar() {
        findViewById<AppBarLayout>(R.id.my_purchases_app_bar).setExpanded(true, true)
    }

    /**
     * Tells the menu base class which drawer item to mark as selected. The same id is passed to
     * the sign-in screen.
     */
    override fun getNavigationMenuSelectionId() = ApplicationNavigationItem.MY_PURCHASES

    @LayoutRes
    override fun getLayoutId() = R.layout.my_purchases_activity
}
