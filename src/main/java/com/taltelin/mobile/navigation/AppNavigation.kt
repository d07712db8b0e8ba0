package com.taltelin.mobile.navigation

import com.taltelin.mobile.R
import com.taltelin.mobile.coupon.view.CouponActivity
import com.taltelin.mobile.customerfeedback.AppFeedbackActivity
import com.taltelin.mobile.customerfeedback.CustomerServiceFragmentActivity
import com.taltelin.mobile.giftcard.balance.GiftCardBalanceActivity
import com.taltelin.mobile.krogerpay.TaltelinPayActivity
import com.taltelin.mobile.moreinfo.AboutFragmentActivity
import com.taltelin.mobile.moreinfo.FaqFragmentActivity
import com.taltelin.mobile.myaccount.ui.MyAccountActivity
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity
import com.taltelin.mobile.settings.SettingsFragmentActivity
import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity
import com.taltelin.mobile.ui.navigation.AlwaysVisible
import com.taltelin.mobile.ui.navigation.DoNothingLaunchStrategy
import com.taltelin.mobile.ui.navigation.LaunchStrategy
import com.taltelin.mobile.ui.navigation.Navigation
import com.taltelin.mobile.ui.navigation.NewTaskLaunchStrategyFactory
import com.taltelin.mobile.ui.navigation.VisibilityPolicy
import com.taltelin.mobile.ui.navigation.bottom.BottomNavigation
import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu
import javax.inject.Inject
import javax.inject.Provider

/**
 * The app's navigation: the items of the side menu and of the bottom bar, each with the policy
 * that shows it and the strategy that opens its screen. An item whose screen is not in the app
 * opens nothing.
 */
class AppNavigation @Inject constructor(
    menuItems: Set<@JvmSuppressWildcards NavigationMenu.ProtoItem>,
    bottomItems: Set<@JvmSuppressWildcards BottomNavigation.ProtoItem>,
    private val newTaskLaunchStrategyFactory: NewTaskLaunchStrategyFactory,
    private val loyaltyCardLaunchStrategy: Provider<LoyaltyCardLaunchStrategy>,
    private val deliBakeryLinkLaunchStrategy: Provider<DeliBakeryLinkLaunchStrategy>,
    private val homeLaunchStrategy: Provider<HomeLaunchStrategy>,
    private val shoppingListLaunchStrategy: Provider<ShoppingListLaunchStrategy>
) : Navigation {

    private class Item(
        override val id: Int,
        override val visibilityPolicy: VisibilityPolicy,
        override val launchStrategy: LaunchStrategy
    ) : Navigation.Item

    /**
     * The side menu's items are always shown; the bottom bar's follow their own policies.
     */
    private val visibilityPolicies: Map<Int, VisibilityPolicy> =
        menuItems.associate { it.id to AlwaysVisible } +
            bottomItems.associate { it.id to it.visibilityPolicy }

    override fun itemById(id: Int): Navigation.Item? =
        visibilityPolicies[id]?.let { Item(id, it, launchStrategyFor(id)) }

    private fun launchStrategyFor(id: Int): LaunchStrategy = when (id) {
        R.id.home -> homeLaunchStrategy.get()
        R.id.lists -> shoppingListLaunchStrategy.get()
        R.id.coupons -> newTaskLaunchStrategyFactory.create(CouponActivity::class.java)
        R.id.store_locator -> newTaskLaunchStrategyFactory.create(StoreLocatorFragmentActivity::class.java)
        R.id.gift_card -> newTaskLaunchStrategyFactory.create(GiftCardBalanceActivity::class.java)
        R.id.taltelin_pay -> newTaskLaunchStrategyFactory.create(TaltelinPayActivity::class.java)
        R.id.faqs -> newTaskLaunchStrategyFactory.create(FaqFragmentActivity::class.java)
        R.id.contact_us -> newTaskLaunchStrategyFactory.create(CustomerServiceFragmentActivity::class.java)
        R.id.settings -> newTaskLaunchStrategyFactory.create(SettingsFragmentActivity::class.java)
        R.id.prescriptions -> newTaskLaunchStrategyFactory.create(PharmacyHomeActivity::class.java)
        R.id.account_main -> newTaskLaunchStrategyFactory.create(MyAccountActivity::class.java)
        R.id.banner_card -> loyaltyCardLaunchStrategy.get()
        R.id.deli_bakery -> deliBakeryLinkLaunchStrategy.get()
        R.id.app_feedback -> newTaskLaunchStrategyFactory.create(AppFeedbackActivity::class.java)
        R.id.about -> newTaskLaunchStrategyFactory.create(AboutFragmentActivity::class.java)
        else -> DoNothingLaunchStrategy
    }
}
