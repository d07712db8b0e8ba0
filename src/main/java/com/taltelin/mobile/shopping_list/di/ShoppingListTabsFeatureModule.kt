/*
 * Registers the shopping-list tab screens for dependency injection and maps the feature's
 * interfaces to their implementations. Each contributed activity or fragment gets its own injector
 * subcomponent that includes ShoppingListViewModelModule, so each can get view models through the
 * injected factory. The activity subcomponent is activity-scoped and each fragment one is
 * fragment-scoped, so scoped objects inside them live as long as that screen. The @Binds methods
 * let consumers ask for the interface while the graph supplies the concrete class.
 */
package com.taltelin.mobile.shopping_list.di

import com.taltelin.mobile.shopping_list.ui.AddShoppingListDialogFragment
import com.taltelin.mobile.shopping_list.ui.CreateNewShoppingListFragment
import com.taltelin.mobile.shopping_list.ui.ShoppingListFragment
import com.taltelin.mobile.shopping_list.ui.ShoppingListSortFragment
import com.taltelin.mobile.shopping_list.ui.ShoppingListTabsActivity
import com.taltelin.mobile.shoppinglist.action.CartAction
import com.taltelin.mobile.shoppinglist.action.CartActionExecutor
import com.taltelin.mobile.shoppinglist.action.EspotAction
import com.taltelin.mobile.shoppinglist.action.EspotActionExecutor
import com.taltelin.mobile.shoppinglist.navigator.ShoppingListOutwardNavigationRouter
import com.taltelin.mobile.shoppinglist.navigator.ShoppingListOutwardNavigator
import com.taltelin.mobile.shoppinglist.print.PrintShoppingListUtil
import com.taltelin.mobile.shoppinglist.print.PrintShoppingListUtilImpl
import com.taltelin.mobile.ui.dagger.ActivityScope
import com.taltelin.mobile.ui.dagger.FragmentScope
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ShoppingListTabsFeatureModule {

    @ActivityScope
    @ContributesAndroidInjector(modules = [ShoppingListViewModelModule::class])
    abstract fun contributeShoppingListTabActivity(): ShoppingListTabsActivity

    /**
     * Every injector lists the view-model module itself, because the subcomponents generated here
     * sit side by side rather than inside the activity's.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [ShoppingListViewModelModule::class])
    abstract fun contributeShoppingListFragment(): ShoppingListFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [ShoppingListViewModelModule::class])
    abstract fun contributeCreateNewShoppingListFragment(): CreateNewShoppingListFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [ShoppingListViewModelModule::class])
    abstract fun contributeAddShoppingListDialogFragment(): AddShoppingListDialogFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [ShoppingListViewModelModule::class])
    abstract fun contributeShoppingListSortFragment(): ShoppingListSortFragment

    /**
     * Requests for PrintShoppingListUtil receive PrintShoppingListUtilImpl, which must itself be
     * obtainable from the graph.
     */
    @Binds
    abstract fun providePrintShoppingListUtil(printShoppingListUtil: PrintShoppingListUtilImpl): PrintShoppingListUtil

    /**
     * The action interfaces resolve to their executor classes; internal keeps these binding
     * methods out of other modules' view.
     */
    @Binds
    internal abstract fun bindEspotAction(espotActionExecutor: EspotActionExecutor): EspotAction

    @Binds
    internal abstract fun bindCartAction(cartActionExecutor: CartActionExecutor): CartAction

    /**
     * Screens that navigate outward depend only on the navigator interface, and the router is what
     * they actually get.
     */
    @Binds
    internal abstract fun bindShoppingListOutwardNavigator(
        shoppingListOutwardNavigationRouter: ShoppingListOutwardNavigationRouter
    ): ShoppingListOutwardNavigator
}
