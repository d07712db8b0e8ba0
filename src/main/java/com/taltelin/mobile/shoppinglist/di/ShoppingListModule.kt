package com.taltelin.mobile.shoppinglist.di

import dagger.Module

/**
 * The shopping lists' web APIs and device store, for a feature that works with the lists (the
 * weekly ad's items go onto the active list).
 */
@Module(
    includes = [
        ShoppingListApiModule::class,
        ShoppingListRepositoryModule::class
    ]
)
abstract class ShoppingListModule
