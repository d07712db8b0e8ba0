package com.taltelin.mobile.navigation

import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.ui.navigation.AlwaysVisible
import com.taltelin.mobile.ui.navigation.LaunchStrategy
import com.taltelin.mobile.ui.navigation.NavItem
import com.taltelin.mobile.ui.navigation.Navigation
import com.taltelin.mobile.ui.navigation.VisibilityPolicy
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

/**
 * The navigation items whose showing or opening takes more than the side menu's and bottom bar's
 * own items say: each with the policy that shows it and the strategy that opens its screen
 * ([AppNavigation] uses them for the items of the same id).
 */
@Module
class NavigationItemsModule {

    private class Item(
        override val id: Int,
        override val visibilityPolicy: VisibilityPolicy,
        override val launchStrategy: LaunchStrategy
    ) : Navigation.Item

    /**
     * The store code scan, shown where the store's features offer it.
     */
    @Provides
    @IntoSet
    fun provideBestCustomerConnect(
        visibilityFactory: BootstrapVisibilityPolicyFactory,
        launchStrategy: BestCustomerConnectStrategy
    ): NavItem = Item(
        R.id.bestCustomerConnect,
        visibilityFactory.get(ApplicationNavigationItem.FEATURE_TOKEN_BEST_CUSTOMER_CONNECT_KEY),
        launchStrategy
    )

    /**
     * Scan, Bag and Go; where it is shown is the bottom bar item's own policy.
     */
    @Provides
    @IntoSet
    fun provideScanBagGo(launchStrategy: ScanBagGoLaunchStrategy): NavItem =
        Item(R.id.scan_bag_go, AlwaysVisible, launchStrategy)
}
