package com.taltelin.mobile.shoppinglist.di

import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepository
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepositoryImpl
import dagger.Binds
import dagger.Module

/**
 * The device's shopping list store for the list services and screens.
 */
@Module
abstract class ShoppingListRepositoryModule {
    @Binds
    abstract fun bindShoppingListRepository(repository: ShoppingListRepositoryImpl): ShoppingListRepository
}
