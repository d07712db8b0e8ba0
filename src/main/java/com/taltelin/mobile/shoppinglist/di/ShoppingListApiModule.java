package com.taltelin.mobile.shoppinglist.di;

import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListApi;
import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListApiV2;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

/**
 * The shopping list web APIs on the app's Retrofit, for the list services' web service adapter.
 */
@Module
public abstract class ShoppingListApiModule {

    @Provides
    static ShoppingListApi provideShoppingListApi(Retrofit retrofit) {
        return retrofit.create(ShoppingListApi.class);
    }

    @Provides
    static ShoppingListApiV2 provideShoppingListApiV2(Retrofit retrofit) {
        return retrofit.create(ShoppingListApiV2.class);
    }
}
