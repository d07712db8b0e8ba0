package com.taltelin.mobile.navigation

import com.taltelin.mobile.context.TaltelinComponent
import com.taltelin.mobile.ui.navigation.Navigation
import com.taltelin.mobile.ui.navigation.NavigationMenuAction
import com.taltelin.mobile.ui.navigation.SelectedNavigationItem
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet

/**
 * The app's navigation: its items with their launch strategies, the item of the screen in front,
 * what the menu button does on a screen without a side menu, and the side menu, which screens
 * that are not injected find in the TaltelinContext.
 */
@Module
abstract class NavigationModule {

    @Binds
    abstract fun bindNavigation(navigation: AppNavigation): Navigation

    @Binds
    abstract fun bindSelectedNavigationItem(item: CurrentNavigationItem): SelectedNavigationItem

    @Binds
    abstract fun bindNavigationMenuAction(action: HomeNavigationMenuAction): NavigationMenuAction

    @Binds
    @IntoSet
    abstract fun bindSideMenuComponent(sideMenu: SideMenu): TaltelinComponent
}
