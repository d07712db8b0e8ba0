package com.taltelin.mobile.shopping_list.di

import com.taltelin.mobile.room.TaltelinAppDatabase
import com.taltelin.mobile.shoppinglist.data.local.room.dao.ShoppingListDao
import dagger.Module
import dagger.Provides

/**
 * [ShoppingListRoomModule] will only provide room specific
 * classes that are only useful in the context of the ShoppingList features
 */
@Module
class ShoppingListRoomModule {

    /**
     * Unscoped, so each injection calls shoppingListDao() on the database again.
     */
    @Provides
    fun provideShoppingListDao(database: TaltelinAppDatabase): ShoppingListDao {
        return database.shoppingListDao()
    }
}
