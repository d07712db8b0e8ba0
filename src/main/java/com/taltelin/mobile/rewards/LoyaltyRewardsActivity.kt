/*
 * Hosts the loyalty rewards screens by observing LoyaltyRewardsView values from
 * LoyaltyRewardsViewModel. Each value becomes either a fragment swap in content_container or a
 * launched activity for sign-in or card linking. The view model must exist before bindViewModel
 * subscribes. navigateToDefaultView asks it for a fresh view on first creation, on resume after a
 * sign-in attempt, after every activity result that does not finish this screen, and whenever the
 * back stack empties. The isFromInStore flag, kept across recreation through
 * InStoreComponentUtils, decides whether the root screen shows the drawer icon or a back button.
 */
package com.taltelin.mobile.rewards

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.fredmeyer.mobile.R
import com.google.android.material.appbar.AppBarLayout
import com.taltelin.mobile.fragments.common.AbstractMenuFragmentActivity
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationFactory
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.user.ui.UnauthenticatedFragmentActivity
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SignInStartComponent
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil
import com.taltelin.mobile.instore.utils.InStoreComponentUtils
import com.taltelin.mobile.rewards.fragments.AboutRewardsFragment
import com.taltelin.mobile.rewards.fragments.DetailRewardsFragment
import com.taltelin.mobile.rewards.fragments.MainRewardsFragment
import com.taltelin.mobile.rewards.fragments.MonthRewardsDetailFragment
import com.taltelin.mobile.rewards.fragments.TransactionDetailsFragment
import com.taltelin.mobile.rewards.ui.ViewAllTransactionsFragment
import com.taltelin.mobile.rewards.fragments.WelcomeRewardsFragment
import com.taltelin.mobile.rewards.service.domain.data.RewardsProgramTransaction
import com.taltelin.mobile.rewards.viewmodel.LoyaltyRewardsView
import com.taltelin.mobile.rewards.viewmodel.LoyaltyRewardsViewModel
import com.taltelin.mobile.rewards.viewmodel.TransactionCollection
import com.taltelin.mobile.chooseDestiny.ui.ChooseDestinyActivity

import javax.inject.Inject

/**
 * This is the activity for Loyalty Rewards
 *
 */
class LoyaltyRewardsActivity : AbstractMenuFragmentActivity() {
    /**
     * Must be injected before onCreate runs, since onCreate reads it at once and an unset lateinit
     * throws.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: LoyaltyRewardsViewModel

    @Inject
    lateinit var inStoreComponentUtils: InStoreComponentUtils

    /**
     * While true, this activity never switches the toolbar to the drawer icon, so the user always
     * gets a back button.
     */
    private var isFromInStore = false

    private lateinit var appBar: AppBarLayout

    /**
     * OnCreate
     *
     * @param savedInstanceState saved Instant State
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appBar = findViewById<AppBarLayout>(R.id.app_bar)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LoyaltyRewardsViewModel::class.java)

        // The flag comes from the in-store helper and is written back in onSaveInstanceState, so a
        // recreated in-store screen keeps its back button.
        isFromInStore = inStoreComponentUtils.handleOnCreate(this, savedInstanceState)

        // hide the bottom navigation bar
        this.hideBottomNavigation()
        bindViewModel()
        // Runs only on first creation: after recreation the fragment manager restores the existing
        // fragments and back stack, and a new default view would replace them.
        if (savedInstanceState == null) {
            viewModel.navigateToDefaultView()
        }
        handleDrawerIcon()
        // Every push or pop refreshes the toolbar icon. When a pop leaves the stack empty, the
        // view model is asked again for the default view.
        supportFragmentManager.addOnBackStackChangedListener {
            handleDrawerIcon()
            if (supportFragmentManager.backStackEntryCount == 0) {
                viewModel.navigateToDefaultView()
            }
        }
    }

    /**
     * OnResume
     */
    override fun onResume() {
        super.onResume()
        // If the view model reports that a sign-in attempt was under way, resuming recomputes the
        // default view, so the screen reflects the state after returning.
        if (viewModel.wasTryingToSignIn) {
            viewModel.navigateToDefaultView()
        }
    }

