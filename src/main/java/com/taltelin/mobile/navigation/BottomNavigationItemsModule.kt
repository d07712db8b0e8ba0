package com.taltelin.mobile.navigation

import com.taltelin.mobile.R
import com.taltelin.mobile.ui.navigation.bottom.BottomNavigation

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

/**
 * The items of the bottom navigation bar.
 */
@Module
class BottomNavigationItemsModule {

    @Provides
    @IntoSet
    fun provideCoupons(): BottomNavigation.ProtoItem =
        BottomNavigation.ProtoItem(
            id = R.id.coupons,
            order = 2,
            title = R.string.bottom_navigation_coupons,
            icon = R.drawable.kds_icons_coupon
        )

    /**
     * Scan, Bag and Go, first on the bar, shown while the customer can use it in a store.
     */
    @Provides
    @IntoSet
    fun provideScanBagGo(visibilityPolicy: SbgVisibilityPolicy): BottomNavigation.ProtoItem =
        BottomNavigation.ProtoItem(
            id = R.id.scan_bag_go,
            order = 1,
            title = R.string.bottom_navigation_scan_bag_go,
            icon = R.drawable.kds_icons_scan,
            visibilityPolicy = visibilityPolicy
        )
}
