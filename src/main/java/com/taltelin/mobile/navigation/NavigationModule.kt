package com.taltelin.mobile.navigation

import com.taltelin.mobile.ui.navigation.Navigation
import com.taltelin.mobile.ui.navigation.NavigationMenuAction
import com.taltelin.mobile.ui.navigation.SelectedNavigationItem
import dagger.Binds
import dagger.Module

/**
 * The app's navigation: its items with their launch strategies, the item of the screen in front,
 * and what the menu button does on a screen without a side menu.
 */
@Module
abstract class NavigationModule {

    @Binds
    abstract fun bindNavigation(navigation: AppNavigation): Navigation

    @Binds
    abstract fun bindSelectedNavigationItem(item: CurrentNavigationItem): SelectedNavigationItem

    @Binds
    abstract fun bindNavigationMenuAction(action: HomeNavigationMenuAction): NavigationMenuAction
}