    /**
     * On save instance state
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Writes the flag into the same bundle that handleOnCreate receives on recreation.
        inStoreComponentUtils.saveTo(isFromInStore, savedInstanceState)
    }

    private fun handleDrawerIcon() {
        // The drawer icon appears only at the root of a screen not opened in-store. For example, a
        // back-stack count of 1 after AboutRewardsFragment, or any count with isFromInStore true,
        // gives the back button.
        if (supportFragmentManager.backStackEntryCount == 0 && !isFromInStore) {
            replaceBackButtonWithDrawerIcon()
        } else {
            replaceDrawerIconWithBackButton()
        }
    }

    /**
     * Navigates to the login activity
     */
    private fun navigateToLoginActivity() {
        // Request code 1 is the literal that onActivityResult tests to recognise the sign-in
        // result.
        startActivityForResult(
            UnauthenticatedFragmentActivity.buildUnauthenticatedFragmentActivity(
                this,
                com.taltelin.mobile.R.string.loyalty_rewards_please_login_text,
                com.taltelin.mobile.R.string.action_bar_loyalty_rewards_description,
                ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.REWARDS).id,
                LoyaltyRewardsActivity::class.java, SignInStartComponent.Rewards, null
            ),
            1
        )
    }

    /**
     * Navigate to the loyalty link options activity
     */
    private fun navigateToLoyaltyLinkOptionsActivity() {
        val intent = ChooseDestinyActivity.buildChooseDestinyActivity(this)
        // This result is judged by whether the customer is now authenticated with a shopper card,
        // not by resultCode.
        startActivityForResult(intent, LINK_CARD_REQUEST_CODE)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // If the item selected is home, and the drawer is disabled, do back
        return if (item.itemId == android.R.id.home && !isNavigationDrawerEnabled) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * @return returns navigation menu Selection
     */
    override fun getNavigationMenuSelection(): ApplicationNavigationItem =
        ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.REWARDS)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For the sign-in result, RESULT_OK or RESULT_FIRST_USER closes this activity. Any other
        // code, such as a cancel, falls through to recompute the default view.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_FIRST_USER || resultCode == Activity.RESULT_OK) {
                finish()
                return
            }
        } else if (requestCode == LINK_CARD_REQUEST_CODE) {
            // For the card-link result, a profile without shopper-card authentication closes the
            // activity. Otherwise, as with any other request code, the default view is recomputed.
            if (!CustomerProfileUtil.isAuthenticatedWithShopperCard(taltelinContext)) {
                finish()
                return
            }
        }
        viewModel.navigateToDefaultView()
    }

    private fun bindViewModel() {
        // Each emitted view first expands the app bar without animation and is then dispatched.
        // The sign-in and card-link views launch activities for a result, and the rest replace the
        // fragment in content_container.
        viewModel.loyaltyRewardsView().observe(this, Observer<LoyaltyRewardsView> { loyaltyRewardsView: LoyaltyRewardsView ->
            findViewById<AppBarLayout>(com.taltelin.mobile.R.id.app_bar).setExpanded(true, false)
            when (loyaltyRewardsView) {
                LoyaltyRewardsView.LoginView -> navigateToLoginActivity()
                LoyaltyRewardsView.CreateLoyaltyView -> navigateToLoyaltyLinkOptionsActivity()
                LoyaltyRewardsView.WelcomeView -> showWelcomeFragment()
                LoyaltyRewardsView.MainView -> showMainFragment()
                LoyaltyRewardsView.AboutView -> showAboutFragment()
                is LoyaltyRewardsView.MonthView -> showMonthFragment(loyaltyRewardsView.isPrimaryMonth)
                is LoyaltyRewardsView.ViewTransactions ->{
                    showViewTransactions(loyaltyRewardsView.transactionCollection)
                }
                is LoyaltyRewardsView.ViewTransactionDetail->{
                    showTransactionDetails(loyaltyRewardsView.transaction)
                }
            }
        })
    }

    private fun showTransactionDetails(transaction: RewardsProgramTransaction){
        this.replaceDrawerIconWithBackButton()

        // Pushed onto the back stack under its tag, so back returns to the previous fragment and
        // the back-stack listener resets the icon.
        this.supportFragmentManager
            .beginTransaction()
            .replace(R.id.content_container,
                TransactionDetailsFragment.buildTransactionDetailsFragment(transaction),
                "TransactionDetailsFragment")
            .addToBackStack("TransactionDetailsFragment")
            .commit()
    }

    private fun showViewTransactions(transactionCollection: TransactionCollection){
        this.replaceDrawerIconWithBackButton()

        this.supportFragmentManager
            .beginTransaction()
            .replace(R.id.content_container,
                ViewAllTransactionsFragment.build(transactionCollection),
                "ViewAllTransactionsFragment")
            .addToBackStack("ViewAllTransactionsFragment")
            .commit()
    }

    private fun showMainFragment() {
        // The main screen is a root replacement with no back-stack entry. In-store it keeps the
        // back button instead of the drawer icon.
        if (!isFromInStore) {
            replaceBackButtonWithDrawerIcon()
        }
        this.supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.content_container,
                MainRewardsFragment(),
                "MainRewardsFragment"
            )
            .commit()
    }

    private fun showWelcomeFragment() {
        // Also a root replacement with no back-stack entry, but it shows the back button whatever
        // the value of isFromInStore.
        this.replaceDrawerIconWithBackButton()
        this.supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.content_container,
                WelcomeRewardsFragment(),
                "WelcomeRewardsFragment"
            )
            .commit()
    }

    private fun showAboutFragment() {
        this.replaceDrawerIconWithBackButton()
        this.supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.content_container,
                AboutRewardsFragment(),
                "AboutRewardsFragment"
            )
            .addToBackStack("AboutRewardsFragment")
            .commit()
    }

    @Suppress("unused")
    private fun showDetailFragment() {
        this.replaceDrawerIconWithBackButton()
        this.supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.content_container,
                DetailRewardsFragment(),
                "DetailRewardsFragment"
            )
            .addToBackStack("DetailRewardsFragment")
            .commit()
    }

    private fun showMonthFragment(isPrimary: Boolean) {
        // isPrimary comes from the MonthView value and is passed straight to
        // MonthRewardsDetailFragment.build. The entry is pushed, so back returns to the previous
        // screen.
        this.replaceDrawerIconWithBackButton()
        this.supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.content_container,
                MonthRewardsDetailFragment.build(isPrimary),
                "MonthRewardsDetailFragment"
            )
            .addToBackStack("MonthRewardsDetailFragment")
            .commit()
    }

    /**
     * @return layout id
     */
    override fun getLayoutId(): Int =
        com.taltelin.mobile.R.layout.loyalty_rewards_activity

    companion object {
        /**
         * Differs from the literal 1 used for sign-in, so onActivityResult can tell the two
         * launched activities apart.
         */
        private const val LINK_CARD_REQUEST_CODE = 1001
    }
}
