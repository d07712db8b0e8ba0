/*
 * Resolves an old numeric menu id or a current item id into a navigation item that carries the
 * policy deciding whether it shows and the strategy that opens it. The constructor merges the side
 * menu, bottom bar and injected navigation items into one policy map keyed by id, and later
 * sources override earlier ones for the same id. itemById first maps old ids through OLD_IDS, then
 * answers only for ids in that policy map. It builds the strategy on each lookup, using an
 * injected item's own strategy if there is one and otherwise the fixed table in launchStrategyFor.
 */
package com.taltelin.mobile.navigation

import com.taltelin.mobile.BrandSelectionActivity
import com.taltelin.mobile.R
import com.taltelin.mobile.banner.Banners
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.newcart.ui.CartActivity
import com.taltelin.mobile.coupon.view.CouponActivity
import com.taltelin.mobile.customerfeedback.AppFeedbackActivity
import com.taltelin.mobile.customerfeedback.CustomerServiceFragmentActivity
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.giftcard.balance.GiftCardBalanceActivity
import com.taltelin.mobile.krogerpay.TaltelinPayActivity
import com.taltelin.mobile.moreinfo.AboutFragmentActivity
import com.taltelin.mobile.moreinfo.FaqFragmentActivity
import com.taltelin.mobile.myaccount.ui.MyAccountActivity
import com.taltelin.mobile.wallet.ui.CardManagementActivity
import com.taltelin.mobile.mypurchases.MyPurchasesActivity
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity
import com.taltelin.mobile.rewards.LoyaltyRewardsActivity
import com.taltelin.mobile.settings.SettingsFragmentActivity
import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity
import com.taltelin.mobile.ui.navigation.AlwaysVisible
import com.taltelin.mobile.ui.navigation.DoNothingLaunchStrategy
import com.taltelin.mobile.ui.navigation.LaunchStrategy
import com.taltelin.mobile.ui.navigation.NavItem
import com.taltelin.mobile.ui.navigation.Navigation
import com.taltelin.mobile.ui.navigation.NeverVisible
import com.taltelin.mobile.ui.navigation.NewTaskLaunchStrategyFactory
import com.taltelin.mobile.ui.navigation.VisibilityPolicy
import com.taltelin.mobile.ui.navigation.bottom.BottomNavigation
import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu
import com.taltelin.mobile.wyzerr.WyzerrActivity
import com.taltelin.mobile.yellowtag.ui.controller.YellowTagItemsActivity
import javax.inject.Inject
import javax.inject.Provider

/**
 * The app's navigation: the items of the side menu and of the bottom bar, each with the policy
 * that shows it and the strategy that opens its screen or web page. Items are also found by their
 * old numeric ids ([ApplicationNavigationItem]), which the deep-link routers, the sign-in gate and
 * the navigation screens still use.
 */
