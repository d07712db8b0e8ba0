package com.taltelin.mobile.shoppinglist.service

import dagger.Module
import dagger.android.ContributesAndroidInjector

/** The queued shopping-list sync, as the weekly-ad item screen starts it. */
@Module
abstract class ShoppingListSyncServiceModule {
    @ContributesAndroidInjector
    abstract fun contributeShoppingListSyncService(): ShoppingListSyncService
}
