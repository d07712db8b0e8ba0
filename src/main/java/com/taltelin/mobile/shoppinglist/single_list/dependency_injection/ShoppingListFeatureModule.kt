/*
 * Dagger module that generates Android injectors for three shopping-list components and binds two
 * coupon interfaces to their executor classes. Anything that asks for CouponAction or
 * CouponAnalyticAction receives the executor.
 */
package com.taltelin.mobile.shoppinglist.single_list.dependency_injection

import com.taltelin.mobile.shoppinglist.action.CouponAction
import com.taltelin.mobile.shoppinglist.action.CouponActionExecutor
import com.taltelin.mobile.shoppinglist.action.CouponAnalyticAction
import com.taltelin.mobile.shoppinglist.action.CouponAnalyticActionExecutor
import com.taltelin.mobile.shoppinglist.data.remote.ListManagementActionService
import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListActionService
import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListSyncService
import com.taltelin.mobile.shoppinglist.di.ShoppingListRepositoryModule
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ShoppingListFeatureModule {
    /**
     * The sync service's injector takes its bindings from ShoppingListModule, while the two action
     * services below use ShoppingListRepositoryModule.
     */
    @ContributesAndroidInjector(modules = [ShoppingListModule::class])
    abstract fun contributeShoppingListSyncService(): ShoppingListSyncService

    @ContributesAndroidInjector(modules = [ShoppingListRepositoryModule::class])
    abstract fun contributeShoppingListActionService(): ShoppingListActionService

    @ContributesAndroidInjector(modules = [ShoppingListRepositoryModule::class])
    abstract fun contributeListManagementActionService(): ListManagementActionService

    /**
     * A Binds method only maps an interface to an implementation, so Dagger must be able to build
     * the executor itself elsewhere in the graph.
     */
    @Binds
    abstract fun bindCouponAction(couponActionExecutor: CouponActionExecutor): CouponAction

    @Binds
    abstract fun bindCouponAnalyticAction(couponAnalyticActionExecutor: CouponAnalyticActionExecutor): CouponAnalyticAction
}