class AppNavigation @Inject constructor(
    menuItems: Set<@JvmSuppressWildcards NavigationMenu.ProtoItem>,
    bottomItems: Set<@JvmSuppressWildcards BottomNavigation.ProtoItem>,
    navItems: Set<@JvmSuppressWildcards NavItem>,
    bootstrapVisibilityPolicyFactory: BootstrapVisibilityPolicyFactory,
    kontext: TaltelinContext,
    private val newTaskLaunchStrategyFactory: NewTaskLaunchStrategyFactory,
    private val loyaltyCardLaunchStrategy: Provider<LoyaltyCardLaunchStrategy>,
    private val deliBakeryLinkLaunchStrategy: Provider<DeliBakeryLinkLaunchStrategy>,
    private val homeLaunchStrategy: Provider<HomeLaunchStrategy>,
    private val shoppingListLaunchStrategy: Provider<ShoppingListLaunchStrategy>,
    private val shopDepartmentsLaunchStrategy: Provider<ShopDepartmentsLaunchStrategy>,
    private val bannerizedCustomTabLaunchStrategy: Provider<BannerizedCustomTabLaunchStrategy>
) : Navigation {

    /**
     * Plain holder of a resolved id, its policy and its strategy; a new one is built on every
     * successful lookup, so nothing here is cached.
     */
    private class Item(
        override val id: Int,
        override val visibilityPolicy: VisibilityPolicy,
        override val launchStrategy: LaunchStrategy
    ) : Navigation.Item

    /**
     * The items of [NavigationItemsModule], by id: their policies and strategies stand for those
     * of the side menu's items of the same id.
     */
    private val navigationItems: Map<Int, Navigation.Item> =
        navItems.filterIsInstance<Navigation.Item>().associateBy { it.id }

    /**
     * The side menu's items with a feature token are shown where the store's bootstrap features
     * turn it on, the jewelers only for their banner, and the rest unless their navigation item's
     * policy says otherwise; the bottom bar's follow their own policies. The
     * yellow tags, the weekly ad and the departments, which home shows as cards instead of menu
     * items, are known by their old ids only, and always shown.
     */
    private val visibilityPolicies: Map<Int, VisibilityPolicy> =
        menuItems.associate { it.id to (FEATURE_TOKENS[it.id]?.let(bootstrapVisibilityPolicyFactory::get) ?: AlwaysVisible) } +
            (R.id.fred_meyer_jewelers to if (kontext.banner == Banners.FREDMEYER) AlwaysVisible else NeverVisible) +
            navigationItems.mapValues { it.value.visibilityPolicy } +
            bottomItems.associate { it.id to it.visibilityPolicy } +
            listOf(ApplicationNavigationItem.YELLOW_TAG, ApplicationNavigationItem.WEEKLY_AD, ApplicationNavigationItem.SHOP)
                .associateWith { AlwaysVisible }

    /**
     * Map + keeps the right-hand value for a repeated key, so the order in visibilityPolicies
     * matters. For example, R.id.scan_bag_go first gets AlwaysVisible from its injected item, then
     * the bottom bar item's policy replaces it, and that is the one used here. The jewelers entry
     * likewise replaces any side menu entry for the same id.
     */
    override fun itemById(id: Int): Navigation.Item? {
        // Ids absent from OLD_IDS pass through unchanged, including current R.id values and
        // ApplicationNavigationItem.YELLOW_TAG and SHOP, which the policy map keys by themselves.
        // For example, ApplicationNavigationItem.COUPONS becomes R.id.coupons before the lookup.
        val itemId = OLD_IDS[id] ?: id
        // An id with no policy gives null rather than an item. A known id whose policy hides it,
        // such as the jewelers item on other banners, still yields an item, with NeverVisible as
        // its policy.
        return visibilityPolicies[itemId]?.let { Item(itemId, it, launchStrategyFor(itemId)) }
    }

    /**
     * Injected items win over the table, so R.id.bestCustomerConnect and R.id.scan_bag_go open
     * through the strategies NavigationItemsModule gives them. Any id matched by neither falls to
     * DoNothingLaunchStrategy.
     */
    private fun launchStrategyFor(id: Int): LaunchStrategy = navigationItems[id]?.launchStrategy ?: when (id) {
        // Provider.get runs only when one of these ids is resolved, so these strategies are not
        // constructed along with AppNavigation; whether each call gives a new instance depends on
        // their bindings.
        R.id.home -> homeLaunchStrategy.get()
        R.id.lists -> shoppingListLaunchStrategy.get()
        // Each of these branches asks the factory again on every lookup and passes it the activity
        // class to use.
        R.id.coupons -> newTaskLaunchStrategyFactory.create(CouponActivity::class.java)
        R.id.store_locator -> newTaskLaunchStrategyFactory.create(StoreLocatorFragmentActivity::class.java)
        R.id.gift_card -> newTaskLaunchStrategyFactory.create(GiftCardBalanceActivity::class.java)
        R.id.taltelin_pay -> newTaskLaunchStrategyFactory.create(TaltelinPayActivity::class.java)
        R.id.faqs -> newTaskLaunchStrategyFactory.create(FaqFragmentActivity::class.java)
        R.id.contact_us -> newTaskLaunchStrategyFactory.create(CustomerServiceFragmentActivity::class.java)
        R.id.settings -> newTaskLaunchStrategyFactory.create(SettingsFragmentActivity::class.java)
        R.id.prescriptions -> newTaskLaunchStrategyFactory.create(PharmacyHomeActivity::class.java)
        R.id.account_main -> newTaskLaunchStrategyFactory.create(MyAccountActivity::class.java)
        R.id.rewards -> newTaskLaunchStrategyFactory.create(LoyaltyRewardsActivity::class.java)
        R.id.payment_rewards_cards -> newTaskLaunchStrategyFactory.create(CardManagementActivity::class.java)
        R.id.banner_card -> loyaltyCardLaunchStrategy.get()
        R.id.deli_bakery -> deliBakeryLinkLaunchStrategy.get()
        R.id.app_feedback -> newTaskLaunchStrategyFactory.create(AppFeedbackActivity::class.java)
        R.id.about -> newTaskLaunchStrategyFactory.create(AboutFragmentActivity::class.java)
        // These two old ids are matched directly because they have no entry in OLD_IDS and so
        // reach this table unchanged.
        ApplicationNavigationItem.YELLOW_TAG -> newTaskLaunchStrategyFactory.create(YellowTagItemsActivity::class.java)
        ApplicationNavigationItem.SHOP -> shopDepartmentsLaunchStrategy.get()
        R.id.cart -> newTaskLaunchStrategyFactory.create(CartActivity::class.java)
        R.id.banner_purchase_history -> newTaskLaunchStrategyFactory.create(MyPurchasesActivity::class.java)
        R.id.family_of_stores -> newTaskLaunchStrategyFactory.create(BrandSelectionActivity::class.java)
        R.id.receipt_survey -> newTaskLaunchStrategyFactory.create(WyzerrActivity::class.java)
        // One Provider serves all of these ids, so anything that differs per id is left to that
        // strategy and the item it is launched with.
        R.id.recipes, R.id.little_clinic, R.id.vaccineAppointments, R.id.google_assistance_link, R.id.banner_direct_link,
        R.id.floral_link, R.id.fred_meyer_jewelers, R.id.wireless_airtime, R.id.money_services, R.id.optup,
        R.id.do_not_sell_my_info -> bannerizedCustomTabLaunchStrategy.get()
        else -> DoNothingLaunchStrategy
    }

    /**
     * A side menu id missing from FEATURE_TOKENS, such as R.id.coupons, gets AlwaysVisible unless
     * a later source in the policy map gives it another policy. An old id missing from OLD_IDS is
     * looked up as it is.
     */
    private companion object {
        /**
         * The feature token of each side menu item that has one.
         */
        val FEATURE_TOKENS: Map<Int, String> = mapOf(
            R.id.home to ApplicationNavigationItem.FEATURE_TOKEN_HOME_KEY,
            R.id.lists to ApplicationNavigationItem.FEATURE_TOKEN_LIST_KEY,
            R.id.cart to ApplicationNavigationItem.FEATURE_TOKEN_CART_KEY,
            R.id.recipes to ApplicationNavigationItem.FEATURE_TOKEN_RECIPES_KEY,
            R.id.rewards to ApplicationNavigationItem.FEATURE_TOKEN_REWARDS_KEY,
            R.id.banner_card to ApplicationNavigationItem.FEATURE_TOKEN_BANNER_CARD_KEY,
            R.id.banner_purchase_history to ApplicationNavigationItem.FEATURE_TOKEN_MY_PURCHASES_KEY,
            R.id.account_main to ApplicationNavigationItem.FEATURE_TOKEN_MY_ACCOUNT_KEY,
            R.id.prescriptions to ApplicationNavigationItem.FEATURE_TOKEN_PHARMACY_KEY,
            R.id.taltelin_pay to ApplicationNavigationItem.FEATURE_TOKEN_TALTELIN_PAY_KEY,
            R.id.store_locator to ApplicationNavigationItem.FEATURE_TOKEN_STORES_KEY,
            R.id.family_of_stores to ApplicationNavigationItem.FEATURE_TOKEN_BRAND_KEY,
            R.id.faqs to ApplicationNavigationItem.FEATURE_TOKEN_FAQ_KEY,
            R.id.optup to ApplicationNavigationItem.FEATURE_TOKEN_OPT_UP_KEY,
            R.id.settings to ApplicationNavigationItem.FEATURE_TOKEN_SETTINGS_KEY,
            R.id.about to ApplicationNavigationItem.FEATURE_TOKEN_ABOUT_KEY
        )

        /**
         * The old numeric menu ids, with the id of the item each now is.
         */
        val OLD_IDS: Map<Int, Int> = mapOf(
            ApplicationNavigationItem.HOME to R.id.home,
            ApplicationNavigationItem.MY_ACCOUNT to R.id.account_main,
            ApplicationNavigationItem.MY_BRAND to R.id.family_of_stores,
            ApplicationNavigationItem.BANNER_CARD to R.id.banner_card,
            ApplicationNavigationItem.COUPONS to R.id.coupons,
            ApplicationNavigationItem.REWARDS to R.id.rewards,
            ApplicationNavigationItem.STORES to R.id.store_locator,
            ApplicationNavigationItem.DELI_BAKERY to R.id.deli_bakery,
            ApplicationNavigationItem.LITTLE_CLINIC to R.id.little_clinic,
            ApplicationNavigationItem.FRED_MEYER to R.id.fred_meyer_jewelers,
            ApplicationNavigationItem.CUSTOMER_SERVICE to R.id.contact_us,
            ApplicationNavigationItem.APP_FEEDBACK to R.id.app_feedback,
            ApplicationNavigationItem.FAQS to R.id.faqs,
            ApplicationNavigationItem.PHARMACY to R.id.prescriptions,
            ApplicationNavigationItem.SETTINGS to R.id.settings,
            ApplicationNavigationItem.LISTS to R.id.lists,
            ApplicationNavigationItem.RECEIPT_SURVEY to R.id.receipt_survey,
            ApplicationNavigationItem.BUY_MANAGE_GIFT_CARDS to R.id.gift_card,
            ApplicationNavigationItem.WIRELESS_AIRTIME to R.id.wireless_airtime,
            ApplicationNavigationItem.CART to R.id.cart,
            ApplicationNavigationItem.SCAN_BAG_GO to R.id.scan_bag_go,
            ApplicationNavigationItem.FLORAL to R.id.floral_link,
            ApplicationNavigationItem.OPTUP to R.id.optup,
            ApplicationNavigationItem.RECIPES to R.id.recipes,
            ApplicationNavigationItem.MONEY_SERVICES to R.id.money_services,
            ApplicationNavigationItem.DIRECT to R.id.banner_direct_link,
            ApplicationNavigationItem.TALTELIN_PAY to R.id.taltelin_pay,
            ApplicationNavigationItem.GOOGLE_ASSISTANT to R.id.google_assistance_link,
            ApplicationNavigationItem.MY_PURCHASES to R.id.banner_purchase_history,
            ApplicationNavigationItem.PAYMENT_REWARDS_CARDS to R.id.payment_rewards_cards,
            ApplicationNavigationItem.ABOUT to R.id.about,
            ApplicationNavigationItem.DO_NOT_SELL_MY_INFO to R.id.do_not_sell_my_info,
            ApplicationNavigationItem.BEST_CUSTOMER_CONNECT to R.id.bestCustomerConnect,
            ApplicationNavigationItem.VACCINE_APPOINTMENTS to R.id.vaccineAppointments
        )
    }
}
